/*
 * Shows a waiting step in the lost-access-point setup flow with a skip button and a keep-waiting
 * button, but no timer. Each resume reports to the SetupManager. It then either jumps straight to
 * "step_new_device_discover0", when the model has ordered undiscovered access points and a live
 * gateway, or subscribes to NewApFoundEvent to make that jump when one arrives. Skip finishes the
 * activity and fires the main-activity action. onPause disposes the subscription.
 */
package com.mivino.applibrary.ui.setup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.NewApFoundEvent;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;

public class LostApStep5Fragment extends BaseFragment<LostApStep5Fragment> implements SetupManager.FragmentCallback, View.OnClickListener {
    private SetupManager manager;
    /**
     * Step name returned by getNextStepName; it is set only when a jump to the discover step is
     * chosen.
     */
    private String NEXT_FRAGMENT_BUNDLE_VALUE;

    Button cancelButton, continueButton;

    /**
     * Exists only when onResume took the waiting branch; disposed in onPause.
     */
    private Disposable subscription;

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lost_ap_step5, container, false);

        cancelButton = (Button) view.findViewById(R.id.cancelButton);

        continueButton = (Button) view.findViewById(R.id.continueButton);

        // The cancel button carries the skip label and the continue button carries keep waiting;
        // onClick tests the fields, not the labels.
        cancelButton.setText(getString(R.string.skip));
        continueButton.setText(getString(R.string.keep_waiting));

        continueButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        if (manager != null) {
            manager.onFragmentResumed(this);
        }

        super.onResume();

        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(), "LostApStep5Fragment");

        SetupSolutionPackActivity.block = false;

        // Copies the model's undiscovered access-point set into a list so it can be ordered by
        // gateway.
        LinkedList unDiscoveredApList = Lists.newLinkedList(getModel().getUnDiscoveredApSet());

        // Example: one ordered access point with a live gateway jumps immediately; otherwise the
        // step waits for a NewApFoundEvent.
        if (unDiscoveredApList != null && getModel().getOrderedListByGatewayAp(unDiscoveredApList).size() > 0 && getModel().isGatewayApAlive()) {
            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
            if (manager != null) {
                manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
            }

        } else {
            // retry(2) resubscribes up to two times after an error, after which the empty error
            // consumer absorbs it and only skip leaves the step; observeOn keeps jumpToStep on the
            // main thread.
            subscription = getBus().register(NewApFoundEvent.class).retry(2).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<NewApFoundEvent>() {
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

    }

    public String getNextStepName() {
        return NEXT_FRAGMENT_BUNDLE_VALUE;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (manager != null) {
            manager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            getActivity().finish();
            goToMainMenu();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no timer here, the bus subscription is the only thing released on pause, and the
        // next onResume creates a new one.
        if(subscription != null) subscription.dispose();
    }

    public void goToMainMenu() {
        getActivity().finish();
        // Hands the model's main-activity action to onAction after the activity is finished.
        onAction(getModel().actionModel.getMainActivityAction());
    }
}
