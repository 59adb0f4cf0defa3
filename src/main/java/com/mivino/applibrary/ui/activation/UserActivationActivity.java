/*
 * Runs a step-by-step activation flow inside one container layout. onCreate builds an
 * ActivationManager with three named steps, starting at STEP_START, and restores its state from
 * the bundle key "activationManager", which onSaveInstanceState writes. Each step names the step
 * after it, and the manager moves forward and back between them. Back presses and Wi-Fi changes go
 * through the manager, gated by the static flags block and cancelExitMode. State keeps step names,
 * the activation code and the request body in a Bundle so they survive re-creation.
 */
package com.mivino.applibrary.ui.activation;

import android.os.Bundle;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.database.RegisteredUser;

import java.util.ArrayList;
import java.util.Collection;

/**
 * UserActivationActivity is the host activity for the activation flow. It contains
 * three steps;
 * 1- IntroductionFragment
 * 2- SolutionPackInfoFragment
 * 3- ModemInfoFragment
 */

public class UserActivationActivity  extends BaseActivity<UserActivationActivity> {
    /**
     * Assigned in onCreate through initializeActivationManager, and used for back navigation,
     * Wi-Fi handling and saving state.
     */
    private ActivationManager            activationManager;

    /**
     * The step names are the keys the manager uses to find a step and to record its history.
     */
    public static final String           STEP_SOLUTION_PACK             = "step_solution_pack";
    public static final String           STEP_MODEM_INFO                = "step_modem_info";
    public static final String           STEP_WIFI_CONNECTION           = "step_wifi_connection";
    public static final String           STEP_START                     = "step_introduction";
    public static final String START_TO_NEXT_FRAGMENT                   = "start_to_next_fragment";
    /**
     * Static, so the value is shared by every instance and outlives any one activity; onCreate
     * resets cancelExitMode but not block.
     */
    public static boolean block=false;
    public static boolean cancelExitMode;

    @Override
    protected void onCreate (Bundle bundle) {
        super.onCreate(bundle);

        this.setContentView(R.layout.activity_container_framelayout);
        // Reset on each creation so a value left by an earlier activity does not change back
        // handling.
        cancelExitMode = false;
        this.initializeActivationManager(bundle);
    }

    /**
     * A null bundle means a fresh start with empty State; otherwise the nested bundle that
     * onSaveInstanceState stored is reused.
     */
    void initializeActivationManager (Bundle bundle) {
        // Load an existing state, or re-create the first step upon a clean start
        State state = bundle == null ? new State() : new State(bundle.getBundle("activationManager"));
        // Create steps and arrange them into a collection
        Collection<ActivationManager.Step<?,State>> steps = createSteps();
        // Create an activation manager to move between the steps
        this.activationManager = new ActivationManager(steps, STEP_START , this, R.id.solutionPackFramelayout, state);
    }

     /**
      * The steps are added in flow order: introduction, solution pack, then modem info. Each
      * anonymous Step names the step that follows it.
      */
     private Collection<ActivationManager.Step<?,State>> createSteps () {
        Collection<ActivationManager.Step<?,State>> steps = new ArrayList<>();

        steps.add(new ActivationManager.Step<IntroductionFragment, State>(STEP_START,
                IntroductionFragment.class , "Mivino WiFi") {

            // Only delegates to the base Step, so this step adds nothing of its own to State.
            @Override protected void onSave (IntroductionFragment fragment, State state) {
                super.onSave(fragment, state);
            }

            @Override
            protected String getNextStepName (State state) {
                return STEP_SOLUTION_PACK; // SolutionPackInfoFragment
            }
        });

        // Çözüm Paketi Seçimi
        steps.add(new ActivationManager.Step<SolutionPackInfoFragment, State>(STEP_SOLUTION_PACK,
                SolutionPackInfoFragment.class, "Çözüm Paketi")  {

            @Override protected void onSave (SolutionPackInfoFragment fragment, State state) {
                super.onSave(fragment, state);
            }

            @Override
            protected String getNextStepName (State state) {
                return STEP_MODEM_INFO; // ModemInfoFragment
            }
        });


        // Modem Bağlama Mesajı
          steps.add(new ActivationManager.Step<ModemInfoFragment, State>(STEP_MODEM_INFO,
                   ModemInfoFragment.class, "Modeminizi Bağlayın") {

               @Override
               protected void onSave(ModemInfoFragment fragment, State state) {
                   super.onSave(fragment, state);
               }

               @Override
               protected String getNextStepName(State state) {
                    // The modem info step returns its own name as the next step.
                    return STEP_MODEM_INFO;
               }
          });


        return steps;
    }

    /**
     * Checks run in order: block wins first, then cancelExitMode. When both are false, back moves
     * to the previous step, and the activity finishes only when the manager reports there is no
     * earlier step.
     */
    @Override public void onBackPressed () {
        if(block==true)
            super.onBackPressed();
        else if (!cancelExitMode) {
            if (!this.activationManager.gotoPreviousStep()) { // when there is no previous steps to move
                this.finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The manager stores step names under keys its callers choose, and the activation data goes in
     * the same Bundle under fixed keys.
     */
    public static class State extends ActivationManager.SharedState {
        State(Bundle bundle) {
            super(bundle);
        }

        State() { }

        @Override
        String getStepName (String name) {
            return this.bundle.getString(name);
        }
        @Override
        void setStepName (String name, String type) {
            this.bundle.putString(name, type);
        }

        void setActivationCode (String activationCode) { this.bundle.putString("activation_code", activationCode); }
        void setActivationRequestBody (RegisteredUser body) { this.bundle.putParcelable("activation_request_body", body); }

        String getActivationCode () { return this.bundle.getString("activation_code"); }
        /**
         * Bundle.getParcelable returns null when the key was never set, so this getter returns
         * null before setActivationRequestBody is called.
         */
        RegisteredUser getActivationRequestBody () { return (RegisteredUser) this.bundle.getParcelable("activation_request_body"); }
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards against a save that comes before the manager exists.
        if (this.activationManager != null) {
            outState.putBundle("activationManager", this.activationManager.getSavedState());
        }
    }

    @Override public void onWifiStateChanged (boolean connected) {
        super.onWifiStateChanged(connected);

        // Acts only on a connection and only if the Wi-Fi step is in the manager's history.
        if (connected && this.activationManager.isInStepHistory(STEP_WIFI_CONNECTION)) {
            // go back to the previous step, or move on to the next one when there is none
            if (!this.activationManager.gotoPreviousStep()) {
                this.activationManager.replaceWithNextStep();
            }
        }
    }

}
