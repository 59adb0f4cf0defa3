/*
 * Reads the gateway's home network name into the name field when the screen is created. On Apply,
 * it checks the name and both password fields and sends them to the gateway; success shows a toast
 * and closes the screen. Requests go through the JSON-RPC manager on background threads, with
 * replies handled on the main thread. A missing auth token opens the login action. After login,
 * either a bus login event, subscribed only between onResume and onPause, or a RESULT_OK from the
 * login activity calls resendAfterLogin, which replays the update or repeats the read depending on
 * myNetworkUpdateInProgress. A checkbox switches both password fields between hidden and visible
 * text.
 */
package com.mivino.applibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.entities.GetMyNetworkResponse;
import com.mivino.applibrary.api.entities.UpdateMyNetworkResponse;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.LoginSuccessfulEvent;
import com.mivino.applibrary.base.ApiActivity;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.util.ApiUtilities;
import com.mivino.applibrary.util.BaseUiUtilities;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.mivino.applibrary.util.ValidationUtilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the home network name read from the gateway and lets the user set a new name and
 * password, checked as in the setup step before they are sent.
 */
public class MyWirelessNetworkSettingsActivity extends BaseActivity<MyWirelessNetworkSettingsActivity> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Tag used by both the show and the hide of the progress dialog in the read and the update, so
     * a reply hides the dialog its own request opened.
     */
    private static final String MY_NETWORK_PROGRESS_DIALOG = "myNetworkProgress";

    /**
     * The read fills only ssid; this code never sets password or confirmPassword, so the user
     * types both before each Apply.
     */
    private EditText ssid, password, confirmPassword;
    private CheckBox showPasswordCheckBox;
    private Button applyButton;
    /**
     * Holds only the login event subscription; it is created in onResume and disposed in onPause.
     */
    private Disposable subscription;
    /**
     * Set when an update is sent and cleared when the gateway accepts it, so a login replays the
     * update instead of reloading the name.
     */
    private boolean myNetworkUpdateInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both the checkbox and Apply use this activity as their listener. The read starts at
        // once, and its reply fills ssid later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wireless_network_settings);
        ssid = (EditText) findViewById(R.id.ssidName);
        password = (EditText) findViewById(R.id.password);
        confirmPassword = (EditText) findViewById(R.id.confirmPassword);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.showPasswordCheckBox);
        applyButton = (Button) findViewById(R.id.applyButton);
        showPasswordCheckBox.setOnCheckedChangeListener(this);
        applyButton.setOnClickListener(this);

        sendGetMyNetworkRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only non-default logins trigger a resend; a default login event is ignored. The error
        // consumer does nothing, so a bus error just ends this subscription.
        subscription = getModel().getBus().register(LoginSuccessfulEvent.class)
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
    }

    @Override
    protected void onPause() {
        // Disposing here pairs with registering in onResume; without it each resume would add
        // another subscriber and one login would resend several times.
        super.onPause();
        if (subscription != null) {
            subscription.dispose();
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
        // Example: after a token error on Apply, the flag is still set, so a successful login
        // sends the name and passwords again instead of reloading the name over what the user
        // typed.
        if (myNetworkUpdateInProgress) {
            sendUpdateMyNetworkRequest();
        } else {
            sendGetMyNetworkRequest();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A form that fails isValid shows its dialog and sends nothing, so it never marks an
        // update as pending.
        if (view == applyButton && isValid()) {
            sendUpdateMyNetworkRequest();
        }
    }

    /**
     * The same checks, order, dialog tags and messages as the default SSID step of setup; the
     * first failure is shown and stops the check.
     */
    private boolean isValid() {
        String ssidValue = ssid.getText().toString();
        String passwordValue = password.getText().toString();
        String confirmPassValue = confirmPassword.getText().toString();
        // Mismatch is checked first, so an empty name with differing passwords reports the
        // mismatch, not the empty name.
        if (!confirmPassValue.equals(passwordValue)) {
            return showValidationError("error11MessageDialog", R.string.passwords_not_match);
        } else if (ValidationUtilities.isNullOrEmpty(ssidValue)) {
            return showValidationError("error1MessageDialog", R.string.network_name_cannot_be_empty);
        } else if (ssidValue.length() > 32) {
            return showValidationError("error2MessageDialog", R.string.network_name_length);
        } else if (ssidValue.startsWith(" ") || ssidValue.endsWith(" ")) {
            return showValidationError("error3MessageDialog", R.string.network_name_start_end_space);
        } else if (!ValidationUtilities.isSpecialAscii(ssidValue)) {
            return showValidationError("error4MessageDialog", R.string.network_name_ascii);
        } else if (ValidationUtilities.isNullOrEmpty(passwordValue)) {
            return showValidationError("error5MessageDialog", R.string.password_cannot_be_empty);
        } else if (passwordValue.length() < 8) {
            return showValidationError("error6MessageDialog", R.string.password_length_min);
        } else if (passwordValue.length() > 64) {
            return showValidationError("error9MessageDialog", R.string.password_length_max);
        } else if (passwordValue.length() == 64 && !ValidationUtilities.isAlphaNumericLimited(passwordValue)) {
            return showValidationError("error4MessageDialog", R.string.password_is_alphanumeric);
        } else if (passwordValue.startsWith(" ") || passwordValue.endsWith(" ")) {
            return showValidationError("error7MessageDialog", R.string.password_contains_space);
        } else if (!ValidationUtilities.isSpecialAscii(passwordValue)) {
            return showValidationError("error8MessageDialog", R.string.password_is_ascii);
        }
        return true;
    }

    private boolean showValidationError(String tag, int messageId) {
        // Always returns false, so each branch of isValid can return this call directly; the tag
        // names the dialog in the fragment manager.
        MessageDialogFragment.show(getHostFragmentManager(), tag, 0, getString(R.string.error), getString(messageId),
                getString(R.string.base_ok), null, null);
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button == showPasswordCheckBox) {
            // Changing the input type resets the cursor, so both selections are kept.
            int passwordSelectionStart = password.getSelectionStart();
            int passwordSelectionEnd = password.getSelectionEnd();
            int confirmPasswordSelectionStart = confirmPassword.getSelectionStart();
            int confirmPasswordSelectionEnd = confirmPassword.getSelectionEnd();
            // TYPE_CLASS_TEXT is combined with the visible or hidden password variation, and both
            // fields get the same type so they stay in step.
            int inputType = InputType.TYPE_CLASS_TEXT | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
            password.setInputType(inputType);
            confirmPassword.setInputType(inputType);
            // Restores the selections saved above, so the cursor stays where the user left it.
            password.setSelection(passwordSelectionStart, passwordSelectionEnd);
            confirmPassword.setSelection(confirmPasswordSelectionStart, confirmPasswordSelectionEnd);
        }
    }

    private void sendGetMyNetworkRequest() {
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
        BaseUiUtilities.showProgressDialog(this, MY_NETWORK_PROGRESS_DIALOG);
        // retry(2) resubscribes up to twice on a thrown error, so a failing read runs at most
        // three times; an error object inside a normal response is not retried.
        getJsonRpcManager().sendGetMyNetworkRequest(getApVersion(gateWayDeviceIp), gateWayDeviceIp, getModel().getAuthToken(gateWayDeviceIp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2)
                .subscribe(new Consumer<GetMyNetworkResponse>() {
                    @Override
                    public void accept(GetMyNetworkResponse getMyNetworkResponse) throws Exception {
                        BaseUiUtilities.hideProgressDialog(MyWirelessNetworkSettingsActivity.this, MY_NETWORK_PROGRESS_DIALOG);
                        // An error object wins over a result; a response with neither leaves ssid
                        // unchanged.
                        if (getMyNetworkResponse.getError() != null) {
                            handleServiceError(gateWayDeviceIp, new JsonRpcException.ServiceRequestFailedException(
                                    getMyNetworkResponse.getError().getCode(), getMyNetworkResponse.getError().getMessage()));
                        } else if (getMyNetworkResponse.getResult() != null) {
                            ssid.setText(getMyNetworkResponse.getResult().getName());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport failure only hides the dialog; ssid keeps whatever it held.
                        BaseUiUtilities.hideProgressDialog(MyWirelessNetworkSettingsActivity.this, MY_NETWORK_PROGRESS_DIALOG);
                    }
                });
    }

    /**
     * Sends the new name and password as the setup step does: network enabled, applied after a
     * delay of 5. Reads the fields at send time, so a replay after login sends what is shown.
     */
    private void sendUpdateMyNetworkRequest() {
        // Set before the address and token checks, so an update diverted to login still counts as
        // pending and is replayed by resendAfterLogin.
        myNetworkUpdateInProgress = true;
        final String gateWayDeviceIp = getModel().getGateWayDeviceIp();
        if (ValidationUtilities.isNullOrEmpty(gateWayDeviceIp)) {
            return;
        }
        if (!getModel().hasAuthToken(gateWayDeviceIp)) {
            openLogin(gateWayDeviceIp);
            return;
        }
        BaseUiUtilities.showProgressDialog(this, MY_NETWORK_PROGRESS_DIALOG);
        // Runs on a new thread with no retry, unlike the read.
        getJsonRpcManager().sendUpdateMyNetworkRequest(getApVersion(gateWayDeviceIp), gateWayDeviceIp, getModel().getAuthToken(gateWayDeviceIp),
                true, ssid.getText().toString(), password.getText().toString(), 5)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateMyNetworkResponse>() {
                    @Override
                    public void accept(UpdateMyNetworkResponse updateMyNetworkResponse) throws Exception {
                        BaseUiUtilities.hideProgressDialog(MyWirelessNetworkSettingsActivity.this, MY_NETWORK_PROGRESS_DIALOG);
                        if (updateMyNetworkResponse.getError() != null) {
                            handleServiceError(gateWayDeviceIp, new JsonRpcException.ServiceRequestFailedException(
                                    updateMyNetworkResponse.getError().getCode(), updateMyNetworkResponse.getError().getMessage()));
                        } else {
                            // Cleared only on success; finish then closes the screen, so the toast
                            // is the last feedback the user sees here.
                            myNetworkUpdateInProgress = false;
                            Toast.makeText(MyWirelessNetworkSettingsActivity.this, getString(R.string.my_network_updated), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseUiUtilities.hideProgressDialog(MyWirelessNetworkSettingsActivity.this, MY_NETWORK_PROGRESS_DIALOG);
                        // Falls back to the generic error string when the throwable has no
                        // message.
                        String message = throwable.getMessage() != null ? throwable.getMessage() : getString(R.string.error);
                        MessageDialogFragment.show(getHostFragmentManager(), "myNetworkErrorDialog", 0, getString(R.string.error), message,
                                getString(R.string.base_ok), null, null);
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
            // Uses the same dialog tag as the transport failure in the update.
            BaseUiUtilities.showErrorMessageDialog(this, "myNetworkErrorDialog", e, true);
        }
    }

    private void openLogin(String gateWayDeviceIp) {
        // Starts login only when LoginActivity is not already in front, so repeated requests do
        // not stack login screens; the class is compared exactly.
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
