/*
 * Starts SplashActivity as a launcher would and checks that it hands over to
 * UserActivationActivity in two cases: after the location dialog on a fresh install, and when a
 * touch and the update-check callback arrive back to back.
 */
package com.mivino.applibrary.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.ui.activation.IntroductionFragment;
import com.mivino.applibrary.ui.activation.UserActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The library's own splash, started as a launcher would start it, leads a fresh install to activation. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity launch() {
        // The main action and the launcher category are set so the activity gets the same intent
        // as a start from the home screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void freshInstallReachesActivation() throws Exception {
        SplashActivity splash = launch();
        // The first dialog to appear is taken as the location request, which allowLocation then
        // answers.
        assertTrue(MeshTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 20));
        MeshTestSupport.allowLocation(splash);

        assertTrue(MeshTestSupport.waitFor(splash::isFinishing, 10));
        UserActivationActivity activation = MeshTestSupport.followStartedActivity(UserActivationActivity.class);
        assertTrue(activation.getSupportFragmentManager().findFragmentByTag(UserActivationActivity.STEP_START)
                instanceof IntroductionFragment);
    }

    @Test
    public void tapDuringTheUpdateCheckLeavesOnce() throws Exception {
        // Granting coarse location beforehand skips the permission dialog, so only the touch and
        // the completed check can move the splash on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = launch();
        // The touch is sent and onUpdateCheckCompleted is called directly, with no wait between
        // them, so both ways out of the splash are hit together.
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        splash.onUpdateCheckCompleted();

        assertTrue(splash.isFinishing());
        MeshTestSupport.followStartedActivity(UserActivationActivity.class);
    }
}
