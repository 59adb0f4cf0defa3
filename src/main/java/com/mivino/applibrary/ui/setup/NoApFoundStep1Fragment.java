/*
 * Shows the setup step reached when no access point was found, and decides on each resume where
 * setup should go next. onResume reads the model's discovery state: undiscovered access points
 * with a live gateway lead to the new-device discovery step. A mesh with missing nodes leads to
 * the lost-AP step unless the "dontAsk" preference is set, and a complete mesh goes through
 * navigateToRelatedStep to consent, default SSID setup or the main menu. When none of these holds,
 * it subscribes to three bus events and makes the same decision when one arrives; onPause disposes
 * those subscriptions. A long press on the content area offers a log upload, which
 * onMessageDialogFragmentResult starts.
 */
package com.mivino.applibrary.ui.setup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.GetSystemResponse;
import com.mivino.applibrary.api.events.ConnectedToGuestNetworkEvent;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.api.events.NewApFoundEvent;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.base.FileUploadAsyncTask;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.LinkedList;

/**
 * Displays the message that no AP is found
 */
public class NoApFoundStep1Fragment extends BaseFragment<NoApFoundStep1Fragment> implements SetupManager.FragmentCallback, View.OnClickListener, MessageDialogFragment.Listener {
    /**
     * Name of the step chosen by onResume or an event handler, handed to the manager and returned
     * by getNextStepName; the new-device discovery step is the only value ever stored, and it
     * stays null until a branch picks it.
     */
    private String NEXT_FRAGMENT_BUNDLE_VALUE;
    /**
     * Set through setSetupManager; while it is null, navigateToRelatedStep and the button handlers
     * do nothing.
     */
    private SetupManager manager;
    /**
     * Event subscriptions are made only in onResume's waiting branch; each stays null until then
     * and is disposed in onPause.
     */
    private Disposable gatewayApReadyEvent;
    private Disposable newApFoundEvent;
    private Disposable connectedToGuestNetworkEvent;


    Button retryButton;
    Button reviewSetupButton;
    LinearLayout containerLayout;

    /**
     * How long, in milliseconds, the container must be held before the log upload dialog appears.
     */
    private int longClickDuration = 3000;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; the delayed check reads it to
     * tell a held press from a released one.
     */
    private boolean isLongPress = false;
    /**
     * Created with the fragment, so delayed checks run on the looper of the thread that constructs
     * it; onDestroyView clears any pending check.
     */
    private final Handler longPressHandler = new Handler();
    /**
     * Identifier sent with the uploaded logs and shown in the success message; it is 0 until the
     * first upload is confirmed.
     */
    private long uniqueId = 0;

    @Override
    @SuppressWarnings("unchecked")
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's cancelButton serves as Retry and its continueButton as Review setup; both
        // are routed to onClick.
        View view = inflater.inflate(R.layout.fragment_no_ap_found, container, false);
        retryButton = (Button) view.findViewById(R.id.cancelButton);
        containerLayout = (LinearLayout) view.findViewById(R.id.containerLayout);
        reviewSetupButton = (Button) view.findViewById(R.id.continueButton);
        reviewSetupButton.setText(getString(R.string.reviewSetup));
        reviewSetupButton.setOnClickListener(this);
        retryButton.setText(getString(R.string.retry));
        retryButton.setOnClickListener(this);
        // Touch handler emulating a long press: ACTION_DOWN arms a delayed check and ACTION_UP or
        // ACTION_CANCEL disarms it, so a release before 3000 ms suppresses the dialog.
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    isLongPress = true;
                    // The check armed by an earlier press is dropped, so only the current press
                    // can show the dialog.
                    longPressHandler.removeCallbacksAndMessages(null);
                    longPressHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                          if(isLongPress){
                              MessageDialogFragment.show(getHostFragmentManager(), "SendingLogsDialogFragment", 0, null, getResources().getString(R.string.sending_logs_dialog_info), null, getResources().getString(R.string.base_ok), null);
                          }

                        }
                    }, longClickDuration);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    isLongPress = false;
                }
            // Returning true consumes ACTION_DOWN, which lets the matching ACTION_UP or
            // ACTION_CANCEL reach this listener and clear the flag.
            return true;
        }
    });

        return view;
    }

    /**
     * Picks the step after discovery. With consent given or one of the listed application flags
     * set, a gateway whose system response reports a default placeholder goes to default SSID
     * setup, except under STRONG_APPLICATION; otherwise setup ends at the main menu. Without
     * consent it jumps to the consent step. Nothing happens when manager or the gateway IP is
     * null.
     */
    public void navigateToRelatedStep() {
        if (manager != null) {
            String gateWayDeviceIp = getModel().getGateWayDeviceIp();
            if (gateWayDeviceIp != null) {
                // The system response is found in two hops: the gateway IP maps to a serial
                // number, which then keys the response map.
                String serialNumberKey = getModel().getSerialNumberMap().get(gateWayDeviceIp);
                GetSystemResponse getSystemResponse = getModel().getSystemResponseMap().get(serialNumberKey);
                if ((getModel().userPreferences.getConsentApproval() || Configuration.STRONG_APPLICATION || Configuration.TDC_APPLICATION || com.mivino.applibrary.Configuration.ABB_APPLICATION || Configuration.WAOO_APPLICATION)) {
                    if (getSystemResponse.getResult().is_default_placeholder() && !Configuration.STRONG_APPLICATION) {
                        manager.jumpToStep("step_default_ssid_setting");
                    } else {
                        goToMainMenu();
                    }
                } else {
                    manager.jumpToStep("start_consent");
                }
            }
        }
    }

    public void goToMainMenu() {
        getActivity().finish();
        onAction(getModel().actionModel.getMainActivityAction());
    }

    @Override
    public void onResume() {
        if (manager != null) {
            manager.onFragmentResumed(this);
        }

        super.onResume();
        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(), "NoApFoundStep1Fragment");
        SetupSolutionPackActivity.block = false;
        // Read once and captured by the event handlers below, so later comparisons use the mesh
        // size known at resume time while the discovered set is read afresh each time.
        final int meshTypeCount = getModel().getMeshTypeCount();
        // A one-element array, because the anonymous gateway handler must reassign the list and
        // captured locals have to be effectively final.
        final LinkedList<String>[] list = new LinkedList[]{Lists.newLinkedList(getModel().getUnDiscoveredApSet())};

        //in case we discover new AP info
        if (getModel().getOrderedListByGatewayAp(list[0]) != null && getModel().getOrderedListByGatewayAp(list[0]).size() > 0 && getModel().isGatewayApAlive()) {
            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
            // As in the other branches, manager is checked for null before use.
            if (manager != null) {
                manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
            }
        } else {
            // Example: meshTypeCount 3 with 2 discovered, a live gateway and an undiscovered mesh
            // node leads to the lost-AP step, or straight to navigateToRelatedStep when the user
            // chose not to be asked.
            if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().isGatewayApAlive() && getModel().existsAnyUndiscoveredApInMesh()) { //in case we discover a missing mesh node
                // The "dontAsk" flag in "my_preferences" defaults to false, so the lost-AP step is
                // shown unless the flag was stored as true.
                if (getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getBoolean("dontAsk", false)) {
                    navigateToRelatedStep();
                } else {
                    if (manager != null) {
                        manager.replaceCurrentStep("step_lost_ap");
                    } else {
                        navigateToRelatedStep();
                    }
                }
            } else { //in case all mesh nodes are discovered or we have gateway only
                // With counts equal, a live gateway and nothing undiscovered in the mesh, setup
                // moves on; any other mix, such as a gateway that is not alive, waits for events
                // instead.
                if (meshTypeCount == getModel().getDiscoveredApSet().size() && getModel().isGatewayApAlive() && !getModel().existsAnyUndiscoveredApInMesh()) {
                    navigateToRelatedStep();
                }else {
                    // Waiting branch: each subscription delivers on the main thread, and its
                    // Disposable is kept so onPause can end it.
                    newApFoundEvent = getBus().register(NewApFoundEvent.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<NewApFoundEvent>() {
                                        @Override
                                        public void accept(NewApFoundEvent event) throws Exception {
                                            // Events are ignored while the gateway is not alive,
                                            // so this step stays on screen.
                                            if(getModel().isGatewayApAlive()){
                                                // An undiscovered device goes to discovery; a
                                                // discovered one leads to the lost-AP check with the
                                                // same count comparison as onResume, and otherwise
                                                // to navigateToRelatedStep.
                                                if (!event.getAccessPointDevice().isDiscovered()) {
                                                    NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                                    if(manager != null){
                                                        manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                                                    }
                                                }else if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().existsAnyUndiscoveredApInMesh()) {
                                                    if (getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getBoolean("dontAsk", false)) {
                                                        navigateToRelatedStep();
                                                    } else {
                                                        if (manager != null) {
                                                            manager.replaceCurrentStep("step_lost_ap");
                                                        }else {
                                                            navigateToRelatedStep();
                                                        }

                                                    }
                                                } else {
                                                    navigateToRelatedStep();
                                            }
                                            }
                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });

                    // Joining the guest network replaces this step with the guest network step.
                    connectedToGuestNetworkEvent = getBus().register(ConnectedToGuestNetworkEvent.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<ConnectedToGuestNetworkEvent>() {
                                        @Override
                                        public void accept(ConnectedToGuestNetworkEvent connectedToGuestNetworkEvent) throws Exception {

                                            manager.replaceCurrentStep("step_connected_guest_network");
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                    gatewayApReadyEvent = getBus().register(GatewayApReadyEvent.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<GatewayApReadyEvent>() {
                                        @Override
                                        public void accept(GatewayApReadyEvent gatewayApReadyEvent) throws Exception {
                                            String gateWayDeviceIp = gatewayApReadyEvent.getIp();
                                            // The device is looked up in the AP map by the IP
                                            // carried in the event.
                                            AccessPointDevice accessPointDevice = getModel().getApMap().get(gateWayDeviceIp);
                                            if (accessPointDevice.isDiscovered()) {
                                                // The undiscovered set is read afresh here,
                                                // unordered, unlike the ordered list checked in
                                                // onResume, and the new list replaces the one
                                                // captured at resume.
                                                list[0] = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
                                                if (list[0] != null && list[0].size() > 0) {
                                                    NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                                    if(manager!= null){
                                                        manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                                                    }
                                                } else if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().existsAnyUndiscoveredApInMesh()) {
                                                    if (getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getBoolean("dontAsk", false)) {
                                                        navigateToRelatedStep();
                                                    } else {
                                                        if (manager != null) {
                                                            manager.replaceCurrentStep("step_lost_ap");
                                                        }else {
                                                            navigateToRelatedStep();
                                                        }

                                                    }
                                                } else {
                                                    navigateToRelatedStep();
                                                }
                                            } else {
                                                // A gateway that is not yet discovered itself sends
                                                // setup to the discovery step.
                                                NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                                if(manager!= null){
                                                    manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                                                }
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                }
            }
        }
    }


    @Override
    public void onPause() {
        // Ending the subscriptions on pause means events arriving in the background change
        // nothing; the next onResume evaluates the state again and subscribes anew if still
        // waiting.
        super.onPause();
        if (gatewayApReadyEvent != null)
            gatewayApReadyEvent.dispose();
        if (newApFoundEvent != null)
            newApFoundEvent.dispose();
        if (connectedToGuestNetworkEvent != null)
            connectedToGuestNetworkEvent.dispose();
    }

    @Override
    public void onDestroyView() {
        // Drops a pending long-press check so the dialog is not posted after the view is gone.
        longPressHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Returns the step name chosen here, or null if no branch has chosen one.
     */
    public String getNextStepName() {
        if (NEXT_FRAGMENT_BUNDLE_VALUE != null) {
            return NEXT_FRAGMENT_BUNDLE_VALUE;
        }

        return null;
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

        // Review setup ends the current step. Retry goes back one step and, when the manager
        // reports there is no previous step, dispatches the setup pack activity action. Both do
        // nothing without a manager.
        if (v == reviewSetupButton) {
            if (manager != null) {
                manager.finishCurrentStep();
            }
        } else if (v == retryButton) {
            if (manager != null) {
                if (!manager.gotoPreviousStep()) {
                    onAction(getModel().actionModel.getSetupSolutionPackActivityAction());
                }
            }
        }
    }

    public void showFileUploadResultDialog(String result) {
        // Only the exact text "200" counts as success and shows uniqueId in the message. Any other
        // value, including the empty string passed when there is no cache directory, shows the
        // failure text. Both dialogs use the same tag.
        if (result.equals("200")) {
            MessageDialogFragment.show(getHostFragmentManager(), "fileUploadSuccessDialogFragment", 0, null, String.format(getResources().getString(R.string.sending_logs_successfully), uniqueId + ""),
                    null,getResources().getString(R.string.base_ok), null);
        } else {
            MessageDialogFragment.show(getHostFragmentManager(), "fileUploadSuccessDialogFragment", 0, null, getResources().getString(R.string.sending_logs_failed),
                    null, getResources().getString(R.string.base_ok), null);
        }

    }

    @Override
    public void onMessageDialogFragmentResult(String tag, MessageDialogFragment.Result result) {
        // Only the log dialog's neutral button starts an upload; other dialogs and buttons are
        // ignored.
        if (tag.equals("SendingLogsDialogFragment")) {
            if (result == MessageDialogFragment.Result.NEUTRAL_BUTTON_CLICKED) {
                try {
                    // The id is the current time in tenths of a second, e.g. 1234567890 ms gives
                    // 12345678.
                    uniqueId = System.currentTimeMillis() / 100;
                }catch (Exception e){
                    uniqueId = System.currentTimeMillis();
                }
                // Uploads from the external cache directory. getExternalCacheDir returns null when
                // external storage is unavailable; the failure text is shown then.
                File cacheDir = getActivity().getExternalCacheDir();
                if (cacheDir == null) {
                    showFileUploadResultDialog("");
                    return;
                }
                // The task receives the cache path and the id as text; this method does not wait
                // for it to finish.
                new FileUploadAsyncTask(getActivity()).execute(cacheDir.getPath().toString(), uniqueId + "");
            }
        }
    }
}
