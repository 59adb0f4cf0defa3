/*
 * Loads the gateway's guest network settings into the switches and text fields when the screen is
 * created, and sends the fields back when Apply is pressed. Both requests go through the JSON-RPC
 * manager on a background thread, and their replies are handled on the main thread. Before either
 * request, the gateway address and auth token are checked; without a token, openLogin starts the
 * login action. After login, either a bus login event or a RESULT_OK from the login activity calls
 * resendAfterLogin, which uses guestNetworkUpdateInProgress to pick between replaying the update
 * and reloading. A second bus subscription rebuilds the guest client list from the model whenever
 * the device list changes; both subscriptions exist only between onResume and onPause.
 */
package com.mivino.applibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.entities.GetGuestNetworkResponse;
import com.mivino.applibrary.api.entities.GuestNetworkResult;
import com.mivino.applibrary.api.entities.UpdateGuestNetworkResponse;
import com.mivino.applibrary.api.events.DeviceListChangedEvent;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.LoginSuccessfulEvent;
import com.mivino.applibrary.base.ApiActivity;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.DeviceListArrayAdapter;
import com.mivino.applibrary.util.ApiUtilities;
import com.mivino.applibrary.util.BaseUiUtilities;
import com.mivino.applibrary.util.ValidationUtilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the gateway's guest network (on/off, name, password, time limit) and writes changes back,
 * and lists the clients that are on the guest network.
 */
public class GuestAccessActivity extends BaseActivity<GuestAccessActivity> {

    /**
     * Tag used by both the show and the hide of the progress dialog in each request, so a reply
     * hides the dialog its own request opened.
     */
    private static final String GUEST_NETWORK_PROGRESS_DIALOG = "guestNetworkProgress";

    private Switch guestNetworkSwitch;
    private EditText guestNetworkName;
    private EditText guestNetworkPassword;
    private Switch timeoutSwitch;
    private EditText timeoutDuration;
    private Button applyButton;
    private TextView guestClientsLabel;
    private ListView guestClientList;

    /**
     * Created in onResume and disposed in onPause, so bus events reach this screen only while it
     * is in the foreground.
     */
    private Disposable loginSuccessfulEventSubscription;
    private Disposable deviceListChangedSubscription;
    /**
     * Set when an update is sent and cleared when the gateway accepts it, so a login replays the
     * update instead of reloading the settings.
     */
    private boolean guestNetworkUpdateInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Apply is routed through this activity's onClick. The client list is filled from the
        // model at once, while the settings fields keep their layout values until the read
        // answers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_access);
        guestNetworkSwitch = (Switch) findViewById(R.id.guestNetworkSwitch);
        guestNetworkName = (EditText) findViewById(R.id.guestNetworkName);
        guestNetworkPassword = (EditText) findViewById(R.id.guestNetworkPassword);
        timeoutSwitch = (Switch) findViewById(R.id.timeoutSwitch);
        timeoutDuration = (EditText) findViewById(R.id.timeoutDuration);
        applyButton = (Button) findViewById(R.id.applyButton);
        guestClientsLabel = (TextView) findViewById(R.id.guestClientsLabel);
        guestClientList = (ListView) findViewById(R.id.guestClientList);
        applyButton.setOnClickListener(this);

        loadGuestClients();
        sendGetGuestNetworkRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only non-default logins trigger a resend; a default login event is ignored. The error
        // consumer does nothing, so a bus error just ends this subscription.
        loginSuccessfulEventSubscription = getModel().getBus().register(LoginSuccessfulEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginSuccessfulEvent>() {
                    @Override
                    public void accept(LoginSuccessfulEvent loginSuccessfulEvent) throws Exception {
                        if (!loginSuccessfulEvent.isDefaultLogin()) {
                            resendAfterLogin();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        // Each change rebuilds the whole list from the model's client map rather than patching the
        // adapter.
        deviceListChangedSubscription = getModel().getBus().register(DeviceListChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceListChangedEvent>() {
                    @Override
                    public void accept(DeviceListChangedEvent deviceListChangedEvent) throws Exception {
                        loadGuestClients();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    protected void onPause() {
        // Disposing here pairs with registering in onResume; without it each resume would add
        // another subscriber and one event would run its handler several times.
        super.onPause();
        if (loginSuccessfulEventSubscription != null) {
            loginSuccessfulEventSubscription.dispose();
        }
        if (deviceListChangedSubscription != null) {
            deviceListChangedSubscription.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers login run as an activity for result; the request code comes from the same login
        // action that openLogin starts for the current gateway address.
        if (requestCode == getModel().actionModel.getLoginActivityAction(getModel().getGateWayDeviceIp()).getRequestCode()
                && resultCode == RESULT_OK) {
            resendAfterLogin();
        }
    }

    private void resendAfterLogin() {
        // Example: Apply is pressed with no token, so the flag is set and login opens; after login
        // this replays the update with the fields as they now stand instead of reading the gateway
        // and overwriting them.
        if (guestNetworkUpdateInProgress) {
            sendUpdateGuestNetworkRequest();
        } else {
            sendGetGuestNetworkRequest();
        }
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs the base activity's handling first; the fields are sent as they
        // stand, with no check on this screen.
        super.onClick(view);
        if (view == applyButton) {
            sendUpdateGuestNetworkRequest();
        }
    }

    /**
     * Lists the known clients whose bss is "G", the mark of the guest network.
     */
    private void loadGuestClients() {
        // Example: clients with bss "G", "G" and one with no station device give a label ending in
        // (2); a null client map gives (0).
        List<Client> guestClients = new ArrayList<>();
        HashMap<String, Client> clientMap = getModel().getClientMap();
        if (clientMap != null) {
            for (Client client : clientMap.values()) {
                if (client.getStaDevice() != null && "G".equals(client.getStaDevice().getBss())) {
                    guestClients.add(client);
                }
            }
        }
        // The count follows the string resource directly, with no space added.
        guestClientsLabel.setText(getString(R.string.guest_access_clients) + "(" + guestClients.size() + ")");
        guestClientList.setAdapter(new DeviceListArrayAdapter<Client>(this, R.layout.listview_guest_clientlist_item, guestClients));
    }

    private void updateUi(GuestNetworkResult guestNetworkResult) {
        // Re-enables Apply, which a failed read turns off. The duration goes through
        // String.valueOf, so a limit of 0 shows as "0".
        guestNetworkSwitch.setChecked(guestNetworkResult.is_enabled());
        guestNetworkName.setText(guestNetworkResult.getName());
        guestNetworkPassword.setText(guestNetworkResult.getPassword());
        timeoutSwitch.setChecked(guestNetworkResult.is_timeout_enabled());
        timeoutDuration.setText(String.valueOf(guestNetworkResult.getTimeout_duration()));
        applyButton.setEnabled(true);
    }

    private void sendGetGuestNetworkRequest() {
        final String gateWayDeviceIp = getModel().getGateWayDeviceIp();
        // With no gateway address the read is skipped silently; with no token, login opens and
        // resendAfterLogin calls this again afterwards.
        if (ValidationUtilities.isNullOrEmpty(gateWayDeviceIp)) {
            return;
        }
        if (!getModel().hasAuthToken(gateWayDeviceIp)) {
            openLogin(gateWayDeviceIp);
            return;
        }
        BaseUiUtilities.showProgressDialog(this, GUEST_NETWORK_PROGRESS_DIALOG);
        // retry(2) resubscribes up to twice on a thrown error, so a failing read runs at most
        // three times before the error consumer; an error object inside a normal response is not
        // thrown and is not retried.
        getJsonRpcManager().sendGetGuestNetworkRequest(getApVersion(gateWayDeviceIp), gateWayDeviceIp, getModel().getAuthToken(gateWayDeviceIp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2)
                .subscribe(new Consumer<GetGuestNetworkResponse>() {
                    @Override
                    public void accept(GetGuestNetworkResponse getGuestNetworkResponse) throws Exception {
                        BaseUiUtilities.hideProgressDialog(GuestAccessActivity.this, GUEST_NETWORK_PROGRESS_DIALOG);
                        // An error object wins over a result; a response with neither leaves the
                        // fields unchanged.
                        if (getGuestNetworkResponse.getError() != null) {
                            handleServiceError(gateWayDeviceIp, new JsonRpcException.ServiceRequestFailedException(
                                    getGuestNetworkResponse.getError().getCode(), getGuestNetworkResponse.getError().getMessage()));
                        } else if (getGuestNetworkResponse.getResult() != null) {
                            updateUi(getGuestNetworkResponse.getResult());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseUiUtilities.hideProgressDialog(GuestAccessActivity.this, GUEST_NETWORK_PROGRESS_DIALOG);
                        // After a transport failure Apply is turned off, so fields that were never
                        // read are not sent back until a later read reaches updateUi.
                        applyButton.setEnabled(false);
                        Toast.makeText(GuestAccessActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends what the screen shows. JsonRpcModel names the arguments after other fields: ssid is
     * the name, ssidBroadcast the time limit switch, vlan its duration and channel the delay,
     * given 5 as the my-network update does.
     */
    private void sendUpdateGuestNetworkRequest() {
        // Set before the address and token checks, so an update diverted to login still counts as
        // pending and is replayed by resendAfterLogin.
        guestNetworkUpdateInProgress = true;
        final String gateWayDeviceIp = getModel().getGateWayDeviceIp();
        if (ValidationUtilities.isNullOrEmpty(gateWayDeviceIp)) {
            return;
        }
        if (!getModel().hasAuthToken(gateWayDeviceIp)) {
            openLogin(gateWayDeviceIp);
            return;
        }
        // An empty field is sent as 0; for example, "30" is sent as 30.
        String duration = timeoutDuration.getText().toString();
        BaseUiUtilities.showProgressDialog(this, GUEST_NETWORK_PROGRESS_DIALOG);
        // Runs on a new thread with no retry, unlike the read.
        getJsonRpcManager().sendUpdateGuestNetworkRequest(getApVersion(gateWayDeviceIp), gateWayDeviceIp, getModel().getAuthToken(gateWayDeviceIp),
                guestNetworkSwitch.isChecked(), guestNetworkName.getText().toString(), guestNetworkPassword.getText().toString(),
                timeoutSwitch.isChecked(), ValidationUtilities.isNullOrEmpty(duration) ? 0 : Integer.parseInt(duration), 5)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateGuestNetworkResponse>() {
                    @Override
                    public void accept(UpdateGuestNetworkResponse updateGuestNetworkResponse) throws Exception {
                        BaseUiUtilities.hideProgressDialog(GuestAccessActivity.this, GUEST_NETWORK_PROGRESS_DIALOG);
                        if (updateGuestNetworkResponse.getError() != null) {
                            handleServiceError(gateWayDeviceIp, new JsonRpcException.ServiceRequestFailedException(
                                    updateGuestNetworkResponse.getError().getCode(), updateGuestNetworkResponse.getError().getMessage()));
                        } else {
                            // Cleared only on success; after a service error the flag stays set,
                            // so the next login replays this update.
                            guestNetworkUpdateInProgress = false;
                            Toast.makeText(GuestAccessActivity.this, getString(R.string.guest_access_updated), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseUiUtilities.hideProgressDialog(GuestAccessActivity.this, GUEST_NETWORK_PROGRESS_DIALOG);
                        // A transport failure shows a fixed message rather than the throwable's
                        // text, and the flag stays set.
                        Toast.makeText(GuestAccessActivity.this, getString(R.string.label_set_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Login and token failures mark the gateway credentials invalid and post a failed login, which
     * leads to a login and then to resendAfterLogin; other errors are shown.
     */
    private void handleServiceError(String gateWayDeviceIp, JsonRpcException.ServiceRequestFailedException e) {
        // The second argument to triggerCredentialsInvalid is true for a login failure and false
        // when only the token failed.
        if (ApiUtilities.isloginFailed(e) || ApiUtilities.isTokenFailed(e)) {
            getModel().triggerCredentialsInvalid(gateWayDeviceIp, ApiUtilities.isloginFailed(e));
            getBus().post(new LoginResponseReceivedEvent(gateWayDeviceIp, null, false, false));
        } else {
            // Any other service error is shown in a dialog tagged guestNetworkErrorDialog.
            BaseUiUtilities.showErrorMessageDialog(this, "guestNetworkErrorDialog", e, true);
        }
    }

    private void openLogin(String gateWayDeviceIp) {
        // Starts login only when LoginActivity is not already in front, so repeated requests do
        // not stack login screens; the class is compared exactly, so a subclass in front does not
        // count.
        ApiActivity apiActivity = getModel().app.getForegroundActivity();
        if (apiActivity == null || apiActivity.getClass() != LoginActivity.class) {
            onAction(getModel().actionModel.getLoginActivityAction(gateWayDeviceIp));
        }
    }

    /**
     * "1.0.0" when the gateway has no entry in the AP map.
     */
    private String getApVersion(String gateWayDeviceIp) {
        String apVersion = "1.0.0";
        try {
            // A missing entry makes get return null and getVersion throw; the empty catch then
            // returns the default.
            apVersion = getModel().getApMap().get(gateWayDeviceIp).getVersion();
        } catch (Exception e) {
        }
        return apVersion;
    }
}
