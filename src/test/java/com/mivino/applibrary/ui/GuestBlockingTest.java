/*
 * Checks that a phone joined to the mesh's guest Wi-Fi is recognised as being on the guest
 * network, and that the setup activity then stops at GuestAccessBlockingFragment with its warning
 * text. Each test gets a fresh MeshStandIn, started in setUp and stopped in tearDown, so no
 * gateway state carries over between tests. A bus subscriber collects GatewayApReadyEvent so the
 * test can show that the event is never posted while the phone is blocked.
 */
package com.mivino.applibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.base.ApiApplication;
import com.mivino.applibrary.base.Model;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;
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
public class GuestBlockingTest {

    private MeshStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = MeshTestSupport.startStandIn();
        // the stand-in's guest network
        MeshTestSupport.joinWifi("HomeNet-Guest");
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void phoneOnGuestNetworkIsBlocked() throws Exception {
        Model model = ((ApiApplication) RuntimeEnvironment.getApplication()).getModel();
        // A thread-safe list, so the bus subscriber and the test thread can both use it without
        // locking.
        final List<Object> ready = new CopyOnWriteArrayList<>();
        model.getBus().register(GatewayApReadyEvent.class).subscribe(ready::add);
        // the gateway is found and logged in, and its guest network name matches the phone's SSID
        assertTrue(MeshTestSupport.waitFor(model::isConnectedToGuestNetwork, 40));

        // the setup, as the splash opens it, stops at the guest-blocking step
        SetupSolutionPackActivity setup = Robolectric.buildActivity(SetupSolutionPackActivity.class).setup().get();
        Fragment step = setup.getSupportFragmentManager().findFragmentById(R.id.solutionPackFramelayout);
        assertTrue(step instanceof GuestAccessBlockingFragment);
        assertEquals(setup.getString(R.string.guest_network_blocking_warning), ((TextView) step.getView()).getText().toString());
        // Checked last, after the setup screen has been built. An empty list means
        // GatewayApReadyEvent was never posted, so detecting the guest network kept the app from
        // treating the gateway as ready.
        assertTrue(ready.isEmpty());
    }
}
