/*
 * Reacts to connectivity broadcasts by checking whether the phone is still on the known mesh. The
 * first broadcast after registration is swallowed by clearing the model flag. When a foreground
 * activity exists, it updates the model's connection status and compares the connected BSSID with
 * the MACs of known access points. An unknown BSSID triggers a topology request to the gateway;
 * success picks between guest-network and gateway events, and failure clears network data. A known
 * BSSID clears data only when the model already records a guest connection.
 */
package com.mivino.applibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivino.applibrary.api.events.ConnectedToGuestNetworkEvent;
import com.mivino.applibrary.api.events.WiFiStateChangeEvent;
import com.mivino.applibrary.base.ApiActivity;
import com.mivino.applibrary.base.ApiApplication;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.util.NetworkUtilities;
import com.mivino.applibrary.util.ValidationUtilities;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class WifiStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Consumes exactly one broadcast while the flag is set, resetting it so the next one is
        // handled.
        if (((ApiApplication) context.getApplicationContext()).getModel().firstReceiverRegistered) {
            ((ApiApplication) context.getApplicationContext()).getModel().firstReceiverRegistered = false;
            return;
        }

        Log.d("air", "Connectivity state changed");
        ((ApiApplication) context.getApplicationContext()).LOGGER.info("Connectivity onReceive triggered");
        // Without a foreground activity nothing is updated, not even the connection status.
        if (((ApiApplication) context.getApplicationContext()).getForegroundActivity() == null) {
            return;
        }

        boolean connectedWifi = NetworkUtilities.isConnectedWifi(context);
        ((ApiApplication) context.getApplicationContext()).getModel().updateConnectionStatus(connectedWifi);

        String connectedBssid = NetworkUtilities.getConnectedWifiBssid(context);

        // A null or all-zero BSSID counts as not associated, so nothing further happens.
        if (connectedBssid != null && !connectedBssid.equals("00:00:00:00:00:00")) {

            // A BSSID outside the known AP MACs means a different or roamed access point; reaching
            // the gateway's topology file decides whether this is still the same system.
            if (!((ApiApplication) context.getApplicationContext()).getModel().retrieveAllMacAddressesOfApDevices().contains(connectedBssid)) {
                sendTopologyRequest(context, ((ApiApplication) context.getApplicationContext()).getModel().getGateWayDeviceIp());
            } else {
                Log.d("air",  "Same Network or Client Stirred");
                ((ApiApplication) context.getApplicationContext()).LOGGER.info("Connectivity -> Same Network or Client Stirred");
                if (((ApiApplication) context.getApplicationContext()).getModel().isConnectedToGuestNetwork()) {
                    Log.d("air", "Connected to Guest Network");
                    ((ApiApplication) context.getApplicationContext()).LOGGER.warning("Connectivity -> Connected to Guest Network");
                    clearCurrentNetworkData(context);
                }
            }
        }
    }

    private void sendTopologyRequest(final Context context, String ip) {
        // The body is ignored; only reachability matters. If no guest network name is configured,
        // success changes nothing and posts no event.
        StringRequest req = new StringRequest("http://" + ip + "/topology.txt", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String guestNetworkName = ((ApiApplication) context.getApplicationContext()).getModel().getGuestNetworkName();
                if (!ValidationUtilities.isNullOrEmpty(guestNetworkName)) {
                    String connectedSsid = NetworkUtilities.getConnectedWifiSsid(context);
                    // Android returns the SSID wrapped in double quotes, so they are stripped
                    // before comparing; a null SSID never matches the guest name.
                    String ssidWithoutQuotations = connectedSsid == null ? "" : connectedSsid.replace("\"", "");
                    if (ssidWithoutQuotations.equals(guestNetworkName)) {
                        ((ApiApplication) context.getApplicationContext()).getModel().connectedToGuestNetwork = true;
                        ((ApiApplication) context.getApplicationContext()).getModel().getBus().post(new ConnectedToGuestNetworkEvent());
                        ((ApiApplication) context.getApplicationContext()).LOGGER.warning("Connectivity -> Connected to Guest Network event posted");
                        Log.d("air", "ConnectedToGuestNetworkEvent");
                    } else {
                        ((ApiApplication) context.getApplicationContext()).getModel().connectedToGuestNetwork = false;
                        ((ApiApplication) context.getApplicationContext()).getModel().getBus().post(new WiFiStateChangeEvent());
                        ((ApiApplication) context.getApplicationContext()).LOGGER.info("Connectivity -> Topology succeed, Connected to GW");
                        Log.d("air", "Connected to GW");
                        Log.d("air", "WiFiStateChangeEvent");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((ApiApplication) context.getApplicationContext()).LOGGER.severe("Connectivity -> Topology failed , data will be cleared");
                clearCurrentNetworkData(context);
            }
        });

        // Initial timeout 2000 ms with one retry at 4000 ms, since Volley adds timeout ×
        // multiplier per retry.
        req.setRetryPolicy(new DefaultRetryPolicy(2000, 1, 1f));
        ((ApiApplication) context.getApplicationContext()).getModel().sendHttpRequest(req);
    }

    /**
     * Clears all model data and tells the foreground activity, which the cast requires to be a
     * BaseActivity, the current Wi-Fi state read here.
     */
    private void clearCurrentNetworkData(Context context) {
        boolean isConnectedWifi = NetworkUtilities.isConnectedWifi(context);
        ((ApiApplication) context.getApplicationContext()).getModel().clearAll();
        ApiActivity activity = ((ApiApplication) context.getApplicationContext()).getForegroundActivity();
        if (activity != null)
            ((BaseActivity) activity).onWifiStateChanged(isConnectedWifi);
    }
}
