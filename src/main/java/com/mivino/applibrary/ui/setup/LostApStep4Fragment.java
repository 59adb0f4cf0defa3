/*
 * Shows a three-minute countdown step in the lost-access-point setup flow, with a single skip
 * button that closes the activity and fires the main-activity action. Each resume reports to the
 * SetupManager and restarts the timer. It then either jumps straight to
 * "step_new_device_discover0", when the model has ordered undiscovered access points and a live
 * gateway, or subscribes to NewApFoundEvent on the bus to make that jump later. If the countdown
 * ends first, the manager finishes the current step. onPause tears down the timer, pending posts
 * and the subscription, so nothing from an earlier resume outlives the pause.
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
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;

public class LostApStep4Fragment extends BaseFragment<LostApStep4Fragment> implements SetupManager.FragmentCallback, View.OnClickListener {
    private SetupManager manager;
    /**
     * Step name returned by getNextStepName; it is set only when a jump to the discover step is
     * chosen.
     */
    private String NEXT_FRAGMENT_BUNDLE_VALUE;

    Button cancelButton, continueButton;
    private TextView tvTimeCount;
    private ProgressBar progressBar;
    CountDownTimer countDownTimer = null;
    /**
     * Main-looper handler used to post the timer's creation; onPause clears its queue so a post
     * that has not yet run never starts a timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Exists only when onResume took the waiting branch; onPause disposes it.
     */
    private Disposable subscription;

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lost_ap_step4, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvTimeCount = (TextView) view.findViewById(R.id.tvTimeCount);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        // The cancel button stays hidden; the continue button, relabelled as skip, is the only
        // button the user sees here.
        cancelButton.setVisibility(View.GONE);

        continueButton = (Button) view.findViewById(R.id.continueButton);
        continueButton.setText(getString(R.string.skip));
        continueButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        if (manager != null) {
            manager.onFragmentResumed(this);
        }

        super.onResume();

        // The timer is started even when the check below jumps away at once; the following onPause
        // cancels it.
        initializeTimer();
        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(), "LostApStep4Fragment");

        SetupSolutionPackActivity.block = false;

        // Copies the model's undiscovered access-point set into a list so it can be ordered by
        // gateway.
        LinkedList unDiscoveredApList = Lists.newLinkedList(getModel().getUnDiscoveredApSet());

        // Example: if the ordered list holds two access points and the gateway is alive, the flow
        // jumps now; an empty list or a dead gateway falls through to waiting for an event.
        if (unDiscoveredApList != null && getModel().getOrderedListByGatewayAp(unDiscoveredApList).size() > 0 && getModel().isGatewayApAlive()) {
            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
            if (manager != null) {
                manager.jumpToStep(NEXT_FRAGMENT_BUNDLE_VALUE);
            }

        } else {
            // retry(2) resubscribes up to two times after an error, after which the empty error
            // consumer absorbs it and only the timer or skip can move on; observeOn keeps
            // jumpToStep on the main thread.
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

    private void initializeTimer() {
        // A maximum of 180 matches the 180000 ms timer in whole seconds, so the bar counts down to
        // zero with the clock.
        progressBar.setMax(180);
        handler.post(new Runnable() {
            @Override
            public void run() {
                countDownTimer = new CountDownTimer(180000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Example: 125400 ms left gives 125.4 s, floored to 125, so progress is
                        // 125 and the text reads "02:05".
                        double seconds = millisUntilFinished / 1000.0;
                        progressBar.setProgress((int) Math.floor(seconds));
                        tvTimeCount.setText(String.format("%02d", (int) Math.floor(seconds) / 60) + ":" + String.format("%02d", (int) Math.floor(seconds) % 60));
                    }

                    @Override
                    public void onFinish() {
                        if (manager != null) {
                            // Reached only if no jump happened and onPause did not cancel the
                            // timer within three minutes.
                            manager.finishCurrentStep();
                        }
                    }
                };
                countDownTimer.start();
            }
        });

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
        if (v == continueButton) {
            goToMainMenu();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancelling here stops onFinish from finishing a step that is no longer shown; a post
        // still pending from onResume is dropped too. onResume starts a fresh three-minute timer
        // each time.
        handler.removeCallbacksAndMessages(null);
        if(countDownTimer != null) countDownTimer.cancel();
        if(subscription != null) subscription.dispose();
    }

    public void goToMainMenu() {
        // Closes this setup activity, then hands the model's main-activity action to onAction.
        getActivity().finish();
        onAction(getModel().actionModel.getMainActivityAction());
    }
}
