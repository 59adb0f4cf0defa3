/*
 * Drives the gateway-lost flow to its good ending. Once the gateway is ready, it is marked dead in
 * MeshStandIn, and the app must start the search screen with a countdown between 20 and 39
 * seconds. When the gateway is marked alive again, the app must start setup without the noApFound
 * extra. Thirty idle seconds after that must start nothing more, which shows the countdown was
 * stopped.
 */
package com.mivino.applibrary.ui;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class GatewayLostTest {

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
    public void lostGatewayIsSearchedForAndItsReturnLeadsToSetup() throws Exception {
        final List<String> ready = new CopyOnWriteArrayList<>();
        ((ApiApplication) RuntimeEnvironment.getApplication()).getModel().getBus()
                .register(GatewayApReadyEvent.class).subscribe(event -> ready.add(event.getIp()));
        // Discovery runs in real time, so the first ready event is awaited for up to 40 seconds
        // before any screen is built.
        assertTrue(MeshTestSupport.waitFor(() -> !ready.isEmpty(), 40));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        standIn.setAlive(GATEWAY_IP, false);
        Intent search = nextStartedActivity(30);
        assertEquals(SearchApActivity.class.getName(), search.getComponent().getClassName());
        main.pause().stop();
        SearchApActivity searchScreen = Robolectric.buildActivity(SearchApActivity.class, search).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView countdown = (TextView) searchScreen.findViewById(R.id.tvTimeCount);
        // The pattern accepts 00:20 through 00:39, so the countdown must start in that range and
        // still be there after the first idle.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("00:[23]\\d"));

        // Bringing the gateway back while the search screen is up is what must lead to setup. This
        // happens in real time, so up to 60 seconds are allowed.
        standIn.setAlive(GATEWAY_IP, true);
        Intent setup = nextStartedActivity(60);
        assertEquals(SetupSolutionPackActivity.class.getName(), setup.getComponent().getClassName());
        // A null noApFound tells this setup apart from the one the countdown starts when it runs
        // out.
        assertNull(setup.getStringExtra("noApFound"));
        // the countdown stopped: no guidance follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * Polls with peek so the intent stays queued until it appears, then removes and returns it. A
     * timeout fails the assertion.
     */
    private static Intent nextStartedActivity(long seconds) throws Exception {
        assertTrue(MeshTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, seconds));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
