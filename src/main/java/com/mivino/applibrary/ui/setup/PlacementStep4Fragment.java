/*
 * Shows a placement screen with a single Next button that asks the SetupManager to finish the
 * current step, while it watches for access points not yet discovered. On each resume it asks the
 * model whether undiscovered APs form a non-empty ordered list under a live gateway AP. If so, it
 * records "step_new_device_discover0" and jumps there at once. Otherwise it subscribes to
 * NewApFoundEvent on the bus and makes the same jump when one arrives. The subscription lasts from
 * onResume to onPause, and getNextStepName reports the recorded step.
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

public class PlacementStep4Fragment extends BaseFragment<PlacementStep4Fragment> implements SetupManager.FragmentCallback, View.OnClickListener {
    Button backButton;

    Button continueButton;

    private SetupManager manager;

    /**
     * Step name handed to jumpToStep; it stays null until a jump has been decided, and
     * getNextStepName reports it from then on.
     */
    private String NEXT_FRAGMENT_BUNDLE_VALUE;

    private Disposable subscription;

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_place_devices_step4, container, false);
        backButton = (Button) rootView.findViewById(R.id.cancelButton);
        continueButton = (Button) rootView.findViewById(R.id.continueButton);

        continueButton.setText(getString(R.string.next));
        continueButton.setOnClickListener(this);

        backButton.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume() {
        if(manager != null)
            manager.onFragmentResumed(this);

        super.onResume();
        // Static flag on the activity that every placement step in these files clears when it
        // resumes.
        SetupSolutionPackActivity.block = false;

        LinkedList unDiscoveredAps = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
        // An immediate jump needs a non-empty ordered list and a live gateway. An empty
        // undiscovered set, or a gateway that is not alive, falls through to waiting for an event.
        if(unDiscoveredAps != null
                && getModel().getOrderedListByGatewayAp(unDiscoveredAps).size() > 0
                && getModel().isGatewayApAlive()) {
            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
            if (manager != null)
                manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
        } else {
            // observeOn moves each event to the main thread before the jump. The empty error
            // consumer ends the stream without a crash, and after that no jump comes from it until
            // the next resume subscribes again.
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
        if (view == continueButton) {
            if (manager != null)
                manager.finishCurrentStep();
        }
    }
}
