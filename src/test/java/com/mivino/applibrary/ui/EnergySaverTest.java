/*
 * Waits for the gateway to be ready, opens the energy saver screen from the main activity, and
 * turns it on with a 22:00 to 06:00 window on Monday, Wednesday and Sunday. After applying, it
 * reads the plan held by MeshStandIn for the gateway: each chosen day keeps the evening part up to
 * midnight, and the next day gets the part from midnight. Reopening the screen must show the same
 * single window and days again, rebuilt from that plan.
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
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class EnergySaverTest {

    /**
     * Day checkbox ids in Monday-to-Sunday order. assertWindow pairs index i of its days argument
     * with DAYS[i], so both must keep this order.
     */
    private static final int[] DAYS = {R.id.monCheckBox, R.id.tueCheckBox, R.id.wedCheckBox, R.id.thuCheckBox,
            R.id.friCheckBox, R.id.satCheckBox, R.id.sunCheckBox};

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
    public void overnightWindowIsSplitOverTwoDaysAndShownAgain() throws Exception {
        // Waiting for one GatewayApReadyEvent makes sure the gateway is known before the screen
        // asks it for its plan.
        List<Object> ready = new CopyOnWriteArrayList<>();
        ((ApiApplication) RuntimeEnvironment.getApplication()).getModel().getBus()
                .register(GatewayApReadyEvent.class).subscribe(ready::add);
        assertTrue(MeshTestSupport.waitFor(() -> !ready.isEmpty(), 40));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        ActivityController<EnergySaverActivity> screen = open(main);
        assertFalse(((Switch) screen.get().findViewById(R.id.energySaverSwitch)).isChecked());
        assertWindow(screen.get(), "00:00", "00:00", false, false, false, false, false, false, false);

        ((Switch) screen.get().findViewById(R.id.energySaverSwitch)).setChecked(true);
        pickHour(screen.get().findViewById(R.id.startTime), 22);
        pickHour(screen.get().findViewById(R.id.endTime), 6);
        // Clicking toggles each box, and all start unticked, as the assertion above showed, so
        // these three end up ticked.
        for (int day : new int[] {R.id.monCheckBox, R.id.wedCheckBox, R.id.sunCheckBox}) {
            screen.get().findViewById(day).performClick();
        }
        screen.get().findViewById(R.id.applyButton).performClick();
        // The apply completes asynchronously, so the gateway state is polled until is_enabled
        // turns true before the plan is read.
        assertTrue(MeshTestSupport.waitFor(() -> standIn.getState(GATEWAY_IP, "get_energy_saving").get("is_enabled").getAsBoolean(), 20));
        JsonObject plan = standIn.getState(GATEWAY_IP, "get_energy_saving").getAsJsonArray("plan").get(0).getAsJsonObject();
        // Worked split: Monday 22:00–06:00 gives mon 22:00–00:00 plus tue 00:00–06:00. Wednesday
        // gives wed 22:00–00:00 plus thu 00:00–06:00. Sunday gives sun 22:00–00:00, and its
        // morning wraps round the week to mon 00:00–06:00. So mon holds two slots, while fri and
        // sat stay empty. The expected JSON uses unquoted keys and single quotes, which
        // JsonParser.parseString reads leniently.
        assertEquals(JsonParser.parseString("{"
                + "mon:[{start:'22:00',end:'00:00'},{start:'00:00',end:'06:00'}],"
                + "tue:[{start:'00:00',end:'06:00'}],"
                + "wed:[{start:'22:00',end:'00:00'}],"
                + "thu:[{start:'00:00',end:'06:00'}],"
                + "fri:[],sat:[],"
                + "sun:[{start:'22:00',end:'00:00'}]}"), plan);

        // The first screen is fully torn down and the main activity brought back, so open() can
        // click its row again as a returning user would.
        screen.pause().stop().destroy();
        main.restart().resume();
        screen = open(main);
        assertTrue(((Switch) screen.get().findViewById(R.id.energySaverSwitch)).isChecked());
        // The split plan must be merged back into one 22:00–06:00 window, with only the three
        // chosen days ticked and not the days that carry a morning half.
        assertWindow(screen.get(), "22:00", "06:00", true, false, true, false, false, false, true);
    }

    /** Opens the screen from the main menu and waits until it has read the gateway's plan. */
    private static ActivityController<EnergySaverActivity> open(ActivityController<MainActivity> main) throws Exception {
        main.get().findViewById(R.id.energySaver).performClick();
        // Main is paused and stopped after the click as it would be when leaving it. The started
        // intent is then checked and used to build the screen, and the progress fragment tag going
        // away marks that the plan was read.
        main.pause().stop();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EnergySaverActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EnergySaverActivity> screen = Robolectric.buildActivity(EnergySaverActivity.class, intent).setup();
        assertTrue(MeshTestSupport.waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("energySaverProgress") == null, 20));
        return screen;
    }

    /**
     * Checks both time labels and the seven day boxes. days needs at least seven entries in DAYS
     * order, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static void assertWindow(Activity screen, String start, String end, boolean... days) {
        assertEquals(start, ((TextView) screen.findViewById(R.id.startTime)).getText().toString());
        assertEquals(end, ((TextView) screen.findViewById(R.id.endTime)).getText().toString());
        for (int i = 0; i < 7; i++) {
            assertEquals("day " + i, days[i], ((CheckBox) screen.findViewById(DAYS[i])).isChecked());
        }
    }

    /** Taps the time, turns the picker's hour and confirms with OK. */
    private static void pickHour(View time, int hour) {
        time.performClick();
        // Idling lets the click's time dialog appear, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) dialog.findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"))).setHour(hour);
        // Only the hour is changed, so minutes stay as the dialog opened with them. That is why
        // the windows checked here fall on whole hours.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
