/*
 * Brings the gateway up, then marks it dead in MeshStandIn so the app starts the search screen,
 * and lets the search countdown run out on the main looper's clock. Over ten idle seconds the
 * shown count must drop by about ten, and no activity may start. After twenty more seconds, setup
 * must start with the noApFound extra, and its continue buttons must walk through the three
 * no-access-point guidance steps.
 */
package com.mivino.applibrary.ui;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.base.ApiApplication;
import com.mivino.applibrary.ui.setup.NoApFoundStep1Fragment;
import com.mivino.applibrary.ui.setup.NoApFoundStep2Fragment;
import com.mivino.applibrary.ui.setup.NoApFoundStep3Fragment;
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
public class GatewayLostCountdownTest {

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
    public void searchCountdownRunningOutLeadsToTheNoAccessPointGuidance() throws Exception {
        final List<String> ready = new CopyOnWriteArrayList<>();
        ((ApiApplication) RuntimeEnvironment.getApplication()).getModel().getBus()
                .register(GatewayApReadyEvent.class).subscribe(event -> ready.add(event.getIp()));
        // Discovery and readiness run in real time, so the test waits up to 40 seconds for the
        // first ready event before touching any screen.
        assertTrue(MeshTestSupport.waitFor(() -> !ready.isEmpty(), 40));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // Marking the gateway as not alive is what must make the app start SearchApActivity,
        // polled for up to 30 seconds below.
        standIn.setAlive(GATEWAY_IP, false);
        Intent search = nextStartedActivity(30);
        assertEquals(SearchApActivity.class.getName(), search.getComponent().getClassName());
        main.pause().stop();
        ActivityController<SearchApActivity> searchScreen = Robolectric.buildActivity(SearchApActivity.class, search).setup();
        // Idling runs the countdown's first update, so tvTimeCount holds a value to parse.
        shadowOf(Looper.getMainLooper()).idle();
        TextView countdown = (TextView) searchScreen.get().findViewById(R.id.tvTimeCount);
        // Everything after the first three characters is read as whole seconds; for a label
        // "00:27", substring(3) gives "27".
        int secondsLeft = Integer.parseInt(countdown.getText().toString().substring(3));
        // idleFor advances the looper's clock without real waiting, so ten seconds of countdown
        // ticks run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // about ten seconds less (the shown second is rounded down)
        int later = Integer.parseInt(countdown.getText().toString().substring(3));
        // With 27 shown first, a later value of 17 or 18 passes. Anything else fails, with the
        // label's text as the message.
        assertTrue(countdown.getText().toString(), later >= secondsLeft - 10 && later <= secondsLeft - 9);
        // peek leaves the queue untouched, so this only confirms that nothing has started yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Intent guidance = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetupSolutionPackActivity.class.getName(), guidance.getComponent().getClassName());
        // The noApFound extra sets this setup apart from the one started when the gateway returns,
        // which carries none.
        assertNotNull(guidance.getStringExtra("noApFound"));
        searchScreen.pause().stop();
        SetupSolutionPackActivity setup = Robolectric.buildActivity(SetupSolutionPackActivity.class, guidance).setup().get();

        // Each continue press must replace the fragment in solutionPackFramelayout with the next
        // step, read through step() after idling.
        assertTrue(step(setup) instanceof NoApFoundStep1Fragment);
        step(setup).getView().findViewById(R.id.continueButton).performClick();
        assertTrue(step(setup) instanceof NoApFoundStep2Fragment);
        step(setup).getView().findViewById(R.id.continueButton).performClick();
        assertTrue(step(setup) instanceof NoApFoundStep3Fragment);
    }

    /** The setup step on screen. */
    private static Fragment step(SetupSolutionPackActivity setup) {
        // Idling first lets the fragment transaction posted by the last click commit before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return setup.getSupportFragmentManager().findFragmentById(R.id.solutionPackFramelayout);
    }

    /**
     * Polls with peek for up to the given seconds so the intent stays queued, then removes and
     * returns it. A timeout fails the assertion.
     */
    private static Intent nextStartedActivity(long seconds) throws Exception {
        assertTrue(MeshTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, seconds));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
