/*
 * Shows a blocking screen while resumed and moves on to the setup solution pack action when the
 * gateway access point reports ready or the Wi-Fi state changes. onResume sets the shared static
 * SetupSolutionPackActivity.block flag and opens two bus subscriptions. onPause disposes both and
 * resets inProgress, so each resume/pause cycle opens and closes its own pair.
 */
package com.mivino.applibrary.ui;

import android.os.Bundle;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.api.events.WiFiStateChangeEvent;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class GuestAccessBlockingActivity extends BaseActivity<GuestAccessBlockingActivity> {

    /**
     * Subscription to GatewayApReadyEvent on the model's bus; it is disposed in onPause and
     * recreated on each onResume.
     */
    private Disposable subscriptionBus = null;
    private Disposable bus = null;
    /**
     * Lets only the first WiFiStateChangeEvent in each resumed period trigger the action; onPause
     * clears it so the next resume can trigger again.
     */
    private boolean inProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blocking_fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        SetupSolutionPackActivity.block = true;
        subscriptionBus = getModel().getBus().register(GatewayApReadyEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GatewayApReadyEvent>() {
                    @Override
                    public void accept(GatewayApReadyEvent gatewayApReadyEvent) throws Exception {
                            // This path is not gated by inProgress and does not set it, so every
                            // GatewayApReadyEvent received while resumed calls onAction.
                            onAction(getModel().actionModel.getSetupSolutionPackActivityAction());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        // This listens on getBus(), while the AP event above uses getModel().getBus(); both are
        // observed on the main thread, so onAction and inProgress are only touched from that
        // thread.
        bus = getBus().register(WiFiStateChangeEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WiFiStateChangeEvent>() {
                    @Override
                    public void accept(WiFiStateChangeEvent wiFiStateChangeEvent) throws Exception {
                        if(!inProgress) {
                            onAction(getModel().actionModel.getSetupSolutionPackActivityAction());
                            inProgress = true;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Do Nothing
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        inProgress = false;
        // Ending both subscriptions here stops events from reaching the handlers while paused.
        if (subscriptionBus != null)
            subscriptionBus.dispose();
        if (bus != null)
            bus.dispose();
    }

}
