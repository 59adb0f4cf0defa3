/*
 * Shows the placement step, whose next button finishes the step. On resume it either goes back,
 * jumps to new-device discovery, or waits for a new access point. The static revert flag, which
 * PlacementStep2Fragment sets before it goes back, makes this step go back once more on its next
 * resume. The wait is a NewApFoundEvent subscription on the replay bus, disposed in onPause.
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

public class PlacementFragment extends BaseFragment<PlacementFragment> implements SetupManager.FragmentCallback, View.OnClickListener {



    private String NEXT_FRAGMENT_BUNDLE_VALUE;
    private SetupManager manager;
    /**
     * Static so PlacementStep2Fragment can set it without a reference to this fragment; one flag
     * is shared by all instances.
     */
    public static boolean revert;
    private Disposable subscription;


    public PlacementFragment() {
    }

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_place_devices, container, false);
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

        // The flag is cleared before navigating so the step goes back only once.
        if(revert){
            revert = false;
            if (manager != null) {
                manager.gotoPreviousStep();
            }
            // super.onResume still runs before returning, as the Android lifecycle requires, while
            // the routing below is skipped.
            super.onResume();
            return;
        }

        super.onResume();

            // Clears the activity-wide flag set by NoGatewayApFragment.
            SetupSolutionPackActivity.block = false;

            final LinkedList<String> undiscoveredApList = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
            // Jumps only when the gateway is alive and has ordered undiscovered APs; the return
            // then skips the subscription below.
            if (undiscoveredApList != null && getModel().getOrderedListByGatewayAp(undiscoveredApList).size() > 0 && getModel().isGatewayApAlive()) {
                NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";

                if (manager != null) {
                    manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                }
                return;
            }


            // Any NewApFoundEvent leads to discovery, whether the device is discovered or not; the
            // subscription is kept so onPause can dispose it.
            subscription = getReplayBus().register(NewApFoundEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(

                            new Consumer<NewApFoundEvent>() {
                                @Override
                                public void accept(NewApFoundEvent event) throws Exception {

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
        // Continue finishes the step through the manager; the cancel button is hidden and gets no
        // listener.
        if(v==continueButton){
            if (manager != null) {
                manager.finishCurrentStep();
            }

        }
    }

    /**
     * Bound in onCreateView, where continue is relabelled with the next string.
     */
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
