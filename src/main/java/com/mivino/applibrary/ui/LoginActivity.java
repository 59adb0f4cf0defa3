/*
 * Collects a username and password for an access point and sends a JSON-RPC login to the IP from
 * the "currentIp" extra, or to the model's gateway IP when that extra is missing or empty. On
 * success it sets RESULT_OK, finishes, records the token in the model, posts a
 * LoginResponseReceivedEvent and, for the gateway, requests the guest network. A login or token
 * error in the response shows a toast, marks the credentials invalid and posts a failed event.
 * Transport errors only show a toast, and the back key is swallowed.
 */
package com.mivino.applibrary.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.Error;
import com.mivino.applibrary.api.entities.LoginResponse;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.util.ApiUtilities;
import com.mivino.applibrary.util.ValidationUtilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Screen, which is opened in order to login AP
 */
public class LoginActivity extends BaseActivity<LoginActivity> implements View
        .OnClickListener {

	private EditText usernameEditText;
	private EditText passwordEditText;
	private Button loginButton;
	private String currentIp;
	private Disposable subscription;
	private ImageView passwordInformationImageView;
	private TextView passwordInformationTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setHomeButtonEnabled(false); // Disable the
		// button
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// Remove back
		// button
        getSupportActionBar().setDisplayUseLogoEnabled(false);
		setContentView(R.layout.activity_login);
		// Extras may be absent; then currentIp stays null and the gateway IP is used below.
		if(getIntent().getExtras() != null) {
			currentIp = getIntent().getExtras().getString("currentIp");
		}
		if(ValidationUtilities.isNullOrEmpty(currentIp))
			currentIp = getModel().getGateWayDeviceIp();
		passwordInformationTextView = (TextView) findViewById(R.id.passwordInformationTextView);
		passwordInformationImageView = (ImageView) findViewById(R.id.passwordInformationImageView);
		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.loginButton);
		loginButton.setOnClickListener(this);
		customizeUi();
	}

	private void customizeUi(){
		// When this flag is set, the password hints become visible and the username field is
		// disabled, so only the password can be edited.
		if(Configuration.WAOO_APPLICATION) {
			passwordInformationImageView.setVisibility(View.VISIBLE);
			passwordInformationTextView.setVisibility(View.VISIBLE);
			usernameEditText.setEnabled(false);
		}
	}
	/**
	 * Only ip and username are checked; for example, username "admin" with an empty password
	 * returns true and the request is sent.
	 */
	private boolean areCredentialsValid(String ip, String username, String password) {
		boolean result;
		if(ValidationUtilities.isNullOrEmpty(ip))
			return false;
		if(ValidationUtilities.isNullOrEmpty(username))
			return false;
		else
			result = true;
		return result;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == loginButton) {
			String username = usernameEditText.getText().toString();
			String password = passwordEditText.getText().toString();
			if(areCredentialsValid(currentIp, username, password)) {
				sendLoginRequest(currentIp, username, password);
			} else {
				Toast.makeText(this, getString(R.string.login_credentials_invalid), Toast
						.LENGTH_SHORT).show();
			}
		}
	}

	public void sendLoginRequest(final String ip, final String username, final String password) {
		// If the AP map lookup or getVersion throws, the empty catch leaves this default version
		// for the request.
		String version = "1.0.0";
		try {
			AccessPointDevice accessPointDevice = getModel().getApMap().get(ip);
			version = accessPointDevice.getVersion();
		} catch (Exception e) {
		}

		// The request runs on a new thread and its result is handled on the main thread, so
		// setResult, finish and the toasts run there.
		getModel().getJsonRpcModel().sendLoginRequest(version, ip, username,
				password).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers
				.mainThread()).subscribe(new Consumer<LoginResponse>() {
			@Override
			public void accept(LoginResponse loginResponse) throws Exception {
				try {
					Error error = loginResponse.getError();
					// An error payload is turned into an exception so that the catch below handles
					// it together with any failure in the success steps.
					if (error != null) {
						throw new JsonRpcException.ServiceRequestFailedException(error.getCode(),
								error
								.getMessage());
					}
					// setResult must come before finish so the caller receives RESULT_OK; the
					// remaining statements still run after finish returns.
					setResult(Activity.RESULT_OK);
					finish();
					getModel().triggerLogInSuccessful(ip, loginResponse.getResult().getToken(),
							username, password);
					Log.d("air", "LoginResponseReceivedEvent");
					getBus().post(new LoginResponseReceivedEvent(ip, loginResponse, true, false));
					// The guest network is requested only when the login target is the gateway
					// itself.
					if (getModel().getGateWayDeviceIp().equals(ip))
						getModel().sendGetGuestNetworkRequest();
				} catch (Exception exception) {
					// Any other exception, including one thrown by the success steps, produces no
					// feedback here.
					if (exception instanceof JsonRpcException.ServiceRequestFailedException) {
						JsonRpcException.ServiceRequestFailedException
								serviceRequestFailedException = (JsonRpcException
								.ServiceRequestFailedException) exception;
						if (ApiUtilities.isloginFailed(serviceRequestFailedException) ||
								ApiUtilities.isTokenFailed(serviceRequestFailedException)) {
							Toast.makeText(getApplicationContext(), "Wrong Username or Password",
									Toast.LENGTH_SHORT).show();
							// The second argument is true for a login failure and false when only
							// the token check failed.
							getModel().triggerCredentialsInvalid(ip,
									ApiUtilities.isloginFailed(serviceRequestFailedException));
							getBus().post(new LoginResponseReceivedEvent(ip, loginResponse, false,
									false));
						}
					}
				}
			}
		}, new Consumer<Throwable>() {
			// Transport errors are shown as a short message, and the user stays on this screen to
			// try again.
			@Override
			public void accept(Throwable throwable) throws Exception {
				Log.e("air", "Login request failed", throwable);
				Toast.makeText(getApplicationContext(), "Login failed, please try again",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

    /**
     * The empty override keeps back presses from closing the login screen.
     */
    @Override
    public void onBackPressed() {
    }


}
