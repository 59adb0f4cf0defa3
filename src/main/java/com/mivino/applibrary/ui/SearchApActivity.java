/*
 * Waits up to 30 seconds for the gateway access point to come up, showing the seconds left on a
 * progress bar and as mm:ss text. A bus event reporting the gateway AP alive cancels the
 * countdown, logs an analytics event and opens the setup action. If the countdown runs out, the
 * no-AP-found action opens instead. onPause pauses the timer and drops the subscription, and
 * onResume restores both.
 */
package com.mivino.applibrary.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.GatewayApStatusChangedEvent;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.util.CountDownTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SearchApActivity extends BaseActivity<SearchApActivity> {

    private TextView tvTimeCount;
    private ProgressBar progressBar;
    private Disposable  subscription = null;

    /**
     * Created inside a runnable posted to the main looper, so it may still be null when onResume
     * first runs.
     */
    CountDownTimer countDownTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ap);
        tvTimeCount = (TextView) findViewById(R.id.tvTimeCount);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        initializeTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(countDownTimer != null)   {
            countDownTimer.resume();
        }


        subscription = getBus().register(GatewayApStatusChangedEvent.class)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GatewayApStatusChangedEvent>() {
                    @Override
                    public void accept(GatewayApStatusChangedEvent gatewayApStatusChangedEvent) throws Exception {
                        // Only an alive event acts. An event reporting the AP as not alive is
                        // ignored and the countdown continues.
                        if(gatewayApStatusChangedEvent.isGatewayApAlive())   {
                            if(countDownTimer != null)   {
                                countDownTimer.cancel();
                            }
                            GoogleAnalyticsHelper.sendEvent(SearchApActivity.this,
                                    SearchApActivity.this.getClass().getCanonicalName(),
                                    GoogleAnalyticsHelper.Events.GATEWAY_AP_ALIVE,
                                    "");
                            onAction(getModel().actionModel.getSetupSolutionPackActivityAction());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    public void goToMainMenu() {
        finish();
        onAction(getModel().actionModel.getMainActivityAction());
    }


    /**
     * Back is disabled. The screen is left only through an AP event, the timeout action or
     * goToMainMenu.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(subscription != null) {
            subscription.dispose();
        }

        if(countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    /**
     * A bar maximum of 30 matches the 30,000 ms timer with 1,000 ms ticks, so progress equals the
     * whole seconds left.
     */
    private void initializeTimer() {
        progressBar.setMax(30);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                countDownTimer = new CountDownTimer(30000,1000) {
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left drive both views. Example: 29,400 ms floors to 29, so
                        // the bar is set to 29 and the text reads 00:29.
                        progressBar.setProgress((int) Math.floor(millisUntilFinished / 1000.));
                        tvTimeCount.setText(String.format("%02d", ((int) Math.floor(millisUntilFinished / 1000.) / 60)) + ":"
                                + String.format("%02d", ((int) Math.floor(millisUntilFinished / 1000.) % 60)));
                    }

                    public void onFinish() {
                        onAction(getModel().actionModel.getNoApFoundAction());
                    }
                };

                countDownTimer.start();
            }
        });
    }
}
