/*
 * Drives the access-point search step of a setup flow: a 30 second countdown runs while the
 * fragment decides, from the model's discovered and undiscovered access-point sets and gateway
 * liveness, which step the SetupManager should show next. On each resume it first tries to decide
 * at once; if no rule matches, it subscribes to gateway-ready, guest-network and new-AP bus events
 * and repeats the same decision when one arrives. The manager must be supplied through
 * setSetupManager. The subscriptions live only between onResume and onPause, and the timer is
 * paused and resumed along with them. When the search ends without a specific step,
 * navigateToRelatedStep picks consent, default SSID setting or the main menu.
 */
package com.mivino.applibrary.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.GetSystemResponse;
import com.mivino.applibrary.api.events.ConnectedToGuestNetworkEvent;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.api.events.NewApFoundEvent;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.ui.setup.SetupManager;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;
import com.mivino.applibrary.util.CountDownTimer;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Receives its SetupManager through FragmentCallback and the results of the two-node and
 * three-node placement dialogs through MessageDialogFragment.Listener.
 */
public class SearchApFragment extends BaseFragment<SearchApFragment> implements
        SetupManager.FragmentCallback,
        MessageDialogFragment.Listener {

    private TextView tvTimeCount;
    /**
     * Step name last chosen for the manager; every assignment in this class uses
     * "step_new_device_discover0", and it stays null until one of those branches runs, so
     * getNextStepName returns null before that.
     */
    private String NEXT_FRAGMENT_BUNDLE_VALUE;
    /**
     * Set through setSetupManager and possibly null, so most calls guard it; navigateToRelatedStep
     * does nothing at all without it.
     */
    private SetupManager manager;
    private ProgressBar progressBar;
    /**
     * These four subscriptions are only created in the waiting branch of onResume and are disposed
     * in onPause; each later resume that reaches that branch overwrites them with new ones.
     */
    private Disposable subscription = null;
    private Disposable gatewayApReadyEvent = null;
    private Disposable connectedToGuestNetworkEvent = null;
    /**
     * Created asynchronously by initializeTimer, so it can still be null during the first
     * onResume.
     */
    CountDownTimer countDownTimer = null;
    private Disposable subscriptionBus = null;

    public String getNextStepName() {
        return NEXT_FRAGMENT_BUNDLE_VALUE;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);
        // The timer is built once per view; later onPause and onResume calls only pause and resume
        // this same instance.
        initializeTimer();

    }


    // 30 second search countdown; when it runs out the "no AP found" step is shown
    private void initializeTimer() {

        // Progress is counted in whole seconds remaining, so the bar runs down from 30 to 0,
        // matching the 30000 ms timer below.
        progressBar.setMax(30);

        // Posting defers creation to a later main-thread message, which is why countDownTimer may
        // be null when onResume first runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                countDownTimer = new CountDownTimer(30000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {


                        // Example: 25400 ms left gives floor(25.4) = 25, so the bar shows 25 of 30
                        // and the label below shows 00:25; 30000 ms gives 00:30.
                        progressBar.setProgress((int) Math.floor((double) millisUntilFinished / 1000));

                        tvTimeCount.setText(String.format("%02d",
                                (int) Math.floor((double) millisUntilFinished / 1000) / 60)
                                + ":" + String.format("%02d",
                                (int) Math.floor((double) millisUntilFinished / 1000) % 60));


                    }

                    @Override
                    public void onFinish() {
                        // Reaching zero without any decision sends the flow to the no-AP-found
                        // step; with no manager nothing happens.
                        if (manager != null)
                            manager.jumpToStep("step_no_ap_found_step1");

                    }
                };
                Log.d("log","countDownTimer.start");
                countDownTimer.start();
            }
        });


    }

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_ap, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvTimeCount = (TextView) view.findViewById(R.id.tvTimeCount);


        return view;
    }

    @Override
    public void onResume() {
        // Final so that the event handlers below compare against the mesh-type count read at
        // resume time.
        final int meshTypeCount;
        // The manager is told about the resume before the superclass handling and before any step
        // decision below.
        if (manager != null) manager.onFragmentResumed(this);
        super.onResume();

        if (countDownTimer != null)
            countDownTimer.resume();

        meshTypeCount = getModel().getMeshTypeCount();

        LinkedList<String> unDiscoveredApPresent = Lists.newLinkedList(getModel().getUnDiscoveredApSet());


        // Decision order matters: new undiscovered APs win first, then a partly discovered mesh,
        // then a fully discovered one; if none of the three holds, including whenever the gateway
        // is not alive, the fragment waits for bus events instead.
        if ((getModel().getOrderedListByGatewayAp(unDiscoveredApPresent) != null && getModel().getOrderedListByGatewayAp(unDiscoveredApPresent).size() > 0) && getModel().isGatewayApAlive()) {

            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
            manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
        } else if ((meshTypeCount != getModel().getDiscoveredApSet().size()) && getModel().isGatewayApAlive() && getModel().existsAnyUndiscoveredApInMesh()) {

            // Some mesh members are still undiscovered, so the progress bar is hidden and, unless
            // the stored "dontAsk" preference is true, the lost-AP step is shown instead of moving
            // on.
            progressBar.setVisibility(View.GONE);
            if (getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getBoolean("dontAsk", false))
                navigateToRelatedStep();
            else if (manager != null)
                manager.replaceCurrentStep("step_lost_ap");
            else
                navigateToRelatedStep();

        } else if ((meshTypeCount == getModel().getDiscoveredApSet().size()) && getModel().isGatewayApAlive() && !getModel().existsAnyUndiscoveredApInMesh()) {
            // Every expected AP is discovered and the gateway is alive, so the search is finished.
            navigateToRelatedStep();
        } else {
            // Repeats the resume decision on gateway-ready events from the replay bus; retry(2)
            // resubscribes up to twice if that stream errors.
            subscriptionBus = getReplayBus().register(GatewayApReadyEvent.class)
                    .retry(2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GatewayApReadyEvent>() {
                        @Override
                        public void accept(GatewayApReadyEvent event) throws Exception {

                            String ip = event.getIp();
                            AccessPointDevice accessPointDevice = getModel().getApMap().get(ip);

                            // An IP not present in the AP map is ignored, leaving the search and
                            // the countdown running.
                            if (accessPointDevice == null) return;

                            if (accessPointDevice != null && accessPointDevice.isDiscovered()) {


                                // Unlike the resume check, this uses the raw undiscovered set
                                // rather than the gateway-ordered list and does not re-check
                                // gateway liveness.
                                LinkedList<String> unDiscoveredApPresent = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
                                if ((unDiscoveredApPresent != null && unDiscoveredApPresent.size() > 0)) {
                                    NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                    if (manager != null) {
                                        manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);

                                    }
                                } else if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().existsAnyUndiscoveredApInMesh()) {

                                    if (getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getBoolean("dontAsk", false))
                                        navigateToRelatedStep();
                                    else if (manager != null)
                                        manager.replaceCurrentStep("step_lost_ap");
                                    else
                                        navigateToRelatedStep();

                                } else {
                                    navigateToRelatedStep();
                                }

                            } else {

                                // A ready AP that is not yet discovered leads straight to the
                                // new-device discovery step.
                                NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                if (manager != null)
                                    manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                            }
                        }
                    });
            // Registers the same gateway-ready handling on getBus() as well, with an error
            // consumer that takes no action.
            gatewayApReadyEvent = getBus().register(GatewayApReadyEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GatewayApReadyEvent>() {
                                   @Override
                                   public void accept(GatewayApReadyEvent event) throws Exception {
                                       String ip = event.getIp();
                                       AccessPointDevice accessPointDevice = getModel().getApMap().get(ip);
                                       if (accessPointDevice == null) return;
                                       if (accessPointDevice.isDiscovered()) {

                                           LinkedList<String> unDiscoveredApPresent = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
                                           if ((unDiscoveredApPresent != null && unDiscoveredApPresent.size() > 0)) {
                                               NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                               if (manager != null) {
                                                   manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);

                                               }
                                           } else if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().existsAnyUndiscoveredApInMesh()) {

                                               if (getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getBoolean("dontAsk", false))
                                                   navigateToRelatedStep();
                                               else if (manager != null)
                                                   manager.replaceCurrentStep("step_lost_ap");
                                               else
                                                   navigateToRelatedStep();
                                           } else {
                                               navigateToRelatedStep();
                                           }

                                       } else {

                                           NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                           if (manager != null)
                                               manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {

                                   }
                               }
                    );
            // A guest-network connection overrides the search and moves to the
            // connected-guest-network step.
            connectedToGuestNetworkEvent = getBus().register(ConnectedToGuestNetworkEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ConnectedToGuestNetworkEvent>() {
                                   @Override
                                   public void accept(ConnectedToGuestNetworkEvent event) throws Exception {

                                       manager.replaceCurrentStep("step_connected_guest_network");

                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {

                                   }
                               }
                    );
            // A newly found AP is acted on only while the gateway is alive; otherwise the event is
            // dropped and the countdown keeps running.
            subscription = getBus().register(NewApFoundEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<NewApFoundEvent>() {
                                   @Override
                                   public void accept(NewApFoundEvent event) throws Exception {

                                       if (getModel().isGatewayApAlive()) {
                                           // A discovered AP ends the search through the lost-AP
                                           // check, while an undiscovered one leads to the
                                           // new-device discovery step.
                                           if (event.getAccessPointDevice().isDiscovered()) {

                                               if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().existsAnyUndiscoveredApInMesh()) {

                                                   if (getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getBoolean("dontAsk", false))
                                                       navigateToRelatedStep();
                                                   else if (manager != null)
                                                       manager.replaceCurrentStep("step_lost_ap");
                                                   else
                                                       navigateToRelatedStep();

                                               } else {

                                                   navigateToRelatedStep();

                                               }
                                           } else {
                                               NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                               if (manager != null)
                                                   manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);

                                           }

                                       }

                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {

                                   }
                               }
                    );
        }
        // Cleared on every resume, whichever branch ran.
        SetupSolutionPackActivity.block = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The manager is notified before the superclass writes the saved state.
        if (manager != null) manager.onFragmentSaveInstanceState(this);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();


        // The timer is paused and every bus subscription disposed so no event handler runs while
        // the fragment is paused; onResume re-evaluates and re-subscribes when needed.
        if (countDownTimer != null)
            countDownTimer.pause();

        if (subscription != null) {
            subscription.dispose();
        }
        if (connectedToGuestNetworkEvent != null) {
            connectedToGuestNetworkEvent.dispose();
        }
        if (gatewayApReadyEvent != null) {
            gatewayApReadyEvent.dispose();
        }
        if (subscriptionBus != null) {
            subscriptionBus.dispose();
        }

    }


    @Override
    public void onMessageDialogFragmentResult(String tag, MessageDialogFragment.Result result) {
        // All three dialog tags behave the same: positive goes to placement and negative finishes
        // through navigateToRelatedStep; any other tag or result is ignored.
        if (tag.equals("thirdDeviceInThreeNodeDialog")) {
            if (result == MessageDialogFragment.Result.POSITIVE_BUTTON_CLICKED) {
                manager.jumpToStep("step_placement");
            } else if (result == MessageDialogFragment.Result.NEGATIVE_BUTTON_CLICKED) {
                navigateToRelatedStep();
            }
        } else if (tag.equals("secondDeviceInThreeNodeDialog")) {
            if (result == MessageDialogFragment.Result.POSITIVE_BUTTON_CLICKED) {
                manager.jumpToStep("step_placement");
            } else if (result == MessageDialogFragment.Result.NEGATIVE_BUTTON_CLICKED) {
                navigateToRelatedStep();
            }
        } else if (tag.equals("secondInTwoNodeDialog")) {
            if (result == MessageDialogFragment.Result.POSITIVE_BUTTON_CLICKED) {

                manager.jumpToStep("step_placement");
            } else if (result == MessageDialogFragment.Result.NEGATIVE_BUTTON_CLICKED) {
                navigateToRelatedStep();
            }

        }
    }

    // Consent first, then the default SSID setting if the gateway still uses it, otherwise the main menu
    public void navigateToRelatedStep() {
        // Without a manager nothing happens, not even the main-menu fallback.
        if (manager != null) {

            // Consent is asked only when it is not yet approved and none of the four
            // application-variant flags in Configuration is set.
            if (!(getModel().userPreferences.getConsentApproval()) &&
                    !Configuration.STRONG_APPLICATION && !Configuration.TDC_APPLICATION
                    && !Configuration.ABB_APPLICATION && !Configuration.WAOO_APPLICATION)
                manager.jumpToStep("start_consent");
            else {

                // When the first variant flag is set, the SSID check is skipped and the flow goes
                // directly to the main menu.
                if (!Configuration.STRONG_APPLICATION) {

                    // The lookup chain runs from gateway IP to serial number to stored system
                    // response, and a null at any point falls through to the main menu. Example:
                    // the gateway IP maps to a serial whose response result reports
                    // is_default_placeholder() true, so the default SSID step is shown and the
                    // return skips goToMainMenu.
                    String gatewayDeviceIp = getModel().getGateWayDeviceIp();
                    if (gatewayDeviceIp != null) {
                        HashMap<String, String> serialNumberMap = getModel().getSerialNumberMap();
                        if (serialNumberMap != null) {
                            String gatewayDeviceSerialNumber = serialNumberMap.get(gatewayDeviceIp);
                            Map<String, GetSystemResponse> systemResponseMap = getModel().getSystemResponseMap();
                            if (systemResponseMap != null && systemResponseMap.get(gatewayDeviceSerialNumber) != null
                                    && systemResponseMap.get(gatewayDeviceSerialNumber).getResult() != null &&
                                    systemResponseMap.get(gatewayDeviceSerialNumber).getResult().is_default_placeholder()) {

                                manager.jumpToStep("step_default_ssid_setting");
                                return;
                            }
                        }
                    }
                }
                goToMainMenu();

            }
        }
    }

    public void goToMainMenu() {
        // The activity is finished first, and the main-activity action is still dispatched
        // afterwards in the same call, since finish does not interrupt the method.
        getActivity().finish();
        onAction(getModel().actionModel.getMainActivityAction());

    }
}
