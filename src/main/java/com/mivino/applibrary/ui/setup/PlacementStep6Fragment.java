/*
 * Runs a five-minute waiting screen that shows a draining progress bar and an MM:SS countdown
 * while watching for newly found access points. Each resume starts a fresh timer on the main
 * looper and then checks the model. Undiscovered APs ordered under a live gateway AP send the flow
 * straight to "step_new_device_discover0"; otherwise a NewApFoundEvent from the bus does the same.
 * If the countdown runs out first, the manager jumps to "step_placement_step7". onPause drops the
 * pending post, cancels the timer and disposes the subscription, while the Skip button finishes
 * the whole activity.
 */
package com.mivino.applibrary.ui.setup;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.NewApFoundEvent;
import com.mivino.applibrary.base.BaseFragment;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;

public class PlacementStep6Fragment extends BaseFragment<PlacementStep6Fragment> implements SetupManager.FragmentCallback, View.OnClickListener {
    private ProgressBar progressBar;

    private TextView tvTimeCount;

    Button cancelButton;

    Button skipButton;

    private SetupManager manager;

    /**
     * Replaced on every resume and cancelled in onPause; it is null until the first posted
     * runnable has run.
     */
    CountDownTimer countDownTimer = null;

    private String NEXT_FRAGMENT_BUNDLE_VALUE;

    private Disposable subscription;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_place_devices_step6, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        tvTimeCount = (TextView) rootView.findViewById(R.id.tvTimeCount);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        skipButton = (Button) rootView.findViewById(R.id.continueButton);

        skipButton.setText(getString(R.string.skip));
        skipButton.setOnClickListener(this);

        cancelButton.setVisibility(View.GONE);

        return rootView;
    }

    private void initializeTimer()
    {
        // 300 matches the countdown in seconds, so the bar starts full and drops by one on each
        // tick.
        progressBar.setMax(300);
        // Posting to the main-looper handler builds and starts the timer on the main thread after
        // onResume returns. It also lets onPause remove the post if it has not run yet.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Five minute countdown, ticking once per second
                countDownTimer = new CountDownTimer(5 * 60 * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // Example: 125400 ms left gives floor(125.4) = 125, so the bar shows 125
                        // of 300. The text takes 125 / 60 = 2 and 125 % 60 = 5, printed as
                        // "02:05".
                        progressBar.setProgress((int) Math.floor(millisUntilFinished / 1000.0));
                        tvTimeCount.setText(new StringBuilder().append(String.format("%02d", ((int) Math.floor(millisUntilFinished / 1000.0) / 60)))
                                .append(":").append(String.format("%02d", ((int) Math.floor(millisUntilFinished / 1000.0) % 60))));
                    }

                    // Runs only when the full countdown elapses without onPause having cancelled
                    // the timer.
                    public void onFinish() {
                        if(manager != null)
                            manager.jumpToStep("step_placement_step7");
                    }
                };
                countDownTimer.start();
            }
        });
    }

    @Override
    public void onResume() {
        // The timer is posted before the AP check, so it is posted even when this resume jumps
        // straight on. onPause then removes the post or cancels the timer.
        initializeTimer();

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
            // retry(2) resubscribes to the bus up to two times after an error, so the empty error
            // consumer sees only the third failure.
            subscription = getBus().register(NewApFoundEvent.class)
                    .retry(2)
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

        // Cancelling here keeps onFinish from jumping to step 7 while paused. A post still pending
        // from onResume is dropped too, so it cannot create a timer after this runs.
        handler.removeCallbacksAndMessages(null);
        if(countDownTimer != null)
            countDownTimer.cancel();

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
        // Skip leaves setup entirely by finishing the host activity rather than moving to another
        // step.
        if (view == skipButton) {
            getActivity().finish();
        }
    }
}
