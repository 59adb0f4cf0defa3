/*
 * Changes the main Wi-Fi name and password from the main menu. The settings screen must first show
 * the gateway's current name. It must reject a too-short password and then a mismatched
 * confirmation, each with an error dialog and no update_my_network request. On valid input it must
 * send exactly one update, finish with a toast and leave the new values in the gateway state.
 * Reopening the screen must show the new name in a fresh activity.
 */
package com.mivino.applibrary.ui;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.base.ApiApplication;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyWirelessNetworkSettingsTest {

    private MeshStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = MeshTestSupport.startStandIn();
        MeshTestSupport.joinWifi(MeshTestSupport.HOME_SSID);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void newNameAndPasswordAreCheckedSentAndReadBack() throws Exception {
        List<Object> ready = new CopyOnWriteArrayList<>();
        ((ApiApplication) RuntimeEnvironment.getApplication()).getModel().getBus()
                .register(GatewayApReadyEvent.class).subscribe(ready::add);
        assertTrue(MeshTestSupport.waitFor(() -> !ready.isEmpty(), 40));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.myWifiNetworkSettings).performClick();
        MyWirelessNetworkSettingsActivity settings = MeshTestSupport.followStartedActivity(MyWirelessNetworkSettingsActivity.class);
        EditText ssid = settings.findViewById(R.id.ssidName);
        // Polls until the field shows the gateway's current name, HomeNet, before anything is
        // typed.
        assertTrue(MeshTestSupport.waitFor(() -> ssid.getText().toString().equals("HomeNet"), 20));

        ssid.setText("NewHome");
        // Seven characters, identical in both fields, so only the length rule can fail.
        type(settings, "short12", "short12");
        assertEquals(settings.getString(R.string.password_length_min), shownError(settings, "error6MessageDialog"));
        // Long enough but differing in the last character, so only the match rule can fail.
        type(settings, "newpass123", "newpass124");
        assertEquals(settings.getString(R.string.passwords_not_match), shownError(settings, "error11MessageDialog"));
        // Neither rejected apply may reach the gateway.
        assertEquals(0, countRequests("update_my_network"));

        type(settings, "newpass123", "newpass123");
        assertTrue(MeshTestSupport.waitFor(settings::isFinishing, 20));
        assertEquals(settings.getString(R.string.my_network_updated), ShadowToast.getTextOfLatestToast());
        // Three applies but one request, so only the valid attempt was sent.
        assertEquals(1, countRequests("update_my_network"));
        JsonObject myNetwork = standIn.getState(GATEWAY_IP, "get_my_network");
        assertEquals("NewHome", myNetwork.get("name").getAsString());
        assertEquals("newpass123", myNetwork.get("password").getAsString());

        // The original MainActivity is still usable, so the settings screen is reopened from it.
        main.findViewById(R.id.myWifiNetworkSettings).performClick();
        EditText reopened = MeshTestSupport.followStartedActivity(MyWirelessNetworkSettingsActivity.class).findViewById(R.id.ssidName);
        assertTrue(MeshTestSupport.waitFor(() -> reopened.getText().toString().equals("NewHome"), 20));
    }

    private static void type(MyWirelessNetworkSettingsActivity settings, String password, String confirmation) {
        ((EditText) settings.findViewById(R.id.password)).setText(password);
        ((EditText) settings.findViewById(R.id.confirmPassword)).setText(confirmation);
        settings.findViewById(R.id.applyButton).performClick();
    }

    /**
     * Idles the main looper first, so the pending DialogFragment transaction is committed and
     * findFragmentByTag can see it. Dismissing afterwards removes the dialog, so a later lookup
     * finds the next attempt's dialog. A missing tag yields null and a NullPointerException.
     */
    private static String shownError(MyWirelessNetworkSettingsActivity settings, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
        String message = ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    /**
     * Counts the gateway's recorded requests with the given method, which tells rejected applies
     * from sent ones: for example, 0 after the two errors and 1 after the valid apply.
     */
    private int countRequests(String method) {
        int count = 0;
        for (JsonObject request : standIn.getRequests(GATEWAY_IP)) {
            count += request.get("method").getAsString().equals(method) ? 1 : 0;
        }
        return count;
    }
}
