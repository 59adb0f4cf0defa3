/*
 * Persists per-gateway settings in one private SharedPreferences file, keying most values by an IP
 * address plus a fixed suffix such as "login" or "macAddress". Most strings are written as Gson
 * JSON and decoded by the same Gson instance, so these getters return null when the key is absent
 * or empty. The remote URL and user type are stored as raw strings, and the consent and
 * default-SSID flags as booleans. A getter and its setter are linked only by building the same
 * key, so a new field needs the same suffix on both sides.
 */
package com.mivino.applibrary.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.entities.LoginParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.mivino.applibrary.util.ValidationUtilities.isNullOrEmpty;

/**
 * Wrapper class for preferred user information such as last known valid auth token as well as
 * last api auth token prior to the request in transit.
 */
public class UserPreferences {
    /**
     * sharedPreferences file name.
     */
    @Nonnull
    public static final String NAME = "userPreferences";

    /**
     * SharedPreferences field name.
     */
    @Nonnull
    private static final String KEY_LAST_KNOWN_AUTH_TOKEN = "lastKnownAuthToken";

    @Nonnull
    private final SharedPreferences sharedPreferences;
    /**
     * One instance is shared by every getter and setter so that encoding and decoding match. A
     * stored string keeps its JSON quotes, so abc is saved as "abc" with the quotes.
     */
    @Nonnull
    private final Gson gson = Utilities.createGson();

    public UserPreferences(final Context context) {
        // MODE_PRIVATE limits the file to this app, and every instance opening NAME works on the
        // same data.
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Retrieves the last valid auth token.
     *
     * @return last known valid auth token.
     */
    @Nullable
    public String getLastValidAuthToken(final String pIpAddress) {
        // The bare IP address is the token's key, and the stored JSON string is decoded back into
        // a plain String.
        final String json = sharedPreferences.getString(pIpAddress, null);
        return isNullOrEmpty(json) ? null : gson.fromJson(json, String.class);
    }

    /**
     * Retrieves the last known gateway ap ip address
     *
     * @return last known gateway ap ip address
     */
    @Nullable
    public String getLastKnownGatewayApIpAddress(final String pIpAddress) {
        // The key is "lastKnowIp" plus the argument, so passing "" reads the entry that
        // saveGatewayIpAddress writes.
        final String json = sharedPreferences.getString("lastKnowIp" + pIpAddress, null);
        return isNullOrEmpty(json) ? null : gson.fromJson(json, String.class);
    }

    /**
     * Saves the last known gateway ap ip address.
     */
    public void setLastKnownGatewayApIpAddress(final String lastKnownIp, final String pIpAddress) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit writes synchronously before returning, unlike the apply calls used by the list
        // and map savers.
        editor.putString("lastKnowIp" + pIpAddress, gson.toJson(lastKnownIp));
        editor.commit();
    }

    /**
     * Retrieves the last known guest network name.
     *
     * @return last known guest network name.
     */
    @Nullable
    public String getLastKnownGuestNetworkName(final String pIpAddress) {
        // The suffix is spelled guestnNetwork here and in saveGuestNetworkName, and both must stay
        // identical for the value to be found.
        final String json = sharedPreferences.getString(pIpAddress + "guestnNetwork", null);
        return isNullOrEmpty(json) ? null : gson.fromJson(json, String.class);
    }

    /**
     * Retrieves the last connected ssid.
     *
     * @return last connected ssid.
     */
    @Nullable
    public String getLastKnownConnectedNetworkSsid(final String pIpAddress) {
        // With "" as the argument the key is just "connectedSsid", the entry saveConnectedSsid
        // writes.
        final String json = sharedPreferences.getString(pIpAddress + "connectedSsid", null);
        return isNullOrEmpty(json) ? null : gson.fromJson(json, String.class);
    }

    /**
     * Saves the client map for the given ip address.
     */
    public void saveClientMap(final HashMap<String, Client> pMap, final String pIpAddress) {
        final String json = gson.toJson(pMap);
        // apply persists asynchronously, while a read right after it already sees the new value in
        // the in-memory copy.
        sharedPreferences.edit().putString(pIpAddress, json).apply();
    }


    public void saveForgottenApList(final List<String> pMap, final String pIpAddress) {
        final String json = gson.toJson(pMap);
        sharedPreferences.edit().putString(pIpAddress + "forgottenApList", json).apply();
    }

    public void saveForgottenClientList(final List<String> pMap, final String pIpAddress) {
        final String json = gson.toJson(pMap);
        sharedPreferences.edit().putString(pIpAddress + "forgottenClientList", json).apply();
    }

    /**
     * Saves the selected client's mac address.
     */
    public void saveMacAddress(final String macAddress, final String pIpAddress) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as JSON under the ip + "macAddress" key, which getMacAddress reads back.
        editor.putString(pIpAddress + "macAddress", gson.toJson(macAddress));
        editor.commit();
    }

    /**
     * Retrieves the selected client's name.
     *
     * @return client name.
     */
    public String getClientName(final String pIpAddress) {
        final String json = sharedPreferences.getString(pIpAddress + "clientName", null);
        return isNullOrEmpty(json) ? null : gson.fromJson(json, String.class);
    }

    /**
     * Saves selected client's name.
     *
     * @param pIpAddress key prefix the name is stored under.
     * @param clientName  string information to be saved.
     */
    public void saveClientName(final String pIpAddress, final String clientName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(pIpAddress + "clientName", gson.toJson(clientName));
        editor.commit();
    }

    /**
     * Saves the selected client's mac2g address.
     */
    public void saveMac2gAddress(final String macAddress, final String pIpAddress) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The macAddress2g suffix keeps this value apart from the one saveMacAddress stores.
        editor.putString(pIpAddress + "macAddress2g", gson.toJson(macAddress));
        editor.commit();
    }


    /**
     * Retrieves the selected client's mac address.
     *
     * @return mac address.
     */
    public String getMacAddress(final String pIpAddress) {
        final String json = sharedPreferences.getString(pIpAddress + "macAddress", null);
        return isNullOrEmpty(json) ? null : gson.fromJson(json, String.class);
    }

    /**
     * Retrieves the selected client's mac2g address.
     *
     * @return mac2g address.
     */
    public String getMac2gAddress(final String pIpAddress) {
        final String json = sharedPreferences.getString(pIpAddress + "macAddress2g", null);
        return isNullOrEmpty(json) ? null : gson.fromJson(json, String.class);
    }


    public HashMap<String, Client> getClientMap(final String pIpAddress) {
        final String json = sharedPreferences.getString(pIpAddress, null);
        if (isNullOrEmpty(json)) {
            return null;
        } else {
            // An anonymous TypeToken subclass keeps the generic HashMap<String, Client> type,
            // which a plain class literal would lose, so Gson builds Client values and not generic
            // maps.
            Type empMapType = new TypeToken<HashMap<String, Client>>() {
            }.getType();
            HashMap<String, Client> empMap = gson.fromJson(json, empMapType);

            return empMap;
        }
    }

    /**
     * Retrieves the forgotten ap list.
     *
     * @return forgotten ap list.
     */
    public List<String> getForgottenApList(final String pIpAddress) {
        final String json = sharedPreferences.getString(pIpAddress + "forgottenApList", null);
        if (isNullOrEmpty(json)) {
            return null;
        } else {
            // Uses the same TypeToken approach as getClientMap, and returns null rather than an
            // empty list when nothing is saved.
            Type empMapType = new TypeToken<List<String>>() {
            }.getType();
            List<String> empMap = gson.fromJson(json, empMapType);

            return empMap;
        }

    }


    /**
     * Retrieves the forgotten client list.
     *
     * @return forgotten client list.
     */
    public List<String> getForgottenClientList(final String pIpAddress) {
        // Reads the ip + "forgottenClientList" key written by saveForgottenClientList.
        final String json = sharedPreferences.getString(pIpAddress + "forgottenClientList", null);
        if (isNullOrEmpty(json)) {
            return null;
        } else {
            Type empMapType = new TypeToken<List<String>>() {
            }.getType();
            List<String> empMap = gson.fromJson(json, empMapType);

            return empMap;
        }

    }

    /**
     * replaces last known good auth token with @param newValue.
     *
     * @param newValue new api auth token.
     */
    public void onLoggedIn(String ipAddress, final String newValue, final LoginParams loginCredentials) {
        // The current token and credentials are read first so that each is rewritten only on
        // change. The token is written when newValue differs, and the credentials when none are
        // stored or the username or password differs. For example, the same token with a new
        // password writes only the ip + "login" entry.
        final String oldAuthToken = getLastValidAuthToken(ipAddress);
        final LoginParams oldCredantials = getLoginCredentials(ipAddress);
        if (!newValue.equals(oldAuthToken)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(ipAddress, gson.toJson(newValue));
            editor.commit();
        }

        if (oldCredantials != null) {
            // Only the username and password are compared.
            if (!oldCredantials.getUsername().equals(loginCredentials.getUsername()) || !oldCredantials.getPassword().equals(loginCredentials.getPassword())) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(ipAddress + "login", gson.toJson(loginCredentials));
                editor.commit();
            }
        } else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(ipAddress + "login", gson.toJson(loginCredentials));
            editor.commit();
        }

    }

    public void saveGuestNetworkName(String ipAddress, @Nullable final String guestNetworkName) {
        String oldGuestNetworkName = getLastKnownGuestNetworkName(ipAddress);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The entry is rewritten only when the name differs from the stored one, while the commit
        // below runs either way.
        if (!guestNetworkName.equals(oldGuestNetworkName)) {
            editor.putString(ipAddress + "guestnNetwork", gson.toJson(guestNetworkName));
        }
        editor.commit();
    }

    public void saveGatewayIpAddress(@Nullable final String ipAddress) {
        // Passing "" makes the getter's key "lastKnowIp", the same unprefixed key written below,
        // so the comparison is against this method's own last saved value.
        String oldIpAddress = getLastKnownGatewayApIpAddress("");
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (!ipAddress.equals(oldIpAddress)) {
            editor.putString("lastKnowIp", gson.toJson(ipAddress));
        }
        editor.commit();
    }

    public void saveConnectedSsid(@Nullable final String ssid) {
        // As in saveGatewayIpAddress, "" as the prefix makes the read key equal the
        // "connectedSsid" key written below.
        String oldSsid = getLastKnownConnectedNetworkSsid("");
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (!ssid.equals(oldSsid)) {
            editor.putString("connectedSsid", gson.toJson(ssid));
        }
        editor.commit();
    }

    /**
     * Clears the stored auth token and login credentials for the given ip address.
     */
    public void onLoginInvalid(String pIpAddress) {
        // Removes the token at the bare IP key and the ip + "login" credentials, while other
        // per-IP entries such as MAC addresses and lists stay.
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(pIpAddress);
        editor.remove(pIpAddress + "login");
        editor.commit();
    }

    public void saveConsentApproval(boolean pConsentApproval) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("consentApproval", pConsentApproval);
        editor.commit();
    }

    public void saveDefaultSsidPageShownStatus(boolean pPageShown) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("defaultSsid", pPageShown);
        editor.commit();
    }

    /**
     * Writes the same ip + "login" entry as onLoggedIn, without comparing it to the stored value.
     */
    private void saveLoginCredentials(String pIpAddress, LoginParams loginParams) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(pIpAddress + "login", gson.toJson(loginParams));
        editor.commit();
    }

    public void saveRemoteUrl(String remoteUrl) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The URL is stored as raw text, not JSON, so getRemoteUrl reads it without Gson.
        editor.putString("remote_url", remoteUrl).apply();
        editor.commit();
    }

    public String getRemoteUrl() {
        // Returns "" rather than null when no URL has been saved.
        return sharedPreferences.getString("remote_url", "");

    }

    public void saveUserType(String pUserType) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_type", pUserType).apply();
        editor.commit();
    }

    public String getUserType() {
        // Like getRemoteUrl, this returns "" when no user type is stored.
        return sharedPreferences.getString("user_type", "");
    }

    /**
     * retrieves last known credentials.
     */
    @Nullable
    public LoginParams getLoginCredentials(String pIpAddress) {
        final String json = sharedPreferences.getString(pIpAddress + "login", null);
        // Decodes the ip + "login" JSON into LoginParams, giving null when nothing is stored,
        // including after onLoginInvalid.
        return isNullOrEmpty(json) ? null : gson.fromJson(json, LoginParams.class);
    }

    public boolean getConsentApproval() {
        // Defaults to false until saveConsentApproval stores a value.
        return sharedPreferences.getBoolean("consentApproval", false);
    }

    public boolean getDefaultSsidChangePageShownStatus() {
        // Reads the "defaultSsid" flag written by saveDefaultSsidPageShownStatus, defaulting to
        // false.
        return sharedPreferences.getBoolean("defaultSsid", false);
    }
}
