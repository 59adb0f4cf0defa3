/*
 * Waits for the gateway to be reported ready, then opens MainActivity and checks the SSID label,
 * the internet-status icon and the parental control row. It also checks that a get_capabilities
 * request reached the gateway and that tapping the parental control row starts
 * ParentalControlActivity.
 */
package com.mivino.applibrary.ui;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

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
    public void showsSsidOnlineIconAndParentalControl() throws Exception {
        final List<Object> ready = new CopyOnWriteArrayList<>();
        ((ApiApplication) RuntimeEnvironment.getApplication()).getModel().getBus()
                .register(GatewayApReadyEvent.class).subscribe(ready::add);
        // MainActivity is built only after GatewayApReadyEvent, so its views are filled from a
        // gateway that is already ready.
        assertTrue(MeshTestSupport.waitFor(() -> !ready.isEmpty(), 40));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(MeshTestSupport.HOME_SSID, ((TextView) main.findViewById(R.id.ssidTextView)).getText().toString());
        // the captive-portal check reaches the stand-in's hosts address
        ImageView internet = main.findViewById(R.id.internetStatusImage);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so the check
        // compares resource IDs, not pixels.
        assertTrue(MeshTestSupport.waitFor(() -> shadowOf(internet.getDrawable()).getCreatedFromResId() == R.drawable.icon_internet_ok, 20));
        View parentalControl = main.findViewById(R.id.parentalControl);
        assertTrue(MeshTestSupport.waitFor(() -> parentalControl.getVisibility() == View.VISIBLE, 20));
        boolean asked = false;
        for (JsonObject request : standIn.getRequests(GATEWAY_IP)) {
            // ORs the result over every recorded request, so request order does not matter. An
            // empty request list leaves asked false and fails the test.
            asked |= request.get("method").getAsString().equals("get_capabilities");
        }
        assertTrue(asked);

        parentalControl.performClick();
        // The click only records the started intent, so the test checks its target class without
        // launching ParentalControlActivity.
        assertEquals(ParentalControlActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
