/*
 * Drives another placement screen, built from fragment_place_devices_step5, whose Next button
 * finishes the current step through the SetupManager while the cancel button stays hidden. Every
 * resume checks whether the model has undiscovered APs in a non-empty list ordered by gateway AP,
 * and whether that gateway is alive. When both hold, it stores "step_new_device_discover0" and
 * jumps immediately. Otherwise it waits on the bus for a NewApFoundEvent and jumps to the same
 * step then, keeping the subscription only while resumed.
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
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;

public class PlacementStep5Fragment extends BaseFragment<PlacementStep5Fragment> implements SetupManager.FragmentCallback, View.OnClickListener {
    Button cancelButton;

    Button nextButton;

    private SetupManager manager;

    /**
     * Holds the step chosen for the jump so the manager can read it through getNextStepName; it
     * stays null while the screen is only waiting.
     */
    private String NEXT_FRAGMENT_BUNDLE_VALUE;

    private Disposable subscription;

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_place_devices_step5, container, false);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        nextButton = (Button) rootView.findViewById(R.id.continueButton);

        nextButton.setText(getString(R.string.next));
        nextButton.setOnClickListener(this);

        cancelButton.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume() {
        if(manager != null)
            manager.onFragmentResumed(this);

        super.onResume();
        SetupSolutionPackActivity.block = false;

        LinkedList unDiscoveredAps = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
        // Example: two undiscovered APs returned in the ordered list give a size of 2 and an
        // immediate jump if the gateway is alive; with a dead gateway the screen subscribes
        // instead.
        if(unDiscoveredAps != null
                && getModel().getOrderedListByGatewayAp(unDiscoveredAps).size() > 0
                && getModel().isGatewayApAlive()) {
            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
            if (manager != null)
                manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
        } else {
            // A fresh subscription is made on each resume that reaches this branch and is disposed
            // in onPause, so events during a pause cause no jump. Errors end the stream silently
            // through the empty consumer.
            subscription = getBus().register(NewApFoundEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<NewApFoundEvent>() {
                        @Override
                        public void accept(NewApFoundEvent NewApFoundEvent) throws Exception {
                            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                            if (manager != null)
                                manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(subscription != null)
            subscription.dispose();
    }

    public String getNextStepName()
    {
        return NEXT_FRAGMENT_BUNDLE_VALUE;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(manager != null)
            manager.onFragmentSaveInstanceState(this);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        if (view == nextButton) {
            if (manager != null)
                manager.finishCurrentStep();
        }
    }
}
