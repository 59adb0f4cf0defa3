/*
 * Checks the guest network screen against the gateway's state in MeshStandIn and against the
 * phone's own Wi-Fi. After gateway readiness it opens the screen and expects the stored name,
 * password, timeout and one guest client. It then applies a new password and timeout, and checks
 * both the request sent and what a reopened screen shows. Last, it moves the phone to the guest
 * SSID under an unknown BSSID, which must start the blocking screen, and back home, which must
 * start search and then setup.
 */
package com.mivino.applibrary.ui;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.base.ApiApplication;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class GuestAccessTest {

    /**
     * Shared by every helper: broadcasts are sent to this application, and started activities are
     * read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MeshStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = MeshTestSupport.startStandIn();
        MeshTestSupport.joinWifi(MeshTestSupport.HOME_SSID);
        // the connectivity intent Android delivers when the app registers its receiver
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void guestNetworkIsShownChangedAndBlocksThePhoneOnIt() throws Exception {
        List<Object> ready = new CopyOnWriteArrayList<>();
        ((ApiApplication) app).getModel().getBus().register(GatewayApReadyEvent.class).subscribe(ready::add);
        assertTrue(MeshTestSupport.waitFor(() -> !ready.isEmpty(), 40));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        ActivityController<GuestAccessActivity> guest = open(main, R.id.guestAccess, GuestAccessActivity.class);
        EditText name = guest.get().findViewById(R.id.guestNetworkName);
        // Guest settings arrive from the gateway asynchronously, so the name field is polled until
        // it shows the stored SSID before the other fields are read.
        assertTrue(MeshTestSupport.waitFor(() -> name.getText().toString().equals("HomeNet-Guest"), 20));
        assertTrue(((Switch) guest.get().findViewById(R.id.guestNetworkSwitch)).isChecked());
        assertEquals("guestpass123", ((EditText) guest.get().findViewById(R.id.guestNetworkPassword)).getText().toString());
        assertFalse(((Switch) guest.get().findViewById(R.id.timeoutSwitch)).isChecked());
        assertEquals("0", ((EditText) guest.get().findViewById(R.id.timeoutDuration)).getText().toString());
        ListView clients = guest.get().findViewById(R.id.guestClientList);
        // The row view is built directly through the adapter's getView, so the device name can be
        // read without laying out the ListView.
        assertTrue(MeshTestSupport.waitFor(() -> clients.getAdapter().getCount() == 1 && ((TextView) clients.getAdapter()
                .getView(0, null, clients).findViewById(R.id.deviceName)).getText().toString().equals("Guest tablet"), 20));
        // The label's count in parentheses has to match the single client the adapter holds.
        assertEquals("Guest devices(1)", ((TextView) guest.get().findViewById(R.id.guestClientsLabel)).getText().toString());

        ((EditText) guest.get().findViewById(R.id.guestNetworkPassword)).setText("visitpass1");
        ((Switch) guest.get().findViewById(R.id.timeoutSwitch)).setChecked(true);
        ((EditText) guest.get().findViewById(R.id.timeoutDuration)).setText("60");
        guest.get().findViewById(R.id.applyButton).performClick();
        // timeout_duration reaching 60 in the gateway state marks the apply as done. Only then is
        // the last update request inspected.
        assertTrue(MeshTestSupport.waitFor(() -> standIn.getState(GATEWAY_IP, "get_guest_network").get("timeout_duration").getAsInt() == 60, 20));
        // The unchanged name is sent along with the new password, so the request carries the whole
        // guest configuration.
        JsonObject sent = lastRequest("update_guest_network").getAsJsonObject("params");
        assertTrue(sent.get("is_enabled").getAsBoolean());
        assertEquals("HomeNet-Guest", sent.get("name").getAsString());
        assertEquals("visitpass1", sent.get("password").getAsString());
        assertTrue(sent.get("is_timeout_enabled").getAsBoolean());

        // Destroying the screen and reopening it from main makes it read the gateway again. So the
        // password and timeout shown afterwards come from what was stored, not from the old views.
        guest.pause().stop().destroy();
        main.restart().resume();
        guest = open(main, R.id.guestAccess, GuestAccessActivity.class);
        EditText password = guest.get().findViewById(R.id.guestNetworkPassword);
        assertTrue(MeshTestSupport.waitFor(() -> password.getText().toString().equals("visitpass1"), 20));
        assertTrue(((Switch) guest.get().findViewById(R.id.timeoutSwitch)).isChecked());
        assertEquals("60", ((EditText) guest.get().findViewById(R.id.timeoutDuration)).getText().toString());

        // The guest SSID comes from an access point address the app does not know as a node.
        switchWifi("HomeNet-Guest", "02:00:00:00:01:07");
        // The unknown BSSID on the guest SSID must make the app start the blocking screen within
        // 20 seconds. follow stops the guest screen only after that start.
        ActivityController<?> blocking = follow(guest, GuestAccessBlockingActivity.class, 20);
        // Back home the app drops the guest session, searches the gateway again and goes to setup.
        switchWifi(MeshTestSupport.HOME_SSID, null);
        // Back on HOME_SSID with joinWifi's own BSSID, search must start within 20 seconds, and
        // then setup within 60.
        follow(blocking, SearchApActivity.class, 20);
        waitForStart(SetupSolutionPackActivity.class, 60);
    }

    /**
     * Clicks row on from, stops from, checks that the started intent names screen, and sets that
     * activity up. The click must start the activity at once, since getNextStartedActivity is not
     * polled here.
     */
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, int row, Class<T> screen) {
        from.get().findViewById(row).performClick();
        from.pause().stop();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits until the app starts the screen, then leaves the current one for it. */
    private <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> screen, int seconds) throws Exception {
        // The wait runs before from is stopped, so the current screen stays resumed while the app
        // decides to leave it.
        Intent intent = waitForStart(screen, seconds);
        from.pause().stop();
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private Intent waitForStart(Class<? extends Activity> screen, int seconds) throws Exception {
        // A one-element array lets the lambda keep the intent it took. getNextStartedActivity
        // removes it from the queue, so the first started activity is the one checked, and any
        // other class fails the assertion.
        Intent[] started = new Intent[1];
        assertTrue(screen.getName(), MeshTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, seconds));
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The phone moves to another Wi-Fi network; a null BSSID keeps the one joinWifi gives. */
    private void switchWifi(String ssid, String bssid) {
        // joinWifi sets the SSID first, and the BSSID override is then laid over the connection
        // info that results.
        MeshTestSupport.joinWifi(ssid);
        if (bssid != null) {
            WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            shadowOf(info).setBSSID(bssid);
            shadowOf(wifi).setConnectionInfo(info);
        }
        // The broadcast tells the app's connectivity receiver about the change, as Android would
        // on a real network switch.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Scans every request the gateway received and keeps the last one whose method matches, so
     * repeated applies yield the newest. Returns null when none matched.
     */
    private JsonObject lastRequest(String method) {
        JsonObject last = null;
        for (JsonObject request : standIn.getRequests(GATEWAY_IP)) {
            last = request.get("method").getAsString().equals(method) ? request : last;
        }
        return last;
    }
}
