/*
 * Shows the gateway device's data-sharing consent as a checkbox and keeps it in step with the
 * device through JSON-RPC calls. onCreate loads the current value with sendGetStatsRequest;
 * checking the box sends an update at once, while unchecking first asks for confirmation in a
 * dialog. Both requests need an auth token for the gateway IP, and without one the login screen is
 * opened instead. The serviceSttingsUpdateInProgress flag records whether a consent update was
 * pending. After a successful login, reported either by a bus event or by an activity result, the
 * code then resends the update with the box's current state or reloads the stats. Login or token
 * errors from the device mark the credentials invalid and post a LoginResponseReceivedEvent, and
 * other errors show an error dialog.
 */
package com.mivino.applibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.GetStatsResponse;
import com.mivino.applibrary.api.entities.GetStatsResult;
import com.mivino.applibrary.api.entities.UpdateStatsResponse;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.LoginSuccessfulEvent;
import com.mivino.applibrary.base.ApiActivity;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.util.ApiUtilities;
import com.mivino.applibrary.util.BaseUiUtilities;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.mivino.applibrary.util.ValidationUtilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class ServiceSettingsActivity extends BaseActivity<ServiceSettingsActivity> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Dialog tags let progress dialogs be hidden by the same tag they were shown with, and let
     * onMessageDialogFragmentResult tell which dialog answered.
     */
    private static final String CONSENT_DISAGREE_DIALOG = "consentDisagreeDialog";
    private static final String SERVICE_SETTINGS_PROGRESS_DIALOG = "serviceSettingProgress";
    private static final String SERVICE_SETTINGS_ERROR_DIALOG = "serviceSettingsErrorDialog";
    private static final String ACTIVATION_PROGRESS_DIALOG = "activationProgress";
    private static final String CONSENT_ERROR_DIALOG = "consentErrorDialog";

    /**
     * Holds the login-event subscription only from onResume to onPause.
     */
    private Disposable subscription;
    private LinearLayout containerLayout;
    private CheckBox shareDataCheckBox;
    /**
     * Set at the start of each sendConsentRequest and cleared when an update succeeds or when a
     * post-login retry begins; it stays set when the update fails, so the next login resends
     * consent instead of reloading stats.
     */
    private boolean serviceSttingsUpdateInProgress;
    private TextView privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_settings);
        privacy = (TextView) findViewById(R.id.privacy);
        shareDataCheckBox = (CheckBox) findViewById(R.id.shareDataCheckBox);
        containerLayout = (LinearLayout) findViewById(R.id.containerLayout);
        // The listener is detached while a loaded value is shown (updateUiElements) or a failed
        // change is reverted, so only user changes send requests.
        shareDataCheckBox.setOnCheckedChangeListener(this);
        privacy.setOnClickListener(this);

        // containerLayout is made visible only in updateUiElements, so the settings appear once
        // the device has returned a result.
        sendGetStatsRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and disposed in onPause, so login events are handled only while this
        // screen is in the foreground; callbacks run on the main thread because they touch the
        // checkbox.
        subscription = getModel().getBus().register(LoginSuccessfulEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginSuccessfulEvent>() {
                    @Override
                    public void accept(LoginSuccessfulEvent loginSuccessfulEvent) throws Exception {
                        // Default logins are ignored; only other logins trigger the pending update
                        // or a reload.
                        if (!loginSuccessfulEvent.isDefaultLogin()) {
                            if(serviceSttingsUpdateInProgress){
                                serviceSttingsUpdateInProgress = false;
                                // The checkbox still holds the user's last choice, so the pending
                                // update is resent with that state.
                                sendConsentRequest(shareDataCheckBox.isChecked());
                            }else{
                                sendGetStatsRequest();
                            }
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
        super.onPause();
        // Stops login events from reaching a paused activity, where they could start requests and
        // dialogs.
        if (subscription != null) subscription.dispose();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == privacy) {
            // The policy URL follows the default locale's language: "es" gets the Spanish one,
            // "de" the German one, and any other, e.g. "fr", the English one.
            if (Locale.getDefault().getLanguage().toLowerCase().equals("es")) {
                onAction(getModel().actionModel.openUrlAction(Configuration.PRIVACY_POLICY_URL_ES));
            } else if (Locale.getDefault().getLanguage().toLowerCase().equals("de")) {
                onAction(getModel().actionModel.openUrlAction(Configuration.PRIVACY_POLICY_URL_DE));
            } else {
                onAction(getModel().actionModel.openUrlAction(Configuration.PRIVACY_POLICY_URL_EN));
            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button == shareDataCheckBox) {
            // Giving consent is sent at once, while withdrawing it goes through
            // CONSENT_DISAGREE_DIALOG and is sent only from onMessageDialogFragmentResult.
            if (isChecked) {
                sendConsentRequest(true);
            } else {
                MessageDialogFragment.show(getHostFragmentManager(),
                        CONSENT_DISAGREE_DIALOG,
                        0,
                        getString(R.string.attension),
                        getString(R.string.data_share_dialog),
                        getString(R.string.no),
                        null,
                        getString(R.string.yes));
            }
        }
    }

    private void updateUiElements(GetStatsResult getStatsResult) {
        // The loaded value is shown without the listener, so it sends no consent request.
        shareDataCheckBox.setOnCheckedChangeListener(null);
        shareDataCheckBox.setChecked(getStatsResult.is_dc_enabled());
        shareDataCheckBox.setOnCheckedChangeListener(this);
        // The container is first shown here, once a real value has been applied to the checkbox.
        containerLayout.setVisibility(View.VISIBLE);
    }

    private void sendGetStatsRequest() {
        final String gatewayDeviceIp = getModel().getGateWayDeviceIp();
        // With no gateway IP nothing happens: no progress dialog and no login screen.
        if (!ValidationUtilities.isNullOrEmpty(gatewayDeviceIp)) {
            final String deviceToken = getModel().getAuthToken(gatewayDeviceIp);
            if (getModel().hasAuthToken(gatewayDeviceIp)) {

                BaseUiUtilities.showProgressDialog(this, SERVICE_SETTINGS_PROGRESS_DIALOG);

                // "1.0.0" is the fallback version when the AP map has no entry for this IP or the
                // lookup throws.
                String apVersion = "1.0.0";
                try { apVersion = getModel().getApMap().get(gatewayDeviceIp).getVersion(); } catch (Exception ex) {}
                // The request runs on a new thread and reports on the main thread; retry(2)
                // resubscribes on error up to twice, so three attempts are made before the error
                // consumer runs.
                getJsonRpcManager().sendGetStatsRequest(apVersion, gatewayDeviceIp, deviceToken)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry(2)
                        .subscribe(new Consumer<GetStatsResponse>() {
                            @Override
                            public void accept(GetStatsResponse response) throws Exception {

                                BaseUiUtilities.hideProgressDialog(ServiceSettingsActivity.this, SERVICE_SETTINGS_PROGRESS_DIALOG);

                                // A null response only hides the progress dialog and leaves the UI
                                // as it was.
                                if(response != null){
                                    try {
                                        // A JSON-RPC error in the body is turned into
                                        // ServiceRequestFailedException so the catch below handles
                                        // it like other failures.
                                        if (response.getError() != null) {
                                            throw new JsonRpcException.ServiceRequestFailedException(response.getError().getCode(), response.getError().getMessage());
                                        }

                                        GetStatsResult getStatsResult = response.getResult();
                                        if(getStatsResult != null)  updateUiElements(getStatsResult);
                                    }  catch (Exception ex) {
                                        // Any failure hides the settings, so no stale value stays
                                        // shown.
                                        containerLayout.setVisibility(View.GONE);
                                        Log.d("air", "sendGetStatsRequest Exception");
                                        JsonRpcException.ServiceRequestFailedException exception = (JsonRpcException.ServiceRequestFailedException)ex;
                                        Log.d("air", "sendGetStatsRequest Exception" + exception.getMessage());
                                        // Login and token failures mark the credentials invalid
                                        // for this IP, where the boolean tells a login failure
                                        // from a token failure, and announce a failed login on the
                                        // bus; other errors get a dialog.
                                        if (ApiUtilities.isloginFailed(exception) || ApiUtilities.isTokenFailed(exception)) {
                                            getModel().triggerCredentialsInvalid(gatewayDeviceIp, ApiUtilities.isloginFailed(exception));
                                            getBus().post(new LoginResponseReceivedEvent(gatewayDeviceIp, null, false, false));
                                        } else {
                                            BaseUiUtilities.showErrorMessageDialog(ServiceSettingsActivity.this, SERVICE_SETTINGS_ERROR_DIALOG,
                                                    exception,true);
                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // Transport errors left after the retries only hide the progress
                            // dialog, with no message to the user.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                BaseUiUtilities.hideProgressDialog(ServiceSettingsActivity.this, SERVICE_SETTINGS_PROGRESS_DIALOG);
                            }
                        });
            }else{
                // Without a token the login screen is opened, unless LoginActivity is already in
                // the foreground, which avoids stacking a second one.
                ApiActivity apiActivity = getModel().app.getForegroundActivity();
                if(apiActivity != null){
                    if(apiActivity.getClass() != LoginActivity.class){
                        onAction(getModel().actionModel.getLoginActivityAction(gatewayDeviceIp));
                    }
                }else{
                    onAction(getModel().actionModel.getLoginActivityAction(gatewayDeviceIp));
                }
            }
        }
    }

    @Override
    public void onMessageDialogFragmentResult(String tag, MessageDialogFragment.Result result) {
        // Only the consent-disagree dialog is handled here. A positive result re-checks the box
        // with the listener attached, so onCheckedChanged sends consent true again. A negative
        // result sends the withdrawal, and any other result leaves the box unchecked and sends
        // nothing.
        if(tag.equals(CONSENT_DISAGREE_DIALOG)){
            if(result == MessageDialogFragment.Result.POSITIVE_BUTTON_CLICKED) {
                shareDataCheckBox.setChecked(true);
            }else  if(result == MessageDialogFragment.Result.NEGATIVE_BUTTON_CLICKED) {
                sendConsentRequest(false);
            }
        }
    }

    private void sendConsentRequest(final boolean userConsent) {
        // Set before the token check so that, if login is needed first, the login handlers know to
        // resend this update.
        serviceSttingsUpdateInProgress = true;
        final String gatewayDeviceIp = getModel().getGateWayDeviceIp();
        if(getModel().hasAuthToken(gatewayDeviceIp)){
            BaseUiUtilities.showProgressDialog(this, ACTIVATION_PROGRESS_DIALOG);

            // remoteUrl falls back to an empty string if reading the preference throws.
            String remoteUrl = "";
            try { remoteUrl = getModel().userPreferences.getRemoteUrl(); } catch (Exception ex) {}
            String apVersion = "1.0.0";
            try { apVersion = getModel().getApMap().get(gatewayDeviceIp).getVersion(); } catch (Exception ex) {}

            // Same threading and retry(2) scheme as the stats request: up to three attempts before
            // the error consumer runs.
            getModel().getJsonRpcModel()
                    .sendUpdateStatsRequest(apVersion, gatewayDeviceIp, getModel().getGateWayDeviceToken(), userConsent, remoteUrl)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(2)
                    .subscribe(new Consumer<UpdateStatsResponse>() {
                        @Override
                        public void accept(UpdateStatsResponse response) throws Exception {

                            BaseUiUtilities.hideProgressDialog(ServiceSettingsActivity.this, ACTIVATION_PROGRESS_DIALOG);

                            try {
                                if (response.getError() != null) {
                                    throw new JsonRpcException.ServiceRequestFailedException(response.getError().getCode(), response.getError().getMessage());
                                }

                                // Success clears the pending flag, logs the new state to analytics
                                // and saves consent approval as true, whichever choice was sent.
                                serviceSttingsUpdateInProgress = false;
                                GoogleAnalyticsHelper.sendEvent(ServiceSettingsActivity.this, getClass().getCanonicalName(), GoogleAnalyticsHelper.Events.SERVICE_SETTINGS_CHANGED_SUCCESSFUL,
                                        "New status: " + ((userConsent) ? (" Enabled"):(" Disabled")));
                                getModel().userPreferences.saveConsentApproval(true);
                            }  catch (Exception ex) {
                                JsonRpcException.ServiceRequestFailedException exception = (JsonRpcException.ServiceRequestFailedException)ex;
                                // Error handling mirrors sendGetStatsRequest, except that the
                                // settings stay visible.
                                if (ApiUtilities.isloginFailed(exception) || ApiUtilities.isTokenFailed(exception)) {
                                    getModel().triggerCredentialsInvalid(gatewayDeviceIp, ApiUtilities.isloginFailed(exception));
                                    getBus().post(new LoginResponseReceivedEvent(gatewayDeviceIp, null, false, false));
                                } else {
                                    BaseUiUtilities.showErrorMessageDialog(ServiceSettingsActivity.this, CONSENT_ERROR_DIALOG,
                                            exception,true);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            BaseUiUtilities.hideProgressDialog(ServiceSettingsActivity.this, ACTIVATION_PROGRESS_DIALOG);
                            // After the retries fail, the box reverts without its listener so no
                            // new request fires; e.g. a failed withdrawal leaves the box checked
                            // again, and the pending flag stays set.
                            shareDataCheckBox.setOnCheckedChangeListener(null);
                            shareDataCheckBox.setChecked(!userConsent);
                            shareDataCheckBox.setOnCheckedChangeListener(ServiceSettingsActivity.this);
                            GoogleAnalyticsHelper.sendEvent(ServiceSettingsActivity.this, getClass().getCanonicalName(), GoogleAnalyticsHelper.Events.SERVICE_SETTINGS_CHANGED_FAIL,
                                    (throwable.getMessage() == null) ?  ("") : (throwable.getMessage()));
                        }
                    });
        } else{
            // Same login fallback as in sendGetStatsRequest.
            ApiActivity apiActivity = getModel().app.getForegroundActivity();
            if(apiActivity != null){
                if(apiActivity.getClass() != LoginActivity.class){
                    onAction(getModel().actionModel.getLoginActivityAction(gatewayDeviceIp));
                }
            }else{
                onAction(getModel().actionModel.getLoginActivityAction(gatewayDeviceIp));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The login request code is found by rebuilding the login action for the current gateway
        // IP; on RESULT_OK it branches like the login-event handler.
        if (requestCode == getModel().actionModel.getLoginActivityAction(getModel().getGateWayDeviceIp()).getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                if(serviceSttingsUpdateInProgress){
                    serviceSttingsUpdateInProgress = false;
                    sendConsentRequest(shareDataCheckBox.isChecked());
                }else{
                    sendGetStatsRequest();
                }
            }
        }
    }
}
