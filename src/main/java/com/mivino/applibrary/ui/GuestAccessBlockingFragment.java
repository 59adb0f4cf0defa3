/*
 * Blocking step for a SetupManager-driven flow, shown as a fragment. On resume it reports itself
 * to the manager, sets the static block flag, and listens for a gateway AP ready event on the
 * replay bus and for the first Wi-Fi state change on the normal bus. Either event asks the manager
 * to replace this fragment with the next step. Subscriptions live from onResume to onPause, and
 * setSetupManager must have been called before any event arrives, because onWifiOrApConnected uses
 * the manager directly.
 */
package com.mivino.applibrary.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.api.events.WiFiStateChangeEvent;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.ui.setup.SetupManager;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class GuestAccessBlockingFragment extends BaseFragment<GuestAccessBlockingFragment> implements
        SetupManager.FragmentCallback {

    /**
     * Subscription from getReplayBus(), kept apart from bus so onPause can dispose each one.
     */
    private Disposable replayBus = null;
    private Disposable bus = null;
    private SetupManager setupManager;

    @Override
    public void setSetupManager(SetupManager setupManager) {
        this.setupManager = setupManager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_blocking_fragment, container, false);
        return v;
    }

    @Override
    public void onResume() {
        // The manager hears of the resume before super.onResume() runs, and only if a manager has
        // been set.
        if(setupManager != null)
            setupManager.onFragmentResumed(this);
        super.onResume();
        SetupSolutionPackActivity.block = true;
        // Unlike the Wi-Fi subscription below, this one has no take(1), so each AP ready event
        // received while resumed calls replaceWithNextStep.
        replayBus = getReplayBus().register(GatewayApReadyEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GatewayApReadyEvent>() {
                    @Override
                    public void accept(GatewayApReadyEvent gatewayApReadyEvent) throws Exception {
                        onWifiOrApConnected();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        // Only the first Wi-Fi state event after resuming calls replaceWithNextStep.
        bus = getBus().register(WiFiStateChangeEvent.class).take(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WiFiStateChangeEvent>() {
                    @Override
                    public void accept(WiFiStateChangeEvent wiFiStateChangeEvent) throws Exception {
                        onWifiOrApConnected();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Do Nothing
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The manager is told before the superclass saves its state, using the same null guard as
        // onResume.
        if(setupManager != null)
            setupManager.onFragmentSaveInstanceState(this);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // A new pair of subscriptions is created on the next onResume, so both must end here to
        // avoid duplicate handlers.
        if (replayBus != null)
            replayBus.dispose();
        if (bus != null)
            bus.dispose();
    }

    /**
     * Both event handlers lead here, and the call requires setupManager to be non-null.
     */
    private void onWifiOrApConnected() {
        setupManager.replaceWithNextStep();
    }
}
