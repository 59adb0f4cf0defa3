package com.mivino.applibrary.ui.setup;

import static com.mivino.applibrary.ui.setup.AddNodeTest.openPlacement;
import static com.mivino.applibrary.ui.setup.AddNodeTest.step;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Placement step 6 counts five minutes down while it is shown, and only then. */
@RunWith(RobolectricTestRunner.class)
public class PlacementCountdownTest {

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
    public void stepSixLeftAtOnceDoesNotMoveOnWhileAway() throws Exception {
        ActivityController<SetupSolutionPackActivity> setup = openPlacement(MeshTestSupport.waitForMesh(2, 3));
        // on through placement steps 3, 4 and 5 to the countdown of step 6
        for (int i = 0; i < 3; i++) {
            step(setup.get()).getView().findViewById(R.id.continueButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(step(setup.get()) instanceof PlacementStep6Fragment);

        // a glance back at setup, left again at once, then five minutes away
        setup.pause().resume().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        setup.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step(setup.get()) instanceof PlacementStep6Fragment);
    }
}
