/*
 * Sets a daily block window for one client through the parental control screens and checks what
 * reaches the gateway. setUp sets the default time zone to Europe/Istanbul and tearDown restores
 * it, so times picked on screen must reach the gateway shifted to UTC. Screens are chained through
 * next, which pauses and stops the current screen before building the one it started. After the
 * plan is saved, the switch is toggled off and on, and the plans sent on re-enable must equal
 * those first saved.
 */
package com.mivino.applibrary.ui;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.Client;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParentalControlTest {

    /**
     * Captured when the test object is constructed, before setUp changes the default, so tearDown
     * can restore the JVM-wide time zone.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private MeshStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        // three hours ahead of UTC all year, so the gateway's UTC times differ from the shown ones
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Istanbul"));
        standIn = MeshTestSupport.startStandIn();
        MeshTestSupport.joinWifi(MeshTestSupport.HOME_SSID);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
        // Restored after stopping MeshStandIn; without this, the changed zone would apply to any
        // later tests in the same JVM.
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void dailyBlockWindowIsSentForTheClientAndKeptWhenSwitchedOn() throws Exception {
        List<Object> ready = new CopyOnWriteArrayList<>();
        ((ApiApplication) RuntimeEnvironment.getApplication()).getModel().getBus()
                .register(GatewayApReadyEvent.class).subscribe(ready::add);
        assertTrue(MeshTestSupport.waitFor(() -> !ready.isEmpty(), 40));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View row = main.get().findViewById(R.id.parentalControl);
        assertTrue(MeshTestSupport.waitFor(() -> row.getVisibility() == View.VISIBLE, 20));

        row.performClick();
        ActivityController<ParentalControlActivity> list = next(main, ParentalControlActivity.class);
        Switch enabled = list.get().findViewById(R.id.parentalControlSwitch);
        ListView clients = list.get().findViewById(R.id.controlledDeviceList);
        // The adapter may still be unset when polling starts, so null is checked before the count.
        assertTrue(MeshTestSupport.waitFor(() -> clients.getAdapter() != null && clients.getAdapter().getCount() == 3, 20));
        assertTrue(enabled.isChecked());
        assertEquals("Controlled devices: 3 devices",
                ((TextView) list.get().findViewById(R.id.controlledDevicesLabel)).getText().toString());
        for (int i = 0; i < 3; i++) {
            assertEquals(R.drawable.green_clock, icon(clients, i));
        }

        int position = 0;
        // Scans the adapter for the client with GATEWAY_CLIENT_MAC rather than assuming a row
        // order.
        while (!((Client) clients.getAdapter().getItem(position)).getStaDevice().getMac().equals(MeshStandIn.GATEWAY_CLIENT_MAC)) {
            position++;
        }
        final int laptop = position;
        // A freshly built row view is passed, since the position and ID identify the clicked
        // client.
        clients.performItemClick(clients.getAdapter().getView(laptop, null, clients), laptop, laptop);
        ActivityController<ParentalControlClientDetailActivity> detail = next(list, ParentalControlClientDetailActivity.class);
        detail.get().findViewById(R.id.dailyRadioButton).performClick();
        // The window crosses midnight. Istanbul is UTC+3, so 21:00 local becomes 18:00 UTC and
        // 07:00 becomes 04:00 UTC, as asserted below.
        pickHour(detail.get().findViewById(R.id.startTime), 21);
        pickHour(detail.get().findViewById(R.id.endTime), 7);
        assertEquals("21:00", ((TextView) detail.get().findViewById(R.id.startTime)).getText().toString());
        detail.get().findViewById(R.id.applyButton).performClick();
        assertTrue(MeshTestSupport.waitFor(detail.get()::isFinishing, 20));
        JsonObject sent = lastUpdate();
        assertTrue(sent.get("is_enabled").getAsBoolean());
        // The utc flag is true, matching the shifted start and end times checked below.
        assertTrue(sent.get("utc").getAsBoolean());
        JsonArray plans = sent.getAsJsonArray("plans");
        assertEquals(1, plans.size());
        JsonObject plan = plans.get(0).getAsJsonObject();
        assertEquals(MeshStandIn.GATEWAY_CLIENT_MAC, plan.get("target_mac").getAsString());
        assertTrue(plan.get("is_enabled").getAsBoolean());
        JsonObject daily = plan.getAsJsonArray("daily").get(0).getAsJsonObject();
        assertEquals("18:00", daily.get("start").getAsString());
        assertEquals("04:00", daily.get("end").getAsString());

        detail.pause().stop().destroy();
        // Brings the list screen back after the detail screen is destroyed, then polls until the
        // laptop's icon becomes red_clock.
        list.restart().resume();
        assertTrue(MeshTestSupport.waitFor(() -> icon(clients, laptop) == R.drawable.red_clock, 20));
        for (int i = 0; i < 3; i++) {
            // Only the laptop's row changes; the other two keep green_clock.
            assertEquals(i == laptop ? R.drawable.red_clock : R.drawable.green_clock, icon(clients, i));
        }

        enabled.performClick();
        // Switching off must send an update with is_enabled false; the test polls lastUpdate until
        // one appears.
        assertTrue(MeshTestSupport.waitFor(() -> !lastUpdate().get("is_enabled").getAsBoolean(), 20));
        assertFalse(enabled.isChecked());
        enabled.performClick();
        assertTrue(MeshTestSupport.waitFor(() -> lastUpdate().get("is_enabled").getAsBoolean(), 20));
        // The plans sent on re-enable and MeshStandIn's stored plans must both equal the plans
        // first saved, so the off/on toggle keeps the plan intact.
        assertEquals(plans, lastUpdate().getAsJsonArray("plans"));
        assertEquals(plans, standIn.getState(GATEWAY_IP, "get_parental_control").getAsJsonArray("plans"));
    }

    /**
     * Pauses and stops the current screen, reads the intent it started from the application's
     * shadow, fails unless that intent targets the expected class, and builds that screen with it.
     */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> screen) {
        from.pause().stop();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static int icon(ListView clients, int position) {
        // Building the row with no convertView reads the adapter's current data, so the icon
        // reflects the latest state without laying out the ListView.
        View row = clients.getAdapter().getView(position, null, clients);
        return shadowOf(row.findViewById(R.id.statusIconView).getBackground()).getCreatedFromResId();
    }

    /** Taps the time, turns the picker's hour and confirms with OK. */
    private static void pickHour(View time, int hour) {
        time.performClick();
        // Idles the main looper so the time picker dialog opened by the click is shown and
        // reported as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) dialog.findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"))).setHour(hour);
        // The picker is found by the platform's own timePicker id, and OK applies the chosen hour
        // to the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the params of the last update_parental_control request recorded for the gateway, or
     * null if none was sent. The loop keeps the latest match instead of stopping at the first.
     */
    private JsonObject lastUpdate() {
        JsonObject last = null;
        for (JsonObject request : standIn.getRequests(GATEWAY_IP)) {
            last = request.get("method").getAsString().equals("update_parental_control") ? request.getAsJsonObject("params") : last;
        }
        return last;
    }
}
