/*
 * Runs one step of a setup wizard in which the user names a newly found access point and then
 * moves the wizard on. onCreateView binds the views, and onResume subscribes to bus events. One
 * event refreshes the ordered list of undiscovered access points, and the other resends a pending
 * label after a non-default login. Continue sends an update-system JSON-RPC request to the current
 * access point. On success a full-screen toast shows per-node ticks, and when its timer ends the
 * label is stored and continueSetupProcess picks the next step. currentIpAddress and labelToSet
 * are shared between the click path, the login-retry path and the toast timer.
 */
package com.mivino.applibrary.ui.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.Utilities;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.GetStatsResponse;
import com.mivino.applibrary.api.entities.GetSystemResponse;
import com.mivino.applibrary.api.entities.UpdateSystemResponse;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.LoginSuccessfulEvent;
import com.mivino.applibrary.api.events.NewApFoundEvent;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.base.Model;
import com.mivino.applibrary.database.RealmManager;
import com.mivino.applibrary.util.ApiUtilities;
import com.mivino.applibrary.util.BaseUiUtilities;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.mivino.applibrary.util.ValidationUtilities;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Implementing SetupManager.FragmentCallback lets the wizard inject its manager through
 * setSetupManager and be told of resume and save-state events; the fragment also handles its own
 * button clicks, the label field's focus and message dialog results.
 */
public class NewDeviceDiscoverFragment extends BaseFragment<NewDeviceDiscoverFragment> implements SetupManager.FragmentCallback, View.OnClickListener, View.OnFocusChangeListener,
        MessageDialogFragment.Listener {

    /**
     * Wizard controller injected by setSetupManager; it can be null, and several call sites check
     * for that and fall back to navigateToRelatedStep or goToMainMenu.
     */
    private SetupManager manager;
    private LinearLayout baseLinearLayout;
    Button skipButton;
    Button continueButton;
    private RadioGroup optionsRadioGroup;
    private RadioButton otherRadio, deviceLabelRadio;
    private TextView deviceSerialNoTextView;
    /**
     * Subscription to LoginSuccessfulEvent, made in onResume and disposed in onPause.
     */
    private Disposable subscription;

    private EditText deviceLabelEditText;
    /**
     * currentIpAddress is the access point being labelled, set through setDiscoveredApIp or filled
     * lazily from the undiscovered set; labelToSet is recorded by sendUpdateSystemRequest so the
     * login-retry handler and the toast timer reuse the same label.
     */
    private String currentIpAddress, labelToSet;
    private boolean firstRun;
    /**
     * Subscription to NewApFoundEvent; like subscription, it is live only between onResume and
     * onPause.
     */
    private Disposable newApFoundEvent;


    /**
     * Written from bus callbacks and setOrderedListApList and read by click and timer paths, hence
     * volatile; entry 0 is treated as the access point shown on screen, and while it is null
     * continueSetupProcess and updateUi do nothing.
     */
    private volatile List<String> orderedUnDiscoveredListByGatewayAp;


    public boolean isFirstRun() {
        return firstRun;
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound once here, and every later method reads them through these fields.
        View root = inflater.inflate(R.layout.fragment_new_device_discover, container, false);
        baseLinearLayout = root.findViewById(R.id.baseLinearLayout);
        // The layout's cancelButton serves as the Skip button; onClick tells the two buttons apart
        // by identity.
        skipButton = root.findViewById(R.id.cancelButton);
        continueButton = root.findViewById(R.id.continueButton);
        optionsRadioGroup = root.findViewById(R.id.optionsRadioGroup);
        otherRadio = root.findViewById(R.id.otherRadio);
        deviceLabelRadio = root.findViewById(R.id.deviceLabelRadio);
        deviceSerialNoTextView = root.findViewById(R.id.deviceSerialNoTextView);
        deviceLabelEditText = root.findViewById(R.id.deviceLabelEditText);

        // Focusing the label field selects otherRadio, so typing a custom label also picks that
        // option.
        deviceLabelEditText.setOnFocusChangeListener(this);
        continueButton.setText(getString(R.string.next));
        continueButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        skipButton.setText(getResources().getString(R.string.skip));
        // A fresh creation marks the step as a first run.
        if (savedInstanceState != null) {
            savedInstanceState.getBoolean("firstRun");
        } else {
            firstRun = true;
        }
        return root;
    }

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResume() {
        // The manager is notified before the superclass resume runs.
        if (manager != null) {
            manager.onFragmentResumed(this);
        }
        super.onResume();
        // Each NewApFoundEvent rebuilds the ordered list from a fresh copy of the model's
        // undiscovered set, ordered by getOrderedListByGatewayAp.
        newApFoundEvent = getModel().getBus().register(NewApFoundEvent.class).subscribe(new Consumer<NewApFoundEvent>() {
            @Override
            public void accept(NewApFoundEvent newApFoundEvent) throws Exception {
                orderedUnDiscoveredListByGatewayAp = getModel().getOrderedListByGatewayAp(Lists.newLinkedList(getModel().getUnDiscoveredApSet()));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        // After a non-default login succeeds, for example after the credential failure handled in
        // sendUpdateSystemRequest, the pending label is sent again. If no IP has been chosen yet,
        // the first entry of the gateway-ordered undiscovered list is used.
        subscription = getModel().getBus().register(LoginSuccessfulEvent.class).subscribe(new Consumer<LoginSuccessfulEvent>() {
            @Override
            public void accept(LoginSuccessfulEvent event) throws Exception {


                if (!event.isDefaultLogin()) {
                    if (ValidationUtilities.isNullOrEmpty(currentIpAddress)) {
                        currentIpAddress = getModel().getOrderedListByGatewayAp(Lists.newLinkedList(getModel().getUnDiscoveredApSet())).get(0);


                    }
                    sendUpdateSystemRequest(currentIpAddress, labelToSet);
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        // Sets the static SetupSolutionPackActivity.block flag on every resume.
        SetupSolutionPackActivity.block = true;

    }

    /**
     * Lets the caller provide the gateway-ordered undiscovered list directly instead of waiting
     * for a NewApFoundEvent.
     */
    public void setOrderedListApList(List<String> unDiscoveredList) {
        this.orderedUnDiscoveredListByGatewayAp = unDiscoveredList;
    }

    /**
     * Marks the current access point as discovered and persists that, then refreshes the views
     * from the ordered list.
     */
    public void prepareDiscoveredApForUi() {
        updateApLists();
        updateUi();
    }


    /**
     * Does nothing when no IP is chosen. Otherwise the IP moves from the undiscovered set to the
     * discovered set; both are sets, so repeated calls leave one entry. Example: undiscovered {a,
     * b}, current a, gives discovered {a} and undiscovered {b}, and a is saved as discovered.
     */
    private void updateApLists() {
        if (!ValidationUtilities.isNullOrEmpty(currentIpAddress)) {
            getModel().getDiscoveredApSet().add(currentIpAddress);
            LinkedHashSet<String> mUnDiscoveredApSet = getModel().getUnDiscoveredApSet();
            if (mUnDiscoveredApSet != null) {
                mUnDiscoveredApSet.remove(currentIpAddress);
            }
            updateDiscovered(currentIpAddress, true);
        }
    }

    /**
     * firstRun is written to the bundle and then cleared, so later saves record false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (manager != null) {
            manager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(outState);
        outState.putBoolean("firstRun", firstRun);
        firstRun = false;
    }

    /**
     * Chooses where the wizard goes. Example: with ordered list [a, b] (size above 1) the manager
     * moves to the next step. With one entry or none, 3 mesh nodes and 3 discovered,
     * navigateToRelatedStep runs. With 3 nodes and 2 discovered it goes to step_lost_ap, unless
     * the stored dontAsk flag is true or there is no manager. A null list does nothing.
     */
    private void continueSetupProcess() {

        if (orderedUnDiscoveredListByGatewayAp != null) {
            if (orderedUnDiscoveredListByGatewayAp.size() > 1) {
                if (manager != null) {
                    manager.replaceWithNextStep();
                }
            } else {
                if (getModel().getMeshTypeCount() == getModel().getDiscoveredApSet().size()) {
                    navigateToRelatedStep();
                } else {
                    // dontAsk in my_preferences suppresses the missing-node step when it is true;
                    // it defaults to false.
                    SharedPreferences preferences = getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
                    boolean checked = preferences.getBoolean("dontAsk", false);
                    if (checked) {
                        navigateToRelatedStep();
                    } else {
                        // Not every mesh node has been discovered yet
                        if (manager != null) {
                            manager.replaceCurrentStep("step_lost_ap");
                        } else {
                            navigateToRelatedStep();
                        }
                    }

                }


            }
        }
    }


    /**
     * Builds one row per mesh node: a number image, a node icon and a tick. Row i shows its tick
     * when i is below the discovered count, so with 3 nodes and 2 discovered, rows 1 and 2 are
     * ticked. When the countdown ends, the label is saved for update-system results, and then the
     * setup continues.
     */
    private void showSuccessToastMessage(boolean isUpdateSystem) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_setup_progress, (ViewGroup) getActivity().findViewById(R.id.toastLayout));
        LinearLayout toastImageLayout = view.findViewById(R.id.toastLayout);
        int meshTypeCount = getModel().getMeshTypeCount();
        int discoveredApCount = getModel().getDiscoveredApSet().size();
        for (int i = 0; i < meshTypeCount; ++i) {
            LinearLayout imagesLayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            imagesLayout.setLayoutParams(layoutParams);
            imagesLayout.setOrientation(LinearLayout.HORIZONTAL);

            ImageView number = new ImageView(getActivity());
            LinearLayout.LayoutParams numberLP = new LinearLayout.LayoutParams(Utilities.dpToPixels(getActivity(), 30), Utilities.dpToPixels(getActivity(), 30));
            numberLP.setMargins(Utilities.dpToPixels(getActivity(), 4), Utilities.dpToPixels(getActivity(), 4), Utilities.dpToPixels(getActivity(), 4), Utilities.dpToPixels(getActivity(), 4));
            number.setLayoutParams(numberLP);


            // Number images exist only for rows 1 to 8; a ninth or later row gets an empty number
            // image.
            switch (i + 1) {
                case 1:
                    number.setImageResource(R.drawable.number1);
                    break;
                case 2:
                    number.setImageResource(R.drawable.number2);
                    break;
                case 3:
                    number.setImageResource(R.drawable.number3);
                    break;
                case 4:
                    number.setImageResource(R.drawable.number4);
                    break;
                case 5:
                    number.setImageResource(R.drawable.number5);
                    break;
                case 6:
                    number.setImageResource(R.drawable.number6);
                    break;
                case 7:
                    number.setImageResource(R.drawable.number7);
                    break;
                case 8:
                    number.setImageResource(R.drawable.number8);
                    break;
            }

            imagesLayout.addView(number);


            ImageView node = new ImageView(getActivity());
            LinearLayout.LayoutParams nodeLP = new LinearLayout.LayoutParams(Utilities.dpToPixels(getActivity(), 30), Utilities.dpToPixels(getActivity(), 30));
            nodeLP.setMargins(Utilities.dpToPixels(getActivity(), 4), Utilities.dpToPixels(getActivity(), 4), Utilities.dpToPixels(getActivity(), 4), Utilities.dpToPixels(getActivity(), 4));
            node.setLayoutParams(nodeLP);
            node.setImageResource(R.drawable.node_icon);

            imagesLayout.addView(node);


            ImageView tick = new ImageView(getActivity());
            LinearLayout.LayoutParams tickLP = new LinearLayout.LayoutParams(Utilities.dpToPixels(getActivity(), 30), Utilities.dpToPixels(getActivity(), 30));
            tickLP.setMargins(Utilities.dpToPixels(getActivity(), 4), Utilities.dpToPixels(getActivity(), 4), Utilities.dpToPixels(getActivity(), 4), Utilities.dpToPixels(getActivity(), 4));
            tick.setLayoutParams(tickLP);
            tick.setImageResource(R.drawable.success_tick);
            imagesLayout.addView(tick);


            // INVISIBLE rather than GONE keeps the tick's space, so ticked and unticked rows stay
            // the same width.
            tick.setVisibility(View.INVISIBLE);

            if (i < discoveredApCount) {
                tick.setVisibility(View.VISIBLE);
            }

            toastImageLayout.addView(imagesLayout);
        }

        // A custom-view toast with FILL gravity covers the screen while the timer below runs.
        final Toast toast = new Toast(getActivity());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setView(view);
        toast.show();

        // The countdown is started from a main-looper Handler; it runs for 2550 - 100 = 2450 ms,
        // its once-per-second ticks do nothing, and the next step is taken only in onFinish.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                new CountDownTimer(2550 - 100, 1000) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // Only an update-system success saves the label, using currentIpAddress
                        // and labelToSet as they stand when the timer ends.
                        if (isUpdateSystem) {
                            updateLabel(currentIpAddress, labelToSet);
                            continueSetupProcess();
                        } else {
                            continueSetupProcess();
                        }

                    }

                }.start();
            }
        });

    }


    /**
     * Continue chooses by radio position. The first child continues without a request, and the
     * last child uses the typed label. Any other child sends its own text as the label. Skip
     * continues without labelling.
     */
    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            // While the radio group is disabled, Continue is ignored.
            if (optionsRadioGroup.isEnabled()) {
                int selectedId = optionsRadioGroup.getCheckedRadioButtonId();
                // The first option sends no request; it only shows the progress toast and then
                // continues.
                if (selectedId == optionsRadioGroup.getChildAt(0).getId()) {
                    showSuccessToastMessage(false);
                } else if (selectedId == optionsRadioGroup.getChildAt(optionsRadioGroup.getChildCount() - 1).getId()) {
                    EditText editText = deviceLabelEditText;
                    String text = editText.getText().toString();
                    if (ValidationUtilities.isNullOrEmpty(text)) {
                        Toast toast = Toast.makeText(getActivity(), getString(R.string.label_cannot_be_empty), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // Without an IP, the first entry of the undiscovered set in insertion
                        // order is used; this is not the gateway-ordered list that the login
                        // handler uses.
                        if (ValidationUtilities.isNullOrEmpty(currentIpAddress)) {
                            LinkedHashSet<String> unDiscoveredApSet = getModel().getUnDiscoveredApSet();
                            if (unDiscoveredApSet != null && unDiscoveredApSet.size() > 0) {
                                currentIpAddress = Lists.newLinkedList(unDiscoveredApSet).get(0);
                            }
                        }
                        if (currentIpAddress != null) {
                            sendUpdateSystemRequest(currentIpAddress, text);
                        } else {
                            // With no access point to label, this branch goes to
                            // navigateToRelatedStep, whereas the middle-option branch below goes
                            // to the main menu.
                            navigateToRelatedStep();
                        }
                    }

                } else {
                    // A middle option's visible text becomes the label; in updateUi
                    // deviceLabelRadio is given the device's current name.
                    View radioButton = optionsRadioGroup.findViewById(selectedId);
                    int idx = optionsRadioGroup.indexOfChild(radioButton);
                    RadioButton r = (RadioButton) optionsRadioGroup.getChildAt(idx);
                    if (r != null) {
                        String text = (String) r.getText();
                        if (ValidationUtilities.isNullOrEmpty(currentIpAddress)) {
                            LinkedHashSet<String> unDiscoveredApSet = getModel().getUnDiscoveredApSet();
                            if (unDiscoveredApSet != null && unDiscoveredApSet.size() > 0) {
                                currentIpAddress = Lists.newLinkedList(unDiscoveredApSet).get(0);
                            }
                        }

                        if (currentIpAddress != null) {
                            sendUpdateSystemRequest(currentIpAddress, text);
                        } else {
                            goToMainMenu();
                        }

                    }


                }
            }
        } else if (v == skipButton) {
            // Skip does not mark the access point discovered or send any request.
            continueSetupProcess();
        }

    }

    /**
     * labelToSet is stored first so a login retry can resend it. The method returns silently when
     * the access point or its version is unknown. The request runs on a new thread, its result
     * comes back on the main thread, and it is retried up to two more times on error. A response
     * carrying an error is turned into ServiceRequestFailedException and handled in the catch. A
     * login or token failure marks the credentials invalid and posts LoginResponseReceivedEvent;
     * any other error shows its message in a toast.
     */
    private void sendUpdateSystemRequest(final String ipAddress, final String label) {
        labelToSet = label;
        HashMap<String, AccessPointDevice> apMap = getModel().getApMap();
        if (apMap != null) {
            AccessPointDevice accessPointDevice = apMap.get(ipAddress);
            if (accessPointDevice != null) {
                String version = accessPointDevice.getVersion();
                if (version == null) {
                    return;
                }

                getModel().getJsonRpcModel().sendUpdateSystemRequest(version, ipAddress, getModel().getAuthToken(ipAddress), label)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry(2)
                        .subscribe(new Consumer<UpdateSystemResponse>() {
                            @Override
                            public void accept(UpdateSystemResponse updateSystemResponse) throws Exception {
                                try {
                                    if (updateSystemResponse.getError() != null) {
                                        throw new JsonRpcException.ServiceRequestFailedException(updateSystemResponse.getError().getCode(), updateSystemResponse.getError().getMessage());
                                    } else {
                                        showSuccessToastMessage(true);
                                    }
                                } catch (Exception e) {
                                    JsonRpcException.ServiceRequestFailedException exception = (JsonRpcException.ServiceRequestFailedException) e;
                                    boolean isLoginFailed = ApiUtilities.isloginFailed(exception);
                                    if (isLoginFailed || ApiUtilities.isTokenFailed(exception)) {
                                        getModel().triggerCredentialsInvalid(ipAddress, isLoginFailed);
                                        getBus().post(new LoginResponseReceivedEvent(ipAddress, null, false, false));
                                    } else {
                                        Toast toast = Toast.makeText(getActivity(), exception.errorMessage, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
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

    /**
     * Sets the access point to be labelled; when it is not set, onClick or the login handler
     * choose one.
     */
    public void setDiscoveredApIp(String discoveredApIp) {
        this.currentIpAddress = discoveredApIp;
    }

    /**
     * Runs only once the ordered list is known. It reveals the layout and hides the tagged
     * progress dialog. The first ordered IP is mapped to its serial number, and from that to its
     * GetSystemResponse. When found, the device's current name pre-fills deviceLabelRadio and that
     * option is checked, and the serial number is shown in the found-device text.
     */
    private void updateUi() {
        if (orderedUnDiscoveredListByGatewayAp != null) {
            baseLinearLayout.setVisibility(View.VISIBLE);
            BaseUiUtilities.hideProgressDialog(getBaseActivity(), "NewDeviceDisvocerProgress");


            final Map<String, GetSystemResponse> systemResponseMap = getModel().getSystemResponseMap();

            if (systemResponseMap != null && systemResponseMap.size() > 0) {
                String gatewayAp = orderedUnDiscoveredListByGatewayAp.get(0);
                String serialNumber = getModel().getSerialNumberMap().get(gatewayAp);
                GetSystemResponse systemResponse = systemResponseMap.get(serialNumber);
                if (systemResponse != null) {
                    deviceLabelRadio.setText(systemResponse.getResult().getName());
                    deviceLabelRadio.setChecked(true);

                }
            }

            if (getModel().getSerialNumberMap() != null && getModel().getSerialNumberMap().size() > 0) {

                String mGatewayAp = orderedUnDiscoveredListByGatewayAp.get(0);
                String mSerialNumber = getModel().getSerialNumberMap().get(mGatewayAp);
                deviceSerialNoTextView.setText(String.format(getResources().getString(R.string.foundAp), mSerialNumber));
                deviceSerialNoTextView.setVisibility(View.VISIBLE);
            }


        }
    }


    /**
     * Both bus subscriptions are disposed here and re-made in onResume, so their handlers act only
     * while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (subscription != null) {
            subscription.dispose();
        }
        if (newApFoundEvent != null) {
            newApFoundEvent.dispose();
        }
    }

    /**
     * Fires on both gaining and losing focus; either way otherRadio becomes checked.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == deviceLabelEditText) {
            otherRadio.setChecked(true);
        }

    }


    /**
     * Sends a get-stats request to the gateway. It uses the gateway's reported version, or keeps
     * 1.0.0 when the lookup throws, for example when the gateway has no map entry.
     */
    private void checkIfConsentExist() {
        String gatewayAp = getModel().getGateWayDeviceIp();
        String version = "1.0.0";

        try {
            AccessPointDevice gW = getModel().getApMap().get(gatewayAp);
            version = gW.getVersion();
        } catch (Exception e) {

        }

        getModel().getJsonRpcModel().sendGetStatsRequest(version, gatewayAp, getModel().getAuthToken(gatewayAp))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2)
                .subscribe(new Consumer<GetStatsResponse>() {
                    @Override
                    public void accept(GetStatsResponse getStatsResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * All three dialog tags behave the same way: positive jumps to step_placement_step3 and
     * negative calls navigateToRelatedStep. Other tags and results are ignored.
     */
    @Override
    public void onMessageDialogFragmentResult(String tag, MessageDialogFragment.Result result) {


        if (tag.equals("thirdDeviceInThreeNodeDialog")) {

            if (result == MessageDialogFragment.Result.POSITIVE_BUTTON_CLICKED) {
                manager.jumpToStep("step_placement_step3");

            } else if (result == MessageDialogFragment.Result.NEGATIVE_BUTTON_CLICKED) {
                navigateToRelatedStep();
            }

        } else if (tag.equals("secondDeviceInThreeNodeDialog")) {
            if (result == MessageDialogFragment.Result.POSITIVE_BUTTON_CLICKED) {
                manager.jumpToStep("step_placement_step3");

            } else if (result == MessageDialogFragment.Result.NEGATIVE_BUTTON_CLICKED) {
                navigateToRelatedStep();
            }
        } else if (tag.equals("secondInTwoNodeDialog")) {

            if (result == MessageDialogFragment.Result.POSITIVE_BUTTON_CLICKED) {
                manager.jumpToStep("step_placement_step3");
            } else if (result == MessageDialogFragment.Result.NEGATIVE_BUTTON_CLICKED) {
                navigateToRelatedStep();
            }
        }


    }


    /**
     * Does nothing without a gateway IP. With consent approved, or any of the four Configuration
     * application flags set, it checks the gateway's system response. A default placeholder
     * (unless STRONG_APPLICATION) jumps to step_default_ssid_setting. Otherwise, or on any
     * exception in that lookup, it goes to the main menu. Without consent it goes to
     * start_consent, or to the main menu when there is no manager.
     */
    public void navigateToRelatedStep() {
        final String gatewayDeviceIp = getModel().getGateWayDeviceIp();
        if (gatewayDeviceIp != null) {
            if (getModel().userPreferences.getConsentApproval() || Configuration.STRONG_APPLICATION || Configuration.TDC_APPLICATION || Configuration.ABB_APPLICATION || Configuration.WAOO_APPLICATION) {
                try {
                    HashMap<String, String> serialNumberMap = getModel().getSerialNumberMap();
                    if (serialNumberMap != null) {
                        String deviceSerialNumber = serialNumberMap.get(gatewayDeviceIp);
                        GetSystemResponse getSystemResponse = getModel().getSystemResponseMap().get(deviceSerialNumber);
                        boolean is_default_placeholder = getSystemResponse.getResult().is_default_placeholder();
                        if (is_default_placeholder && !Configuration.STRONG_APPLICATION) {
                            manager.jumpToStep("step_default_ssid_setting");
                            return;
                        }
                    }
                } catch (Exception e) {
                    goToMainMenu();
                    return;
                }
                goToMainMenu();


            } else {
                if (manager != null) {
                    manager.jumpToStep("start_consent");
                } else {
                    goToMainMenu();
                }
            }

        }
    }


    /**
     * The hosting activity is finished first, when present, and then the main-activity action from
     * the action model is dispatched through onAction.
     */
    public void goToMainMenu() {
        if (getActivity() != null) {
            getActivity().finish();
        }
        onAction(getModel().actionModel.getMainActivityAction());
    }

    /**
     * Synchronized on the fragment. It sets the in-memory discovered flag and persists it through
     * RealmManager, keyed by serial number. An unknown IP or missing map changes nothing, and any
     * exception is caught and dropped.
     */
    synchronized public void updateDiscovered(String ip, boolean discovered) {
        try {
            HashMap<String, AccessPointDevice> apMap = getModel().getApMap();
            if (apMap != null) {
                AccessPointDevice accessPointDevice = apMap.get(ip);
                if (accessPointDevice != null) {
                    accessPointDevice.setDiscovered(discovered);
                    RealmManager.updateDeviceDiscoveryStatus(accessPointDevice.getSerialNumber(), discovered);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Synchronized like updateDiscovered. It marks the device labelled, sets its name and persists
     * the label by serial number. A missing model, map or device makes this a no-op.
     */
    synchronized public void updateLabel(String ip, String label) {
        Model model = getModel();
        if (model != null) {
            HashMap<String, AccessPointDevice> apMap = model.getApMap();
            if (apMap != null) {
                AccessPointDevice accessPointDevice = apMap.get(ip);
                if (accessPointDevice != null) {
                    accessPointDevice.setLabeled(true);
                    accessPointDevice.setName(label);
                    RealmManager.updateDeviceLabel(accessPointDevice.getSerialNumber(), label);
                }
            }
        }

    }


}
