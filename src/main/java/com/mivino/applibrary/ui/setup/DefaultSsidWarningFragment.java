/*
 * Sends the stored SSID and password to the gateway's "update my network" JSON-RPC call as a setup
 * step, and on success closes the setup activity and opens the main menu. Either of two things
 * starts the request: the single Next button, or a LoginSuccessfulEvent that arrives while the
 * fragment is resumed and is not a default login. The SetupManager, if set, is told when the
 * fragment resumes and when it saves state. The ssid and password fields are sent as they are, so
 * they should be set through their setters before either trigger fires.
 */
package com.mivino.applibrary.ui.setup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.entities.UpdateMyNetworkResponse;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.LoginSuccessfulEvent;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.util.ApiUtilities;
import com.mivino.applibrary.util.BaseUiUtilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DefaultSsidWarningFragment extends BaseFragment<DefaultSsidWarningFragment> implements SetupManager.FragmentCallback, View.OnClickListener {

    private boolean isFirst = false;
    Button cancelButton;
    Button continueButton;
    private SetupManager manager;
    private String ssid;
    private String password;
    /**
     * Created in onResume and disposed in onPause, so login events are handled only while this
     * screen is in the foreground.
     */
    private Disposable subscription;

    public DefaultSsidWarningFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_network_update_warning, container, false);

        this.cancelButton = rootView.findViewById(R.id.cancelButton);
        this.continueButton = rootView.findViewById(R.id.continueButton);
        this.continueButton.setText(getString(R.string.next));
        this.continueButton.setOnClickListener(this);
        // Only the continue button is used on this screen; cancel is hidden.
        this.cancelButton.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The manager is optional; without one the screen still works but no lifecycle notice is
        // sent.
        if (manager != null) {
            manager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onResume() {
        if (manager != null) {
            manager.onFragmentResumed(this);
        }
        super.onResume();
        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(), "DefaultSsidWarningFragment");

        // A non-default login that succeeds while this screen shows re-sends the update request;
        // errors from the bus are ignored.
        subscription = getModel().getBus().register(LoginSuccessfulEvent.class).
                subscribe(new Consumer<LoginSuccessfulEvent>() {
                    @Override
                    public void accept(LoginSuccessfulEvent loginSuccessfulEvent) throws Exception {
                        if (!loginSuccessfulEvent.isDefaultLogin()) {
                            sendUpdateMyNetworkRequest();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; each resume makes a fresh subscription.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            sendUpdateMyNetworkRequest();
        }
    }

    /**
     * Both setters store values passed unchanged into the update request; unset fields go as null.
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }

    /**
     * Finishes the hosting activity first, then hands the main-activity action to onAction.
     */
    public void goToMainMenu() {
        getActivity().finish();
        onAction(getModel().actionModel.getMainActivityAction());
    }

    /**
     * Reads the gateway id and its auth token from the model and takes the version stored for that
     * gateway in the AP map. It then sends the request, whose result is handled on the main
     * thread.
     */
    private void sendUpdateMyNetworkRequest() {
        final String gateWayEui = getModel().getGateWayDeviceIp();
        final String token = getModel().getAuthToken(gateWayEui);
        // Fallback when the AP map has no entry for the gateway: get returns null, getVersion
        // throws, the empty catch swallows it and "1.0.0" is kept.
        String targetVesion = "1.0.0";

        try {
            targetVesion = getModel().getApMap().get(gateWayEui).getVersion();
        } catch (Exception e) {
        }

        // subscribeOn a new thread keeps the request off the UI thread; observeOn the main thread
        // lets the callbacks show Toasts and navigate.
        getModel().getJsonRpcModel().sendUpdateMyNetworkRequest(targetVesion, gateWayEui,
                token,
                true, ssid,
                password,
                5).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<UpdateMyNetworkResponse>() {
                    @Override
                    public void accept(UpdateMyNetworkResponse updateMyNetworkResponse) throws Exception {
                        try {
                            // A response that carries an error object is turned into
                            // ServiceRequestFailedException so the catch below handles it with
                            // that error's code and message.
                            if (updateMyNetworkResponse.getError() != null) {
                                throw new JsonRpcException.ServiceRequestFailedException(updateMyNetworkResponse.getError().getCode(),
                                        updateMyNetworkResponse.getError().getMessage());
                            }
                            Toast.makeText(getActivity(), getString(R.string.default_ssid_successfully_set), Toast.LENGTH_SHORT).show();
                            goToMainMenu();
                        } catch (Exception e) {
                            // On a login or token failure, the gateway's credentials are marked
                            // invalid, passing whether it was a login failure, and a failed
                            // LoginResponseReceivedEvent is posted. It then returns without a
                            // dialog; any other error code shows the "updateMyNetworkErrorDialog"
                            // dialog.
                            if (ApiUtilities.isloginFailed((JsonRpcException.ServiceRequestFailedException) e) ||
                                    ApiUtilities.isTokenFailed((JsonRpcException.ServiceRequestFailedException) e)) {
                                getModel().triggerCredentialsInvalid(gateWayEui, ApiUtilities.isloginFailed((JsonRpcException.ServiceRequestFailedException) e));
                                getBus().post(new LoginResponseReceivedEvent(gateWayEui, null, false, false));
                                return;
                            }

                            BaseUiUtilities.showErrorMessageDialog(DefaultSsidWarningFragment.this,
                                    "updateMyNetworkErrorDialog",
                                    (JsonRpcException.ServiceRequestFailedException) e,
                                    true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream-level errors show a long toast with the localized message, or the
                        // throwable's toString when that message is null.
                        Toast.makeText(getActivity(), throwable.getLocalizedMessage() != null ? throwable.getLocalizedMessage() : throwable.toString(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
