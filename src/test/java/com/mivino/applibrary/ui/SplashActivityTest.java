package com.mivino.applibrary.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

    @Test
    public void freshInstallReachesActivation() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(MeshTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 20));
        MeshTestSupport.allowLocation(splash);

        assertTrue(MeshTestSupport.waitFor(splash::isFinishing, 10));
        UserActivationActivity activation = MeshTestSupport.followStartedActivity(UserActivationActivity.class);
        assertTrue(activation.getSupportFragmentManager().findFragmentByTag(UserActivationActivity.STEP_START)
                instanceof IntroductionFragment);
    }
}
