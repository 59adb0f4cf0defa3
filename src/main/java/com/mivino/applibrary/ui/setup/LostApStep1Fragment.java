/*
 * Shows the first numbered lost-AP screen, whose only button, Next, finishes the current step
 * through the SetupManager. Each resume clears the activity's static block flag. It then jumps to
 * the new-device discovery step when the model has gateway-ordered undiscovered APs and a live
 * gateway AP, and otherwise listens on the bus for a NewApFoundEvent to make that jump. A static
 * revert flag lets other code send this screen back one step the next time it resumes.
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

public class LostApStep1Fragment extends BaseFragment<LostApStep1Fragment> implements SetupManager.FragmentCallback, View.OnClickListener {
    Button cancelButton;
    Button continueButton;
    private SetupManager manager;
    private Disposable subscription;
    private String NEXT_FRAGMENT_BUNDLE_VALUE;
    /**
     * Shared by all instances; when true at resume it is cleared and the manager goes to the
     * previous step.
     */
    public static boolean revert = false;

    public LostApStep1Fragment() {

    }


    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_place_devices, container, false);

        this.cancelButton = rootView.findViewById(R.id.cancelButton);
        this.continueButton = rootView.findViewById(R.id.continueButton);

        this.continueButton.setText(getString(R.string.next));

        this.continueButton.setOnClickListener(this);

        this.cancelButton.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume() {
        if (manager != null) {
            manager.onFragmentResumed(this);
        }

        // Runs before super.onResume and before the discovery checks below, which still run
        // afterwards. The flag is cleared first so only one resume reverts, and a manager must be
        // set by then.
        if (revert) {
            revert = false;
            manager.gotoPreviousStep();
        }

        super.onResume();
        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(), "LostApStep1Fragment");
        SetupSolutionPackActivity.block = false;
        LinkedList<String> ssidList = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
        // The jump needs at least one AP in the gateway-ordered list and a live gateway AP; taking
        // it returns without subscribing to the bus.
        if (ssidList != null && getModel().getOrderedListByGatewayAp(ssidList).size() > 0) {

            if (getModel().isGatewayApAlive()) {
                NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                if (manager != null) {
                    manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                }
                return;
            }
        }

        // A bus error ends this subscription and goes to the empty handler, so listening stops
        // until the next resume registers again.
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
    public void onSaveInstanceState(Bundle outState) {
        // The manager is told before the base class saves state.
        if (manager != null) {
            manager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            // manager is null-checked here, as in onResume.
            if (manager != null) {
                manager.finishCurrentStep();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the subscribe in onResume; after an early return there, this disposes the
        // earlier subscription again, which RxJava treats as a no-op, or does nothing if none was
        // made.
        if (subscription != null) {
            subscription.dispose();
        }
    }

}
