/*
 * Exercises the data-sharing checkbox of the service settings screen against the gateway's
 * get_stats value, reached from MainActivity through application settings. The test first waits
 * for a GatewayApReadyEvent on the model's bus, so the gateway is known before any screen is
 * built. Each visit goes through open, which waits for a new get_stats request and a visible
 * container, so every assertion reads a loaded screen. The gateway's received JSON-RPC requests
 * are filtered by method, and the count of update_stats params shows when a write happened and
 * when it did not.
 */
package com.mivino.applibrary.ui;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsTest {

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
    public void dataSharingBoxMirrorsTheGatewayAndAsksBeforeOptingOut() throws Exception {
        // A thread-safe list, because the bus callback may run on another thread while waitFor
        // polls it from the test thread.
        final List<String> ready = new CopyOnWriteArrayList<>();
        ((ApiApplication) RuntimeEnvironment.getApplication()).getModel().getBus()
                .register(GatewayApReadyEvent.class).subscribe(event -> ready.add(event.getIp()));
        assertTrue(MeshTestSupport.waitFor(() -> !ready.isEmpty(), 40));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.applicationSettings).performClick();
        ApplicationSettingsActivity settings = MeshTestSupport.followStartedActivity(ApplicationSettingsActivity.class);

        // the gateway says false: the box shows it and nothing is sent
        ServiceSettingsActivity screen = open(settings);
        CheckBox box = (CheckBox) screen.findViewById(R.id.shareDataCheckBox);
        assertFalse(box.isChecked());
        // No update_stats yet: showing the gateway's value must not write it back.
        assertEquals(0, updates().size());

        // Checking the box sends update_stats with is_dc_enabled true, and the gateway's stored
        // get_stats is read back to show that the value was applied there too.
        box.performClick();
        assertTrue(MeshTestSupport.waitFor(() -> updates().size() == 1, 20));
        assertTrue(updates().get(0).get("is_dc_enabled").getAsBoolean());
        assertTrue(standIn.getState(GATEWAY_IP, "get_stats").get("is_dc_enabled").getAsBoolean());

        // opened again, the box shows true; unchecking asks first and "yes" sends false
        screen = open(settings);
        box = (CheckBox) screen.findViewById(R.id.shareDataCheckBox);
        assertTrue(box.isChecked());
        // Still one update, because reopening with true shown sends nothing.
        assertEquals(1, updates().size());
        box.performClick();
        // Idling the main looper lets the confirmation dialog be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView question = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.data_share_dialog), question.getText().toString());
        // The question alone sends nothing; no update is sent until the user answers.
        assertEquals(1, updates().size());
        // button2 is the dialog's negative button, and here it confirms opting out, as the false
        // update checked next shows.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertTrue(MeshTestSupport.waitFor(() -> updates().size() == 2, 20));
        assertFalse(updates().get(1).get("is_dc_enabled").getAsBoolean());
        assertFalse(standIn.getState(GATEWAY_IP, "get_stats").get("is_dc_enabled").getAsBoolean());
    }

    /** Opens service settings from application settings and waits until the gateway's value is shown. */
    private ServiceSettingsActivity open(ApplicationSettingsActivity settings) throws Exception {
        // Counting get_stats requests before the click lets the wait demand a new load for this
        // visit; otherwise the second visit would pass on the first visit's request.
        int loads = requests("get_stats").size();
        settings.findViewById(R.id.serviceSettingsRow).performClick();
        ServiceSettingsActivity screen = MeshTestSupport.followStartedActivity(ServiceSettingsActivity.class);
        // Both conditions are needed: the request can arrive before the answer is shown, and the
        // visible container is taken as the sign that the value is on screen.
        assertTrue(MeshTestSupport.waitFor(() -> requests("get_stats").size() > loads
                && screen.findViewById(R.id.containerLayout).getVisibility() == View.VISIBLE, 20));
        return screen;
    }

    private List<JsonObject> updates() {
        return requests("update_stats");
    }

    /** The parameters of the gateway's requests of this method, oldest first. */
    private List<JsonObject> requests(String method) {
        List<JsonObject> params = new ArrayList<>();
        // getRequests hands back a copy, so requests that arrive during the loop do not disturb
        // it.
        for (JsonObject request : standIn.getRequests(GATEWAY_IP)) {
            if (request.get("method").getAsString().equals(method)) {
                // Only the params object is kept, so callers read fields such as is_dc_enabled
                // directly.
                params.add(request.getAsJsonObject("params"));
            }
        }
        return params;
    }
}
