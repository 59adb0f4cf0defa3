/*
 * Presents a placement screen that offers Retry and Cancel: Retry asks the SetupManager to revert,
 * and Cancel finishes the host activity. Like the other steps, it clears the activity's block flag
 * on resume and jumps to "step_new_device_discover0". The jump happens at once when the model has
 * undiscovered APs under a live gateway AP, or later when a NewApFoundEvent arrives. Here the
 * event comes through getReplayBus instead of getBus, and the subscription is disposed in onPause.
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
import java.util.Timer;

public class PlacementStep7Fragment extends BaseFragment<PlacementStep7Fragment> implements SetupManager.FragmentCallback, View.OnClickListener {
    Button retryButton;

    Button cancelButton;

    private SetupManager manager;

    private String NEXT_FRAGMENT_BUNDLE_VALUE;

    private Disposable subscription;

    private final Timer timer = new Timer();

    private volatile boolean dismissed;

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_place_devices_step7, container, false);
        // The view with id cancelButton becomes Retry and the one with id continueButton becomes
        // Cancel, so onClick compares against these fields, not the ids.
        retryButton = (Button) rootView.findViewById(R.id.cancelButton);
        cancelButton = (Button) rootView.findViewById(R.id.continueButton);

        retryButton.setText(getString(R.string.retry));
        cancelButton.setText(getString(R.string.cancel));

        cancelButton.setOnClickListener(this);
        // Both buttons stay visible here and share this fragment as listener; onClick tells them
        // apart by identity.
        retryButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        if(manager != null)
            manager.onFragmentResumed(this);

        super.onResume();
        SetupSolutionPackActivity.block = false;

        LinkedList unDiscoveredAps = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
        if(unDiscoveredAps != null
                && getModel().getOrderedListByGatewayAp(unDiscoveredAps).size() > 0
                && getModel().isGatewayApAlive()) {
            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
            if (manager != null)
                manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
        } else {
            // Subscribed only when no immediate jump was made. Each event switches to the main
            // thread and jumps, and the empty error consumer ends the stream without crashing.
            subscription = getReplayBus().register(NewApFoundEvent.class)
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


    /**
     * Returns null until an immediate check or an event has chosen the next step; once set, the
     * value persists across later resumes.
     */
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
        if (view == cancelButton) {
            getActivity().finish();
        } else if(view == retryButton) {
            // Reverting is left to the manager; a click does nothing if no manager has been set.
            if (manager != null)
                manager.revert();
        }
    }
}
