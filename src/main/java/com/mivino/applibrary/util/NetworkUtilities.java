package com.mivino.applibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Helper methods for the phone's Wi-Fi connection.
 */
public class NetworkUtilities {

    /**
     * True only when there is an active network, it is connected and it is Wi-Fi; with no active
     * network or on mobile data it returns false.
     */
    public static boolean isConnectedWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns the SSID as Android gives it: in double quotes when it is valid UTF-8, e.g.
     * "\"Home\"", and "&lt;unknown ssid&gt;" when there is none.
     */
    public static String getConnectedWifiSsid(Context context) {
        return getWifiManager(context).getConnectionInfo().getSSID();
    }

    /**
     * Returns the BSSID of the access point the phone is on, or null (or all zeros) when not
     * associated.
     */
    public static String getConnectedWifiBssid(Context context) {
        return getWifiManager(context).getConnectionInfo().getBSSID();
    }

    /**
     * The platform's default factory, which trusts the system certificate authorities.
     */
    public static SSLSocketFactory getSslSocketFactory(Context context) {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    private static WifiManager getWifiManager(Context context) {
        // Asks through the application context so the system Wi-Fi service holds no reference to a
        // short-lived activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
