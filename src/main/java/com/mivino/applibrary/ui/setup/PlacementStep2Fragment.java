/*
 * Shows the second placement step. On resume it jumps to new-device discovery when the gateway is
 * alive and has ordered undiscovered APs; otherwise it waits on the replay bus for a
 * NewApFoundEvent and jumps when one arrives. Its next button goes back instead of forward, and
 * sets PlacementFragment.revert first so the previous step also goes back as it resumes. The
 * subscription is disposed in onPause, and the manager is told about resumes and state saves.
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

public class PlacementStep2Fragment extends BaseFragment<PlacementStep2Fragment> implements SetupManager.FragmentCallback, View.OnClickListener {



    private String NEXT_FRAGMENT_BUNDLE_VALUE;
    private SetupManager manager;
    private Disposable subscription;


    public PlacementStep2Fragment() {
    }

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_place_devices_step2, container, false);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        continueButton = (Button) rootView.findViewById(R.id.continueButton);
        continueButton.setText(this.getString(R.string.next));
        cancelButton.setVisibility(View.GONE);
        continueButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        if (manager != null)
            manager.onFragmentResumed(this);
        super.onResume();

            // Clears the activity-wide flag set by NoGatewayApFragment.
            SetupSolutionPackActivity.block = false;



            // Guava copies the model's undiscovered set into a list before it is ordered by
            // gateway.
            final LinkedList<String> undiscoveredApList = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
            // Example: one undiscovered AP ordered by a live gateway gives size 1, so discovery
            // opens; with a gateway that is not alive, the fragment waits for an event instead.
            if (undiscoveredApList != null && getModel().getOrderedListByGatewayAp(undiscoveredApList).size() > 0 && getModel().isGatewayApAlive()) {
                NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";

                if (manager != null) {
                    manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                }
                // Returning skips the subscription, so onPause has nothing new to dispose.
                return;
            }


            // Registered after the immediate check, so it covers APs found while this step is
            // showing.
            subscription = getReplayBus().register(NewApFoundEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(

                            new Consumer<NewApFoundEvent>() {
                                @Override
                                public void accept(NewApFoundEvent event) throws Exception {

                                    // The event's device is not inspected; any found AP moves the
                                    // flow to discovery.
                                    NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                    if (manager != null) {
                                        manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                                    }


                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            }
                    );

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
        if(v==continueButton){
            // The flag is set before going back, so PlacementFragment goes back once more on
            // resume, skipping two steps in total.
            PlacementFragment.revert = true;
            if (manager != null) {
                manager.gotoPreviousStep();
            }

        }
    }

    /**
     * Bound in onCreateView, where continue is relabelled with the next string and cancel is
     * hidden.
     */
    Button continueButton;
    Button cancelButton;

    @Override
    public void onPause() {
        super.onPause();
        // Disposing here stops a found AP from changing the step while this fragment is paused.
        if(subscription!=null){
            subscription.dispose();
        }

    }
}
