/*
 * Walks UserActivationActivity through its introduction, solution pack and modem info steps by
 * pressing each fragment's continueButton. It then checks that the first-run flag is stored as
 * false and that setup is started next.
 */
package com.mivino.applibrary.ui.activation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Continue, Yes and Next lead from the introduction over the solution pack and modem info to setup. */
@RunWith(RobolectricTestRunner.class)
public class ActivationStepsTest {

    private UserActivationActivity activation;

    /**
     * Finds the step's fragment by tag and fails, with the tag as the message, unless the fragment
     * is of the expected type and resumed. It then clicks continue and idles the main looper, so
     * the next step's transaction is done before the next lookup.
     */
    private Fragment pressContinue(String step, Class<? extends Fragment> type) {
        Fragment fragment = activation.getSupportFragmentManager().findFragmentByTag(step);
        assertTrue(step, type.isInstance(fragment) && fragment.isResumed());
        fragment.getView().findViewById(R.id.continueButton).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void stepsLeadToSetup() {
        Application app = RuntimeEnvironment.getApplication();
        activation = Robolectric.buildActivity(UserActivationActivity.class,
                new Intent(app, UserActivationActivity.class)).setup().get();

        pressContinue(UserActivationActivity.STEP_START, IntroductionFragment.class);
        pressContinue(UserActivationActivity.STEP_SOLUTION_PACK, SolutionPackInfoFragment.class);
        pressContinue(UserActivationActivity.STEP_MODEM_INFO, ModemInfoFragment.class);

        // initialRun defaults to true here, so only a stored false passes; mode 0 is MODE_PRIVATE.
        assertFalse(app.getSharedPreferences("my_preferences", 0).getBoolean("initialRun", true));
        MeshTestSupport.followStartedActivity(SetupSolutionPackActivity.class);
    }
}
