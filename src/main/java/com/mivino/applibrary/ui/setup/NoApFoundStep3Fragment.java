/*
 * Decides, each time the step resumes, where setup goes after no new access point was found. It
 * can go to discovering an undiscovered device, to the lost-AP step, or past discovery to consent,
 * default SSID setting or the main menu. When the model cannot decide yet, onResume subscribes to
 * three bus events and runs a similar decision when the guest network connects, the gateway
 * becomes ready or a new access point appears. onPause disposes those subscriptions. Navigation
 * goes through the SetupManager given to setSetupManager, and NEXT_FRAGMENT_BUNDLE_VALUE holds the
 * discovery step name for getNextStepName.
 */
package com.mivino.applibrary.ui.setup;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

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

/**
 * Setup step whose buttons start hidden, so it moves on only through the model checks in onResume
 * or the bus events it waits for.
 */
public class NoApFoundStep3Fragment extends BaseFragment<NoApFoundStep3Fragment> implements SetupManager.FragmentCallback, View.OnClickListener {


    Button cancelButton;
    Button nextButton;
    /**
     * Name of the step most recently chosen by a discovery branch; null until one of those
     * branches runs.
     */
    private String NEXT_FRAGMENT_BUNDLE_VALUE;
    /**
     * Set by setSetupManager; while it is null, navigateToRelatedStep returns without moving and
     * showMeshNodeDialog falls back to navigateToRelatedStep.
     */
    private SetupManager manager;
    private ProgressBar progressBar;

    public NoApFoundStep3Fragment() {
    }

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View rootView = inflater.inflate(R.layout.fragment_no_ap_found3, container, false);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.continueButton);
        // Hiding both buttons leaves the user no action on this screen while the checks and events
        // decide the next step.
        nextButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);


        return rootView;
    }

    /**
     * Picks the step that follows discovery. It goes to consent when the user has not approved it
     * and none of the four Configuration flags is set. Otherwise it goes to the default SSID
     * setting when the gateway's system response reports a default placeholder and
     * STRONG_APPLICATION is off, and to the main menu in every other case. It returns without
     * moving when no manager is set or no gateway IP is known.
     */
    public void navigateToRelatedStep(){
        if (manager == null) {
            return;
        }
        String gatewayAp = getModel().getGateWayDeviceIp();
        if (gatewayAp == null) {
            return;
        }
        // The gateway's system response takes two lookups: gateway IP to serial number, then
        // serial number to its GetSystemResponse.
        String gatewayApSerialNumber = getModel().getSerialNumberMap().get(gatewayAp);
        GetSystemResponse getSystemResponse = getModel().getSystemResponseMap().get(gatewayApSerialNumber);
        // Example: with consent not approved and all four flags false, the flow goes to
        // start_consent even if the gateway still has a default placeholder; with any flag true,
        // the consent check is skipped.
        if (!getModel().userPreferences.getConsentApproval() && !Configuration.STRONG_APPLICATION && !Configuration.TDC_APPLICATION && !Configuration.ABB_APPLICATION && !Configuration.WAOO_APPLICATION) {
            manager.jumpToStep("start_consent");
        } else if (getSystemResponse.getResult().is_default_placeholder() && !Configuration.STRONG_APPLICATION) {
            manager.jumpToStep("step_default_ssid_setting");
        } else {
            goToMainMenu();
        }
    }


    /**
     * Finishes the hosting activity, then hands the model's main-activity action to onAction.
     */
    public void goToMainMenu() {
        getActivity().finish();
        onAction(getModel().actionModel.getMainActivityAction());
    }

    /**
     * Goes to the lost-AP step unless the user has set dontAsk, in which case it goes straight to
     * navigateToRelatedStep; without a manager it also uses navigateToRelatedStep.
     */
    void showMeshNodeDialog(int previousMeshTypeCount) {
        // dontAsk defaults to false, so a missing preference leads to the lost-AP step.
        boolean hasNeverAskAgain = getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE).getBoolean("dontAsk",false);
        if (hasNeverAskAgain) {
            navigateToRelatedStep();
        } else {
            if (manager != null) {
                manager.replaceCurrentStep("step_lost_ap");
            } else {
                navigateToRelatedStep();
            }
        }
    }

    @Override
    public void onResume() {
        // Reports this fragment to the manager as the current step before the routing below runs.
        if (manager != null)
            manager.onFragmentResumed(this);
        super.onResume();
        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(), NoApFoundStep3Fragment.class.getSimpleName());
        // Clears the activity-wide flag that NoGatewayApFragment sets to true on its own resume.
        SetupSolutionPackActivity.block = false;
        /**
         * Number of mesh nodes and the access points that are not discovered yet.
         */
        final int meshTypeCount = getModel().getMeshTypeCount();
        // Guava copies the model's undiscovered set into a new list, which is then passed to
        // getOrderedListByGatewayAp.
        final LinkedList<String> undiscoveredApList = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
        /**
         * If there is an undiscovered access point ordered by the gateway ap, navigate to discover it.
         */
        if (getModel().getOrderedListByGatewayAp(undiscoveredApList) != null &&
                getModel().getOrderedListByGatewayAp(undiscoveredApList).size() > 0 &&
                getModel().isGatewayApAlive()) {
            // Kept in the field so getNextStepName reports the step being moved to.
            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
            // Without a manager, the step name is still recorded but no navigation happens.
            if (manager != null) {
                manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
            }
        }
        /**
         * If some mesh nodes are still not discovered, show the lost mesh node step.
         */
        else if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().isGatewayApAlive() && getModel().existsAnyUndiscoveredApInMesh()) {
            // Example: meshTypeCount 3, two discovered APs, a live gateway and an undiscovered AP
            // in the mesh lead to this branch.
            progressBar.setVisibility(View.GONE);
            showMeshNodeDialog(meshTypeCount);
        }
        /**
         * If all devices are discovered and there is no undiscovered node inside mesh, navigate to the related step.
         */
        else if (meshTypeCount == getModel().getDiscoveredApSet().size() && getModel().isGatewayApAlive() && !getModel().existsAnyUndiscoveredApInMesh()) {
            // Example: meshTypeCount 2, a discovered set of size 2, a live gateway and no
            // undiscovered AP in the mesh lead here.
            navigateToRelatedStep();
        }
        /**
         * If none of the above is true, wait for the gateway ap or a new access point to show up.
         */
         else {


            // Each subscription is kept in a field so onPause can dispose it, and each handler
            // runs on the main thread because it changes steps; meshTypeCount from this resume is
            // compared with the discovered-set size at the time an event arrives.
            connectedToGuestNetworkEvent = getBus().register(ConnectedToGuestNetworkEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(

                            new Consumer<ConnectedToGuestNetworkEvent>() {
                                @Override
                                public void accept(ConnectedToGuestNetworkEvent event) throws Exception {
                                    // Goes to the guest-network step whatever the discovery state
                                    // is.
                                    manager.replaceCurrentStep("step_connected_guest_network");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }


                            }
                    );


            gatewayApReadyEvent = getBus().register(GatewayApReadyEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(

                            new Consumer<GatewayApReadyEvent>() {
                                @Override
                                public void accept(GatewayApReadyEvent event) throws Exception {
                                    String ip = event.getIp();
                                    // Looks up the ready gateway's device by its IP in the model's
                                    // AP map.
                                    AccessPointDevice accessPointDevice = getModel().getApMap().get(ip);
                                    // A discovered gateway reruns the routing (undiscovered APs
                                    // first, then missing mesh nodes, else the related step); an
                                    // undiscovered one goes straight to discovery.
                                    if (accessPointDevice.isDiscovered()) {

                                        final LinkedList<String> undiscoveredApList = Lists.newLinkedList(getModel().getUnDiscoveredApSet());
                                        // Unlike onResume, this check uses the undiscovered set as
                                        // it is, without ordering it by gateway or checking that
                                        // the gateway is alive.
                                        if (undiscoveredApList != null && undiscoveredApList.size() > 0) {
                                            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                            if (manager != null) {
                                                manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                                            }
                                        } else if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().existsAnyUndiscoveredApInMesh()) {
                                            showMeshNodeDialog(meshTypeCount);
                                        } else {
                                            navigateToRelatedStep();
                                        }
                                    } else {

                                        NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                        if (manager != null) {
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


            newApFoundEvent = getBus().register(NewApFoundEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(

                            new Consumer<NewApFoundEvent>() {
                                @Override
                                public void accept(NewApFoundEvent event) throws Exception {
                                    // Events that arrive while the gateway is not alive are
                                    // ignored, and the subscription stays active for later ones.
                                    if (getModel().isGatewayApAlive()) {
                                        /**
                                         * If new device is discovered
                                         */
                                        if (event.getAccessPointDevice().isDiscovered()) {
                                            // Example: with meshTypeCount 3 from onResume, two APs
                                            // discovered now and an undiscovered AP in the mesh,
                                            // the lost-AP path is taken.
                                            if (meshTypeCount != getModel().getDiscoveredApSet().size() && getModel().existsAnyUndiscoveredApInMesh()) {
                                                showMeshNodeDialog(meshTypeCount);
                                            } else {
                                                navigateToRelatedStep();
                                            }
                                            /**
                                             * If new device is not discovered
                                             */
                                        } else {
                                            NEXT_FRAGMENT_BUNDLE_VALUE = "step_new_device_discover0";
                                            if (manager != null) {
                                                manager.replaceCurrentStep(NEXT_FRAGMENT_BUNDLE_VALUE);
                                            }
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
    }


    @Override
    public void onPause() {
        // The null checks cover a pause that follows a resume which took a navigating branch and
        // never subscribed.
        super.onPause();
        if (newApFoundEvent != null) {
            this.newApFoundEvent.dispose();
        }
        if (connectedToGuestNetworkEvent != null) {
            this.connectedToGuestNetworkEvent.dispose();
        }
        if (gatewayApReadyEvent != null) {
            this.gatewayApReadyEvent.dispose();
        }
    }


    /**
     * Set only by onResume's waiting branch and disposed in onPause.
     */
    private Disposable gatewayApReadyEvent;
    private Disposable newApFoundEvent;
    private Disposable connectedToGuestNetworkEvent;


    /**
     * Returns the step chosen by the last discovery branch, or null if none has run.
     */
    public String getNextStepName() {
        return NEXT_FRAGMENT_BUNDLE_VALUE;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The manager is notified before the superclass saves the fragment's state.
        if (manager != null) {
            manager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Only the next button is handled; any other view is ignored.
        if (v == nextButton) {
            if (manager != null) {
                manager.finishCurrentStep();
            }
        }
    }
}
