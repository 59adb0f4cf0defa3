/*
 * Checks where a launcher start leads. Each test builds the splash from the manifest's launch
 * intent, drives it or waits for it, and then checks the next activity it asks for through
 * MeshTestSupport.followStartedActivity.
 */
package com.mivino.abb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.ui.activation.IntroductionFragment;
import com.mivino.applibrary.ui.activation.UserActivationActivity;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app as the launcher starts it: the splash, then activation on a fresh install, else setup. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the launcher intent names another activity; building the splash with this
        // intent gives it a launcher start.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void freshInstallReachesActivation() throws Exception {
        SplashActivity splash = launch();
        // On a fresh install, the location explanation dialog is expected within 20 s;
        // allowLocation presses OK and grants the system prompt.
        assertTrue(MeshTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 20));
        MeshTestSupport.allowLocation(splash);

        assertTrue(MeshTestSupport.waitFor(splash::isFinishing, 10));
        UserActivationActivity activation = MeshTestSupport.followStartedActivity(UserActivationActivity.class);
        // Activation must open on an IntroductionFragment registered under the STEP_START tag.
        assertTrue(activation.getSupportFragmentManager().findFragmentByTag(UserActivationActivity.STEP_START)
                instanceof IntroductionFragment);
    }

    @Test
    public void laterRunReachesSetup() throws Exception {
        // A stored initialRun of false and an already granted permission mean no dialog is
        // expected, and the splash should lead to setup instead of activation.
        app.getSharedPreferences("my_preferences", 0).edit().putBoolean("initialRun", false).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = launch();

        assertTrue(MeshTestSupport.waitFor(splash::isFinishing, 20));
        MeshTestSupport.followStartedActivity(SetupSolutionPackActivity.class);
    }

    @Test
    public void tapDuringTheUpdateCheckLeavesOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = launch();
        // A touch at (0,0) is followed by a direct call to onUpdateCheckCompleted. The splash is
        // expected to be finishing at once, with no looper run, and activation must be the first
        // activity it starts.
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        splash.onUpdateCheckCompleted();

        assertTrue(splash.isFinishing());
        MeshTestSupport.followStartedActivity(UserActivationActivity.class);
    }
}
