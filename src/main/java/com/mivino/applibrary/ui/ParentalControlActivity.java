/*
 * Shows and toggles the gateway's parental control setting. On every resume it reads the current
 * state over JSON-RPC, stores the result, and mirrors it in the switch, the device count label and
 * the controlled-device list. A tap on the switch sends an update carrying the stored plans and
 * the new enabled state, and marks the update as pending. When the gateway has no auth token,
 * either request opens the login action instead. Once login succeeds, through onActivityResult or
 * a LoginSuccessfulEvent on the bus, a pending update is resent; otherwise the state is read
 * again.
 */
package com.mivino.applibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.entities.Entity;
import com.mivino.applibrary.api.entities.GetParentalControlResponse;
import com.mivino.applibrary.api.entities.GetParentalControlResult;
import com.mivino.applibrary.api.entities.ParentalControlResultPlan;
import com.mivino.applibrary.api.entities.UpdateParentalControlResponse;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.LoginSuccessfulEvent;
import com.mivino.applibrary.base.ApiActivity;
import com.mivino.applibrary.base.ApiApplication;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.DeviceListArrayAdapter;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.util.ApiUtilities;
import com.mivino.applibrary.util.BaseUiUtilities;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.mivino.applibrary.util.ValidationUtilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParentalControlActivity extends BaseActivity<ParentalControlActivity>
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Toggled only by user taps through onClick. setChecked calls from
     * updateUiForParentalControlResult do not fire a click listener, so refreshing the UI never
     * sends an update by itself.
     */
    private Switch parentalControlSwitch;
    private TextView controlledDevicesLabel;
    private ListView controlledDevicesListView;

    /**
     * Bus subscription for LoginSuccessfulEvent. It is created in each onResume and disposed in
     * onPause, so login events are only handled while the screen is in front.
     */
    private Disposable subscription;
    /**
     * Set true at the start of every update attempt, even one that is skipped or sent to login for
     * lack of a token. It is cleared by an update response without an error, or when a finished
     * login resends the update. While it is true, a finished login resends the update instead of
     * re-reading the state.
     */
    private boolean parentalControlUpdateInProgress = false;
    /**
     * Last result read from the gateway, null until the first successful read. Every update reuses
     * its plans and utc field, and it is also handed to the list adapter and to the client detail
     * action.
     */
    private GetParentalControlResult getParentalControlResult = null;

    /**
     * Rebuilt on each successful read by loadControlledDeviceList. Its items are the Client values
     * of the model's client map.
     */
    public DeviceListArrayAdapter<AccessPointDevice> adapter = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parental_control);

        // Ui references
        parentalControlSwitch = (Switch) findViewById(R.id.parentalControlSwitch);
        controlledDevicesLabel = (TextView) findViewById(R.id.controlledDevicesLabel);

        // A click listener rather than a checked-change listener, so the handler runs only after
        // the user's tap has already flipped the switch.
        parentalControlSwitch.setOnClickListener(this);
        controlledDevicesListView = (ListView) findViewById(R.id.controlledDeviceList);
        controlledDevicesListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The state is re-read on every resume, including a return from the login or client detail
        // screens, before the login listener is registered.
        sendGetParentalControlNetworkRequest();

        // start other network calls if login action is finished
        subscription = getModel().getBus().register(LoginSuccessfulEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginSuccessfulEvent>() {
                    @Override
                    public void accept(LoginSuccessfulEvent loginSuccessfulEvent) throws Exception {
                        // Default logins are ignored. The pending flag is cleared before the
                        // update is resent, so a second login completion falls through to a plain
                        // re-read instead of sending the same update twice.
                        if (!loginSuccessfulEvent.isDefaultLogin()) {
                            if (parentalControlUpdateInProgress) {
                                parentalControlUpdateInProgress = false;
                                List<ParentalControlResultPlan> plans =
                                        getParentalControlResult.getPlans();
                                if (parentalControlSwitch.isChecked()) {
                                    // A non-null utc in the stored result makes the resend pass
                                    // true for isSaveInUTC; otherwise it passes null, which is
                                    // what a switch tap always sends. Example: utc present with
                                    // the switch on gives (true, true, plans), and utc absent with
                                    // the switch off gives (false, null, plans).
                                    if (getParentalControlResult.getUtc() != null) {
                                        sendUpdateParentalControlRequest(true, true, plans);
                                    } else {
                                        sendUpdateParentalControlRequest(true, null, plans);
                                    }
                                } else {
                                    if (getParentalControlResult.getUtc() != null) {
                                        sendUpdateParentalControlRequest(false, true, plans);
                                    } else {
                                        sendUpdateParentalControlRequest(false, null, plans);
                                    }
                                }
                            } else {
                                // No update was pending, so the login only unblocks the read that
                                // the missing token had redirected.
                                sendGetParentalControlNetworkRequest();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Bus errors are ignored and the subscription simply ends.
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == parentalControlSwitch) {
            try {
                // With no stored result there are no plans to send. The tap triggers a read
                // instead, and that read sets the switch back to the gateway's state.
                if (getParentalControlResult != null) {
                    List<ParentalControlResultPlan> plans =
                            getParentalControlResult.getPlans();
                    // isChecked already reflects the tap, so it is the requested new state. The
                    // list and label change at once, before the gateway answers. A transport
                    // failure later restores them through updateUiForParentalControlResult.
                    if (parentalControlSwitch.isChecked()) {
                        sendUpdateParentalControlRequest(true, null, plans);
                        controlledDevicesListView.setVisibility(View.VISIBLE);
                        HashMap<String, Client> clientMap = getModel().getClientMap();
                        // A null or empty client map leaves the label with its previous text.
                        if (clientMap != null && clientMap.size() > 0) {
                            List<Client> devices =
                                    new ArrayList<>(getModel().getClientMap().values());
                            controlledDevicesLabel.setText(
                                    getString(R.string.parental_control_controlled_devices) + " "
                                            + devices.size() + " " + getString(R.string.parental_control_devices));
                        }
                    } else {
                        // Turning the switch off hides the list and shows a count of 0, however
                        // many clients exist.
                        sendUpdateParentalControlRequest(false, null, plans);
                        controlledDevicesListView.setVisibility(View.GONE);
                        controlledDevicesLabel.setText(
                                getString(R.string.parental_control_controlled_devices) + " 0 "
                                        + getString(R.string.parental_control_devices));
                    }
                } else {
                    sendGetParentalControlNetworkRequest();
                }
            } catch (Exception e) {
                // Any exception thrown while preparing or sending the update falls back to a fresh
                // read of the state.
                sendGetParentalControlNetworkRequest();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the login action for the current gateway IP is handled. The
        // request code comes from the same login action that both senders open when no token
        // exists.
        if (requestCode == getModel().actionModel
                .getLoginActivityAction(getModel().getGateWayDeviceIp())
                .getRequestCode() && resultCode == RESULT_OK) {
            // Same resend logic as the LoginSuccessfulEvent handler in onResume. A pending update
            // is resent with the stored plans, with isSaveInUTC chosen from the stored utc;
            // otherwise the state is re-read.
            if (parentalControlUpdateInProgress) {
                parentalControlUpdateInProgress = false;
                List<ParentalControlResultPlan> plans =
                        getParentalControlResult.getPlans();
                if (parentalControlSwitch.isChecked()) {
                    if (getParentalControlResult.getUtc() != null) {
                        sendUpdateParentalControlRequest(true, true, plans);
                    } else {
                        sendUpdateParentalControlRequest(true, null, plans);
                    }
                } else {
                    if (getParentalControlResult.getUtc() != null) {
                        sendUpdateParentalControlRequest(false, true, plans);
                    } else {
                        sendUpdateParentalControlRequest(false, null, plans);
                    }
                }
            } else {
                sendGetParentalControlNetworkRequest();
            }
        }
    }

    /**
     * Reads the parental control state for the current gateway IP. It does nothing when the IP is
     * empty, when the AP map is null, or when the map has no entry for that IP. With no auth token
     * it opens the login action instead. The gateway AP's version string and the token go to the
     * RPC manager.
     */
    void sendGetParentalControlNetworkRequest() {
        final String gateWayDeviceIp = getModel().getGateWayDeviceIp();
        if (!ValidationUtilities.isNullOrEmpty(gateWayDeviceIp)) {
            HashMap<String, AccessPointDevice> apMap = getModel().getApMap();
            if (apMap != null) {
                AccessPointDevice gwApt = apMap.get(gateWayDeviceIp);
                if (gwApt != null) {
                    String version = gwApt.getVersion();
                    if (getModel().hasAuthToken(gateWayDeviceIp)) {
                        String token = getModel().getAuthToken(gateWayDeviceIp);
                        // The same tag is hidden in both consumers and in onPause.
                        BaseUiUtilities.showProgressDialog(this, "parentalControlProgress");
                        // retry(2) resubscribes after as many as two errors, so the request is
                        // tried at most three times before the error consumer runs. Results are
                        // handled on the main thread.
                        getJsonRpcManager()
                                .sendGetParentalControlRequest(version, gateWayDeviceIp, token)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .retry(2)
                                .subscribe(new Consumer<GetParentalControlResponse>() {
                                    @Override
                                    public void accept(GetParentalControlResponse getParentalControlResponse) throws Exception {
                                        BaseUiUtilities.hideProgressDialog(ParentalControlActivity.this,
                                                "parentalControlProgress");
                                        // A null response only hides the dialog and leaves the
                                        // stored result and UI unchanged.
                                        if (getParentalControlResponse != null) {
                                            try {
                                                // A JSON-RPC error object is turned into a
                                                // ServiceRequestFailedException so it takes the
                                                // catch path below.
                                                if (getParentalControlResponse.getError() != null) {
                                                    throw new JsonRpcException.ServiceRequestFailedException(
                                                            getParentalControlResponse.getError().getCode(),
                                                            getParentalControlResponse.getError().getMessage());
                                                } else {
                                                    GetParentalControlResult parentalControlResult =
                                                            getParentalControlResponse.getResult();
                                                    // A response with neither an error nor a result
                                                    // leaves the stored result and UI as they were.
                                                    if (parentalControlResult != null) {
                                                        getParentalControlResult = parentalControlResult;
                                                        updateUiForParentalControlResult();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                if (e instanceof JsonRpcException.ServiceRequestFailedException) {
                                                    JsonRpcException.ServiceRequestFailedException
                                                            serviceRequestFailedException =
                                                            (JsonRpcException.ServiceRequestFailedException) e;
                                                    // Login or token failures mark the gateway's
                                                    // credentials invalid, passing whether it was a
                                                    // login failure. They then post a
                                                    // LoginResponseReceivedEvent for this gateway with
                                                    // null and false values. Other service errors show a
                                                    // dialog that leaves the screen open.
                                                    if (ApiUtilities.isloginFailed(serviceRequestFailedException) || ApiUtilities.isTokenFailed(serviceRequestFailedException)) {
                                                        getModel().triggerCredentialsInvalid(gateWayDeviceIp,
                                                                ApiUtilities.isloginFailed(serviceRequestFailedException));
                                                        getBus().post(new LoginResponseReceivedEvent(
                                                                gateWayDeviceIp, null,
                                                                false, false));
                                                    } else {
                                                        BaseUiUtilities.showErrorMessageDialog(
                                                                ParentalControlActivity.this,
                                                                "getParentalControlErrorDialog",
                                                                serviceRequestFailedException, true);
                                                    }
                                                } else {
                                                    // Any other exception, including one thrown while
                                                    // updating the UI, shows a message on the foreground
                                                    // activity under the serviceError tag.
                                                    // onMessageDialogFragmentResult finishes the screen
                                                    // for that tag.
                                                    BaseActivity foreground = (BaseActivity) (((ApiApplication) getApplication()).getForegroundActivity());
                                                    MessageDialogFragment.show(foreground.getHostFragmentManager(),
                                                            "serviceError", 0,
                                                            getString(R.string.app_name),
                                                            getString(R.string.label_set_failed),
                                                            getString(R.string.base_ok), null, null);
                                                }
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        BaseUiUtilities.hideProgressDialog(ParentalControlActivity.this,
                                                "parentalControlProgress");
                                        // Transport errors that remain after all retries take the
                                        // same serviceError path as exceptions in the success
                                        // handler.
                                        BaseActivity foreground = (BaseActivity) (((ApiApplication) getApplication()).getForegroundActivity());
                                        MessageDialogFragment.show(foreground.getHostFragmentManager(),
                                                "serviceError", 0,
                                                getString(R.string.app_name),
                                                getString(R.string.label_set_failed),
                                                getString(R.string.base_ok), null, null);
                                    }
                                });
                    } else {
                        // With no token, the login action opens unless a LoginActivity is already
                        // in the foreground, so repeated calls do not stack login screens. When no
                        // foreground activity is known, the action opens anyway.
                        ApiActivity activityOnTop = getModel().app.getForegroundActivity();
                        if (activityOnTop != null) {
                            if (activityOnTop.getClass() != LoginActivity.class) {
                                onAction(
                                        getModel().actionModel.getLoginActivityAction(gateWayDeviceIp));
                            }
                        } else {
                            onAction(getModel().actionModel.getLoginActivityAction(gateWayDeviceIp));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the enabled flag, the optional isSaveInUTC flag and the plan list to the current
     * gateway. The preconditions and the missing-token login path match
     * sendGetParentalControlNetworkRequest.
     */
    void sendUpdateParentalControlRequest(final boolean isParentalEnabled, final Boolean isSaveInUTC,
                                          final List<ParentalControlResultPlan> parentalControlResultPlanList) {
        // Set before any check. A request that is skipped or redirected to login therefore stays
        // pending, and a later login completion resends it.
        parentalControlUpdateInProgress = true;
        final String gateWayDeviceIp = getModel().getGateWayDeviceIp();
        if (!ValidationUtilities.isNullOrEmpty(gateWayDeviceIp)) {
            HashMap<String, AccessPointDevice> apMap = getModel().getApMap();
            if (apMap != null) {
                AccessPointDevice gwApt = apMap.get(gateWayDeviceIp);
                if (gwApt != null) {
                    String version = gwApt.getVersion();
                    if (getModel().hasAuthToken(gateWayDeviceIp)) {
                        String token = getModel().getAuthToken(gateWayDeviceIp);
                        BaseUiUtilities.showProgressDialog(this, "updateParentalControlProgress");
                        // Unlike the read, this runs on a new thread. It keeps the same retry(2)
                        // and main-thread delivery.
                        getJsonRpcManager()
                                .sendUpdateParentalControlRequest(version, gateWayDeviceIp, token,
                                        isParentalEnabled, isSaveInUTC, parentalControlResultPlanList)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .retry(2)
                                .subscribe(new Consumer<UpdateParentalControlResponse>() {
                                    @Override
                                    public void accept(UpdateParentalControlResponse updateParentalControlResponse) throws Exception {
                                        BaseUiUtilities.hideProgressDialog(ParentalControlActivity.this,
                                                "updateParentalControlProgress");
                                        if (updateParentalControlResponse != null) {
                                            try {
                                                if (updateParentalControlResponse.getError() != null) {
                                                    throw new JsonRpcException.ServiceRequestFailedException(
                                                            updateParentalControlResponse.getError().getCode(),
                                                            updateParentalControlResponse.getError().getMessage());
                                                } else {
                                                    // Only a response without an error clears the
                                                    // pending flag. Error responses and null responses
                                                    // leave it set.
                                                    parentalControlUpdateInProgress = false;
                                                    // The analytics event is sent only when a result is
                                                    // present, and its label follows the switch state at
                                                    // the time of the response.
                                                    if (updateParentalControlResponse.getResult() != null) {
                                                        if (parentalControlSwitch.isChecked()) {
                                                            GoogleAnalyticsHelper.sendEvent(ParentalControlActivity.this,
                                                                    getClass().getCanonicalName(),
                                                                    GoogleAnalyticsHelper.Events.PARENTAL_CONTROL_APPLIED_SUCCESSFUL,
                                                                    parentalControlSwitch.isChecked() ? "Parental control enabled "
                                                                            : "Parental control disabled");
                                                        } else {
                                                            GoogleAnalyticsHelper.sendEvent(ParentalControlActivity.this,
                                                                    getClass().getCanonicalName(),
                                                                    GoogleAnalyticsHelper.Events.PARENTAL_CONTROL_APPLIED_SUCCESSFUL,
                                                                    "Parental Control disabled");
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // Exceptions other than service failures raised in
                                                // this block show no dialog.
                                                if (e instanceof JsonRpcException.ServiceRequestFailedException) {
                                                    JsonRpcException.ServiceRequestFailedException
                                                            serviceRequestFailedException =
                                                            (JsonRpcException.ServiceRequestFailedException) e;
                                                    // Credential failures follow the same path as in the
                                                    // read. Other service errors use a dialog tag that
                                                    // does not finish the screen.
                                                    if (ApiUtilities.isloginFailed(serviceRequestFailedException) || ApiUtilities.isTokenFailed(serviceRequestFailedException)) {
                                                        getModel().triggerCredentialsInvalid(gateWayDeviceIp,
                                                                ApiUtilities.isloginFailed(serviceRequestFailedException));
                                                        getBus().post(new LoginResponseReceivedEvent(
                                                                gateWayDeviceIp, null,
                                                                false, false));
                                                    } else {
                                                        BaseUiUtilities.showErrorMessageDialog(
                                                                ParentalControlActivity.this,
                                                                "updateParentalControlErrorDialog",
                                                                serviceRequestFailedException, true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    // On a transport failure the switch is reset to the last read
                                    // state and a message is shown. The pending flag stays set.
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        BaseUiUtilities.hideProgressDialog(ParentalControlActivity.this,
                                                "updateParentalControlProgress");
                                        updateUiForParentalControlResult();
                                        MessageDialogFragment.show(getHostFragmentManager(),
                                                "updateParentalControlErrorDialog", 0,
                                                getString(R.string.app_name),
                                                getString(R.string.label_set_failed),
                                                getString(R.string.base_ok), null, null);
                                    }
                                });
                    } else {
                        ApiActivity activityOnTop = getModel().app.getForegroundActivity();
                        if (activityOnTop != null) {
                            if (activityOnTop.getClass() != LoginActivity.class) {
                                onAction(
                                        getModel().actionModel.getLoginActivityAction(gateWayDeviceIp));
                            }
                        } else {
                            onAction(getModel().actionModel.getLoginActivityAction(gateWayDeviceIp));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Disposing here stops login events from resending or re-reading while the screen is
        // paused. onResume registers a new subscription.
        if (subscription != null) {
            subscription.dispose();
        }
        // Both progress tags are hidden, and any exception thrown while hiding them is ignored.
        try{
            // hide progress dialogs
            BaseUiUtilities.hideProgressDialog(this, "updateParentalControlProgress");
            BaseUiUtilities.hideProgressDialog(this, "parentalControlProgress");

        } catch (Exception e) {

        }
    }

    /**
     * Builds the adapter from the client map's values and the stored result, then sets the count
     * label. Example: with 3 clients and the switch on, the label reads the controlled-devices
     * text, 3, then the devices text. With the switch off the count shown is 0. A null or empty
     * map leaves the list and label untouched.
     */
    private void loadControlledDeviceList() {
        HashMap<String, Client> clientMap = getModel().getClientMap();
        if (clientMap != null && clientMap.size() > 0) {
            List<Client> devices = new ArrayList<>(getModel().getClientMap().values());
            adapter = new DeviceListArrayAdapter(this,
                    R.layout.listview_parental_control_controlled_deviceslist_item, devices, null,
                    getParentalControlResult);
            controlledDevicesListView.setAdapter(adapter);
            if (devices.size() > 0 && parentalControlSwitch.isChecked()) {
                controlledDevicesLabel.setText(
                        getString(R.string.parental_control_controlled_devices) + " "
                                + devices.size() + " " + getString(
                                R.string.parental_control_devices));
            } else {
                controlledDevicesLabel.setText(
                        getString(R.string.parental_control_controlled_devices) + " 0 "
                                + getString(R.string.parental_control_devices));
            }
        }
    }

    /**
     * Mirrors the stored result into the switch and the list visibility, then rebuilds the list.
     * With no stored result it changes nothing, so an update that fails before any read leaves the
     * UI as it is.
     */
    private void updateUiForParentalControlResult() {
        if (getParentalControlResult != null) {
            if (getParentalControlResult.is_enabled()) {
                parentalControlSwitch.setChecked(true);
                controlledDevicesListView.setVisibility(View.VISIBLE);
            } else {
                parentalControlSwitch.setChecked(false);
                controlledDevicesListView.setVisibility(View.GONE);
            }
            loadControlledDeviceList();
        }
    }

    @Override
    public void onMessageDialogFragmentResult(String tag, MessageDialogFragment.Result result) {
        super.onMessageDialogFragmentResult(tag, result);
        // Only the serviceError dialog, which failed reads use, closes the screen. Other tags
        // leave it open.
        if (tag.equals("serviceError")) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List items come from the client map, so the entity is cast to Client. It is opened in
        // the client detail action together with the stored result.
        Entity entity = (Entity) controlledDevicesListView.getItemAtPosition(position);
        onAction(getModel().actionModel
                .getParentalControlClientDetailActivityAction((Client) entity,
                        getParentalControlResult));
    }
}
