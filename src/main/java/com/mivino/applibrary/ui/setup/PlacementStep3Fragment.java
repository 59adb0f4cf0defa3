/*
 * Shows the third placement step, which has a next button and a placement-guide text view. Its
 * resume routing matches the other placement steps: it jumps to new-device discovery when a live
 * gateway has ordered undiscovered APs, and otherwise waits for a NewApFoundEvent, here on getBus
 * rather than getReplayBus. Clicking the guide logs an analytics event and jumps to
 * step_placement; next finishes the step. The subscription is disposed in onPause.
 */
package com.mivino.applibrary.ui.setup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.NewApFoundEvent;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;

public class PlacementStep3Fragment extends BaseFragment<PlacementStep3Fragment> implements SetupManager.FragmentCallback, View.OnClickListener {



    private String NEXT_FRAGMENT_BUNDLE_VALUE;
    private TextView placementGuideTextView;
    private SetupManager manager;
    private Disposable subscription;


    public PlacementStep3Fragment() {
    }

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_place_devices_step3, container, false);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        // The guide text view becomes clickable once this fragment is set as its listener below.
        placementGuideTextView = (TextView) rootView.findViewById(R.id.placementGuideTextView);
        continueButton = (Button) rootView.findViewById(R.id.continueButton);
        continueButton.setText(this.getString(R.string.next));
        placementGuideTextView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        cancelButton.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        if (manager != null)
            manager.onFragmentResumed(this);
        super.onResume();
        // Clears the activity-wide flag set by NoGatewayApFragment.
        SetupSolutionPackActivity.block = false;



            final LinkedList<String> undiscoveredApList = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
            // Example: two undiscovered APs ordered by a live gateway give size 2, so discovery
            // opens and the return skips the subscription; with an empty ordered list, the
            // fragment waits.
            if (undiscoveredApList != null && getModel().getOrderedListByGatewayAp(undiscoveredApList).size() > 0 && getModel().isGatewayApAlive()) {
                NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";

                if (manager != null) {
                    manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                }
                return;
            }


            // Subscribes on getBus, while PlacementFragment and PlacementStep2Fragment use
            // getReplayBus.
            subscription = getBus().register(NewApFoundEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<NewApFoundEvent>() {
                                @Override
                                public void accept(NewApFoundEvent event) throws Exception {

                                    // Any found AP moves to discovery, whether its device is
                                    // discovered or not.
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
        // Continue finishes the step; the guide text view goes to step_placement instead.
        if(v==continueButton){
            if(manager != null){
                manager.finishCurrentStep();
            }
        }
        else if(v==placementGuideTextView){
            // Logs the click with this class's canonical name and an empty string before leaving
            // for step_placement.
            GoogleAnalyticsHelper.sendEvent(getBaseActivity(), this.getClass().getCanonicalName(), GoogleAnalyticsHelper.Events.PLACEMENT_GUIDE_CLICKED, "");
            if(manager != null){
                manager.jumpToStep("step_placement");
            }
        }
    }

    Button continueButton;
    Button cancelButton;

    @Override
    public void onPause() {
        // Disposing here stops a found AP from changing the step while this fragment is paused.
        super.onPause();
        if(subscription!=null){
            subscription.dispose();
        }

    }
}
