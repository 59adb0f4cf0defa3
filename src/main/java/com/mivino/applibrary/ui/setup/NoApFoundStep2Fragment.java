/*
 * Shows the second setup step reached when no access point was found, where Next finishes the
 * step, and decides on each resume where setup should go next. onResume reads the model's
 * discovery state: undiscovered access points with a live gateway lead to new-device discovery.
 * Missing mesh nodes go through showMeshNodeDialog, and a complete mesh goes through
 * navigateToRelatedStep to consent, default SSID setup or the main menu. Otherwise it subscribes
 * to three bus events that repeat the decision when they arrive, and onPause disposes them.
 */
package com.mivino.applibrary.ui.setup;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.GetSystemResponse;
import com.mivino.applibrary.api.events.ConnectedToGuestNetworkEvent;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.api.events.NewApFoundEvent;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;

public class NoApFoundStep2Fragment extends BaseFragment<NoApFoundStep2Fragment> implements SetupManager.FragmentCallback, View.OnClickListener {
    /**
     * Only ever set to the new-device discovery step name; it is null until a branch chooses that
     * step, and getNextStepName returns it.
     */
    private String NEXT_FRAGMENT_BUNDLE_VALUE;

    /**
     * Null until setSetupManager is called; navigateToRelatedStep and onClick do nothing while it
     * is null.
     */
    private SetupManager manager;
    /**
     * Created only in onResume's waiting branch and disposed in onPause.
     */
    private Disposable gatewayApReadyEvent;
    private Disposable newApFoundEvent;
    private Disposable connectedToGuestNetworkEvent;


    Button cancelButton;
    Button nextButton;

    @Override
    @SuppressWarnings("unchecked")
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_ap_found2, container, false);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        nextButton = (Button) view.findViewById(R.id.continueButton);
        nextButton.setText(getString(R.string.next));
        nextButton.setOnClickListener(this);
        // The cancel button is hidden, so Next is the only action on this screen.
        cancelButton.setVisibility(View.GONE);
        return view;
    }

    /**
     * Makes the same choice as the first step. With consent or a listed application flag, a
     * default-placeholder gateway goes to default SSID setup unless STRONG_APPLICATION is set,
     * otherwise to the main menu; without consent it goes to the consent step. The response is
     * found by mapping the gateway IP to a serial number, then the serial to a response.
     */
    public void navigateToRelatedStep() {
        if (manager != null) {
            String gateWayDeviceIp = getModel().getGateWayDeviceIp();
            if (gateWayDeviceIp != null) {

                String serialNumberKey = getModel().getSerialNumberMap().get(gateWayDeviceIp);
                GetSystemResponse getSystemResponse = getModel().getSystemResponseMap().get(serialNumberKey);
                if ((getModel().userPreferences.getConsentApproval() || Configuration.STRONG_APPLICATION || Configuration.TDC_APPLICATION || Configuration.ABB_APPLICATION || Configuration.WAOO_APPLICATION)) {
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

    /**
     * Sends setup to the lost-AP step, or straight on when the "dontAsk" flag in "my_preferences"
     * is true; that flag defaults to false. Without a manager it falls back to
     * navigateToRelatedStep.
     */
    void showMeshNodeDialog(int meshTypeCount) {
        if (getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getBoolean("dontAsk", false)) {
            navigateToRelatedStep();
        } else {
            if (manager != null) {
                manager.replaceCurrentStep("step_lost_ap");
            }else {
                navigateToRelatedStep();
            }
        }
    }

    @Override
    public void onResume() {
        if (manager != null) {
            manager.onFragmentResumed(this);
        }

        super.onResume();
        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(), "NoApFoundStep2Fragment");
        SetupSolutionPackActivity.block = false;
        // Captured once for the handlers, so they compare against the mesh size seen at resume
        // while re-reading the discovered set.
        final int meshTypeCount = getModel().getMeshTypeCount();
        // A one-element array, so the gateway handler can swap in a fresh list from inside an
        // anonymous class.
        final LinkedList<String>[] list = new LinkedList[]{Lists.newLinkedList(getModel().getUnDiscoveredApSet())};

        //in case we discover new AP info
        if (getModel().getOrderedListByGatewayAp(list[0]) != null && getModel().getOrderedListByGatewayAp(list[0]).size() > 0 && getModel().isGatewayApAlive()) {
            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
            // As in the other branches, manager is checked for null before use.
            if (manager != null) {
                manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
            }
        } else {
            // Example: meshTypeCount 3, two discovered, a live gateway and an undiscovered mesh
            // node, so showMeshNodeDialog decides.
            if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().isGatewayApAlive() && getModel().existsAnyUndiscoveredApInMesh()) { //in case we discover a missing mesh node
                showMeshNodeDialog(meshTypeCount);
            } else { //in case all mesh nodes are discovered or we have gateway only
                // Any state that fits none of the checks, such as a gateway that is not alive,
                // leads to waiting for events.
                if (meshTypeCount == getModel().getDiscoveredApSet().size() && getModel().isGatewayApAlive() && !getModel().existsAnyUndiscoveredApInMesh()) {
                    navigateToRelatedStep();
                } else {
                    // Handlers deliver on the main thread, and their Disposables let onPause end
                    // them.
                    newApFoundEvent = getBus().register(NewApFoundEvent.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<NewApFoundEvent>() {
                                        @Override
                                        public void accept(NewApFoundEvent newApFoundEvent) throws Exception {
                                            // Ignored while the gateway is not alive.
                                            if(getModel().isGatewayApAlive()){
                                                // An undiscovered device goes to discovery;
                                                // otherwise the mesh count check or navigation
                                                // decides.
                                                if (!newApFoundEvent.getAccessPointDevice().isDiscovered()) {
                                                    NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                                    if(manager != null){
                                                        manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                                                    }
                                                }else if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().existsAnyUndiscoveredApInMesh()) {
                                                    showMeshNodeDialog(meshTypeCount);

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

                    connectedToGuestNetworkEvent = getBus().register(ConnectedToGuestNetworkEvent.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<ConnectedToGuestNetworkEvent>() {
                                        @Override
                                        public void accept(ConnectedToGuestNetworkEvent connectedToGuestNetworkEvent) throws Exception {

                                            // Joining the guest network moves setup to the guest
                                            // network step.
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
                                            AccessPointDevice accessPointDevice = getModel().getApMap().get(gateWayDeviceIp);
                                            // A discovered gateway rechecks the undiscovered set
                                            // afresh (unordered, unlike onResume) and chooses
                                            // discovery, the mesh check or navigation; an
                                            // undiscovered one goes straight to discovery.
                                            if (accessPointDevice.isDiscovered()) {
                                                list[0] = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
                                                if (list[0] != null && list[0].size() > 0) {
                                                    NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                                    if(manager!= null){
                                                        manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                                                    }
                                                } else if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().existsAnyUndiscoveredApInMesh()) {
                                                    showMeshNodeDialog(meshTypeCount);
                                                } else {
                                                    navigateToRelatedStep();
                                                }
                                            } else {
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
        super.onPause();
        // Ending the subscriptions on pause means background events are ignored; the next onResume
        // re-evaluates and subscribes again if needed.
        if (gatewayApReadyEvent != null)
            gatewayApReadyEvent.dispose();
        if (connectedToGuestNetworkEvent != null)
            connectedToGuestNetworkEvent.dispose();
        if (newApFoundEvent != null)
            newApFoundEvent.dispose();
    }

    /**
     * Returns the step name chosen here, or null if none was chosen.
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

        // Next ends the current step through the manager; nothing happens without one.
        if (v == nextButton) {
            if (manager != null) {
                manager.finishCurrentStep();
            }
        }
    }
}
