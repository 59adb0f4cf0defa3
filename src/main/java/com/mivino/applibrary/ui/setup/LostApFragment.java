/*
 * Handles a lost access point as a setup step: it asks the user yes or no and offers a "do not ask
 * again" checkbox. On resume it jumps straight to the new-device discovery step if the model
 * already has undiscovered APs in its gateway-ordered list and the gateway AP is alive. Otherwise
 * it waits on the bus for a NewApFoundEvent to make the same jump. Either button saves the
 * checkbox state, and navigateToRelatedStep then picks the default SSID step, the main menu or the
 * consent step. That choice depends on consent, the Configuration flags and the gateway's system
 * response.
 */
package com.mivino.applibrary.ui.setup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.GetSystemResponse;
import com.mivino.applibrary.api.events.NewApFoundEvent;
import com.mivino.applibrary.base.BaseFragment;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;

public class LostApFragment extends BaseFragment<LostApFragment> implements SetupManager.FragmentCallback, View.OnClickListener {
    Button cancelButton;
    Button continueButton;
    private CheckBox doNotAskLostAp;
    private SetupManager manager;
    /**
     * NewApFoundEvent subscription, made only when onResume does not jump away early; disposed in
     * onPause.
     */
    private Disposable subscription;
    /**
     * Step key passed to jumpToStep; only ever set to the discovery step.
     */
    private String NEXT_FRAGMENT_BUNDLE_VALUE;


    public LostApFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_lost_ap, container, false);

        this.cancelButton = rootView.findViewById(R.id.cancelButton);
        this.continueButton = rootView.findViewById(R.id.continueButton);
        this.cancelButton.setText(getString(R.string.no));
        this.continueButton.setText(getString(R.string.yes));

        this.cancelButton.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);
        doNotAskLostAp = rootView.findViewById(R.id.doNotAskLostAp);

        return rootView;
    }

    @Override
    public void onResume() {

        if (manager != null) {
            manager.onFragmentResumed(this);
        }

        super.onResume();
        // Clears the static block flag on SetupSolutionPackActivity on every resume.
        SetupSolutionPackActivity.block = false;
        LinkedList<String> ssidList = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
        // The early jump needs both at least one AP left in the gateway-ordered list and a live
        // gateway AP; when it is taken, no bus subscription is made.
        if (ssidList != null && getModel().getOrderedListByGatewayAp(ssidList).size() > 0) {

            if (getModel().isGatewayApAlive()) {
                NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                if (manager != null) {
                    manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                }
                return;
            }
        }

        // Otherwise wait for a new AP; the event is delivered on the main thread and bus errors
        // are ignored.
        subscription = getBus().register(NewApFoundEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NewApFoundEvent>() {
            @Override
            public void accept(NewApFoundEvent newApFoundEvent) throws Exception {
                NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                if (manager != null) {
                    manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    /**
     * Stores the checkbox under key "dontAsk" in the private "my_preferences" file (mode 0 is
     * MODE_PRIVATE); apply writes asynchronously. Any exception, such as a null activity, is
     * swallowed.
     */
    private void saveDontAskPreference(final boolean dontAsk) {
        try {
            getActivity().getSharedPreferences("my_preferences", 0).edit().putBoolean("dontAsk", dontAsk).apply();
        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View v) {
        // Yes finishes the step through the manager when one is set, and falls back to
        // navigateToRelatedStep otherwise; No always goes to navigateToRelatedStep. Both save the
        // checkbox first.
        if (v == continueButton) {
            saveDontAskPreference(doNotAskLostAp.isChecked());
            if (manager != null) {
                manager.finishCurrentStep();
            } else {
                navigateToRelatedStep();
            }
        } else if (v == cancelButton) {
            saveDontAskPreference(doNotAskLostAp.isChecked());
            navigateToRelatedStep();
        }
    }

    public void navigateToRelatedStep() {
        // Consent given, or any of the four Configuration flags set, leads to the gateway check;
        // otherwise the flow goes to "start_consent" when a manager exists.
        if (getModel().userPreferences.getConsentApproval() ||
                Configuration.STRONG_APPLICATION ||
                Configuration.TDC_APPLICATION ||
                Configuration.ABB_APPLICATION ||
                Configuration.WAOO_APPLICATION) {
            final String gateWayEui = getModel().getGateWayDeviceIp();

            if (gateWayEui != null) {
                // The serial number is found by gateway id, then the system response by serial; a
                // missing system response leads to the main menu.
                final String gateWaySn = getModel().getSerialNumberMap().get(gateWayEui);
                final GetSystemResponse getSystemResponse = getModel().getSystemResponseMap().get(gateWaySn);

                // The default SSID step is chosen only when the gateway reports the default
                // placeholder and STRONG_APPLICATION is off; every other case opens the main menu.
                if (getSystemResponse != null && getSystemResponse.getResult().is_default_placeholder() &&
                        !Configuration.STRONG_APPLICATION) {
                    // manager is null-checked here, as in onResume, since the continue
                    // fallback path can reach this call with a null manager.
                    if (manager != null) {
                        manager.jumpToStep("step_default_ssid_setting");
                    }
                } else {
                    goToMainMenu();
                }
            } else {
                goToMainMenu();
            }
        } else {
            if (manager != null) {
                manager.jumpToStep("start_consent");
            }
        }
    }


    /**
     * Finishes the activity before dispatching the main-activity action.
     */
    public void goToMainMenu() {
        getActivity().finish();
        onAction(getModel().actionModel.getMainActivityAction());
    }

}
