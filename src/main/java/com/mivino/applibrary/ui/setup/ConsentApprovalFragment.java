/*
 * Asks the user for data-sharing consent during setup and sends the choice to the gateway.
 * Continue with "yes" sends true at once. "No" opens a confirmation dialog: its positive result
 * switches the radio to yes, and its negative result sends false. sendConsentRequest calls the
 * JSON-RPC update-stats request with the gateway IP, its token, the firmware version and the
 * remote URL. On success it stores the approval flag and moves on through navigateToRelatedStep.
 * On a login or token error it marks the credentials invalid and posts LoginResponseReceivedEvent.
 * A bus subscription made in onResume then resends the stored consentStatus after a later
 * non-default login.
 */
package com.mivino.applibrary.ui.setup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.entities.GetSystemResponse;
import com.mivino.applibrary.api.entities.UpdateStatsResponse;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.LoginSuccessfulEvent;
import com.mivino.applibrary.base.BaseFragment;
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

public class ConsentApprovalFragment extends BaseFragment<ConsentApprovalFragment>
        implements SetupManager.FragmentCallback, View.OnClickListener, MessageDialogFragment.Listener {

    private SetupManager  manager;

    private TextView privacyPolicyTextView;
    Button skipButton;
    Button continueButton;
    private RadioGroup radioGroup;
    /**
     * The last consent value chosen. It is kept across re-creation so the login-triggered resend
     * uses the same value.
     */
    private boolean consentStatus=false;
    RadioButton consentYes,consentNo;

    @Override @Nullable
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstance) {
        View layout = inflater.inflate(R.layout.fragment_consent_approval, parent, false);
        radioGroup =   (RadioGroup) layout.findViewById(R.id.radioGroup);
        if(savedInstance != null) {
            consentStatus = savedInstance.getBoolean("consentStatus",false);
        }
        skipButton              = (Button) layout.findViewById(R.id.cancelButton);
        continueButton          = (Button) layout.findViewById(R.id.continueButton);
        consentYes              = (RadioButton) layout.findViewById(R.id.consentYes);
        consentNo               = (RadioButton) layout.findViewById(R.id.consentNo);
        privacyPolicyTextView   = (TextView) layout.findViewById(R.id.privacyPolicyTextView);
        continueButton.setText(getString(R.string.next));
        continueButton.setOnClickListener(this);
        privacyPolicyTextView.setOnClickListener(this);
        skipButton.setVisibility(View.GONE);
        return layout;
    }

    @Override public void setSetupManager (SetupManager manager) {
        this.manager = manager;
    }


    /**
     * The event-bus subscription. It is replaced on each resume and disposed in onDestroy.
     */
    Disposable bus;

    @Override
    public void onResume() {
        // The manager is told about the resume before the base class runs.
        if (this.manager != null) this.manager.onFragmentResumed(this);
        super.onResume();
        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(), "ConsentApprovalFragment");

        // Subscribed on every resume, replacing the previous subscription, which stays while the
        // fragment is paused so a login made on the login screen still resends. After a
        // non-default login the stored consent is sent again. The error consumer is empty, so bus
        // errors are dropped.
        if (this.bus != null) {
            // Disposing the old subscription first keeps one listener, so one login causes one
            // resend.
            this.bus.dispose();
        }
        this.bus = this.getModel().getBus().register(LoginSuccessfulEvent.class)
                .subscribe(new Consumer<LoginSuccessfulEvent>() {
                    @Override
                    public void accept(LoginSuccessfulEvent event) throws Exception {
                        if(!event.isDefaultLogin())
                            sendConsentRequest(consentStatus,getRemoteUrl());
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept (Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onDestroy() {
        if (this.bus != null) {
            this.bus.dispose();
            this.bus = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(v == this.continueButton){
            // -1 is the RadioGroup value for "nothing checked". The user gets a toast, and no
            // request is sent.
            if (radioGroup.getCheckedRadioButtonId() == -1) {
                // no radio buttons are checked
                Toast.makeText(getActivity(),"Lütfen seçiminizi yapınız",Toast.LENGTH_SHORT).show();
            }
            else {
                // Yes is sent at once. No is only sent after it is confirmed in the dialog handled
                // by onMessageDialogFragmentResult.
                if (radioGroup.getCheckedRadioButtonId() == R.id.consentYes){
                    consentStatus = true;
                    sendConsentRequest(consentStatus,getRemoteUrl());
                    GoogleAnalyticsHelper.sendEvent(getBaseActivity(), "ConsentApprovalFragment", GoogleAnalyticsHelper.Events.CONSENT_APPROVAL_YES, "");

                }
                else {
                    GoogleAnalyticsHelper.sendEvent(getBaseActivity(), "ConsentApprovalFragment", GoogleAnalyticsHelper.Events.CONSENT_APPROVAL_NO, "");

                    MessageDialogFragment.show(getHostFragmentManager(), "consentConfirmationDialogFragment", 0, getString(R.string.attension), getString(R.string.data_share_dialog),
                            getString(R.string.no), null, getString(R.string.yes));
                }
            }
        }else if(v == this.privacyPolicyTextView){
            // The privacy URL is picked from the default locale's language code. For example, a
            // de_DE locale gives "de" and the DE URL. Spanish gets the ES URL. A null locale, an
            // empty language or any other language gets the EN URL.
            if (Locale.getDefault() == null || ValidationUtilities.isNullOrEmpty(Locale.getDefault().getLanguage())) {
                onAction(getModel().actionModel.openUrlAction(Configuration.PRIVACY_POLICY_URL_EN));
            }
            else {
                if (Locale.getDefault().getLanguage().toLowerCase().equals("es")) {
                    onAction(getModel().actionModel.openUrlAction(Configuration.PRIVACY_POLICY_URL_ES));
                }
                else if (Locale.getDefault().getLanguage().toLowerCase().equals("de")) {
                    onAction(getModel().actionModel.openUrlAction(Configuration.PRIVACY_POLICY_URL_DE));
                }
                else {
                    onAction(getModel().actionModel.openUrlAction(Configuration.PRIVACY_POLICY_URL_EN));
                }
            }

        }
    }

    private void sendConsentRequest(final boolean consent,String remoteUrl){
        // The gateway IP serves as the device name, as the key into the AP map, and in the
        // credentials-invalid call.
        final String deviceName = getModel().getGateWayDeviceIp();

        String version = "1.0.0";
        // Any exception during the lookup, such as a missing map entry, keeps the default version
        // "1.0.0".
        try { version = getModel().getApMap().get(deviceName).getVersion(); } catch (Exception e) { }
        BaseUiUtilities.showProgressDialog(this, "activationProgress");

        // The request runs on a new thread, and results come back on the main thread so the
        // dialogs and toasts can touch the UI. retry(2) resubscribes after up to two errors, which
        // makes at most three attempts before the error consumer runs.
        getModel().getJsonRpcModel().sendUpdateStatsRequest(version, deviceName, getModel().getGateWayDeviceToken(), consent, remoteUrl)
                .subscribeOn(Schedulers.newThread())
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateStatsResponse>() {
                    @Override public void accept (UpdateStatsResponse response) throws Exception {
                        BaseUiUtilities.hideProgressDialog(ConsentApprovalFragment.this, "activationProgress");

                        try {
                            // An error inside the response is turned into a
                            // ServiceRequestFailedException so the catch below handles it.
                            // Exceptions of other types caught there do nothing.
                            if (response.getError() != null) {
                                throw new JsonRpcException.ServiceRequestFailedException(response.getError().getCode(), response.getError().getMessage());
                            } else {
                                if (getModel()!=null) {
                                    // The stored flag is true after any successful request,
                                    // whether the consent sent was true or false.
                                    getModel().userPreferences.saveConsentApproval(true);
                                }
                                navigateToRelatedStep();
                            }
                        } catch (Exception e) {
                            if (e instanceof JsonRpcException.ServiceRequestFailedException) {
                                JsonRpcException.ServiceRequestFailedException rpce =
                                        (JsonRpcException.ServiceRequestFailedException) e;

                                // A login or token failure resets the credentials and posts a
                                // login-response event. Any other service error shows an error
                                // dialog.
                                if (ApiUtilities.isloginFailed(rpce) || ApiUtilities.isTokenFailed(rpce)) {
                                    getModel().triggerCredentialsInvalid(deviceName, ApiUtilities.isloginFailed(rpce));
                                    getBus().post(new LoginResponseReceivedEvent(deviceName, null, false, false));
                                } else {
                                    BaseUiUtilities.showErrorMessageDialog(ConsentApprovalFragment.this, "consentApprovalDialog", rpce, true);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept (Throwable throwable) throws Exception {
                        // This runs only after the retries are used up. It hides the progress
                        // dialog opened in sendConsentRequest and shows a general error toast.
                        BaseUiUtilities.hideProgressDialog(ConsentApprovalFragment.this, "activationProgress");
                        Toast.makeText(getActivity(),getString(R.string.error_general),Toast.LENGTH_SHORT).show();

                    }
                });
    }

    public void goToMainMenu() {
        this.getActivity().finish();
        onAction(getModel().actionModel.getMainActivityAction());
    }

    public void navigateToRelatedStep () {
        // Maps gateway IP to serial number, then serial number to the cached system response. If
        // the IP is null or no response is cached, nothing happens and the user stays on this
        // screen.
        String gatewayMacAddress = getModel().getGateWayDeviceIp();
        String serialNumber ;
        if (gatewayMacAddress != null) {
            serialNumber = getModel().getSerialNumberMap().get(gatewayMacAddress);
            GetSystemResponse response = getModel().getSystemResponseMap().get(serialNumber);
            if (response != null) {
                // A placeholder system finishes this setup step through the manager, or goes to
                // the main menu when there is no manager. Any other system goes straight to the
                // main menu.
                if (response.getResult().is_default_placeholder()) {
                    if (this.manager != null) {
                        this.manager.finishCurrentStep();
                    } else {
                        goToMainMenu();
                    }
                }  else {
                    goToMainMenu();
                }
            }
        }
    }

    @Override
    public void onMessageDialogFragmentResult(String tag, MessageDialogFragment.Result result) {
       // Only the consent confirmation dialog is handled here. Its positive result only checks
       // yes, with no request sent, and its negative result sends false.
       if (tag.equals("consentConfirmationDialogFragment")) {
        if (result == MessageDialogFragment.Result.POSITIVE_BUTTON_CLICKED) {
            consentYes.setChecked(true);
        }else if (result == MessageDialogFragment.Result.NEGATIVE_BUTTON_CLICKED) {
              consentStatus = false;
              sendConsentRequest(consentStatus,getRemoteUrl());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("consentStatus", consentStatus);
    }

    /**
     * Returns an empty string when reading the preference throws, so the request always gets a
     * non-null URL.
     */
    private String getRemoteUrl(){
        String remoteUrl = "";
        try {
             remoteUrl = getModel().userPreferences.getRemoteUrl();
        }catch (Exception e){

        }
        return remoteUrl;
    }
}
