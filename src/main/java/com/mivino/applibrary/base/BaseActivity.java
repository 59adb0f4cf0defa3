/*
 * Base activity for the library's screens. It wraps each subclass layout in a shared frame that
 * holds an offline notice and an inline login form, and it reaches the model, analytics and the
 * foreground activity through the application object. onCreate inflates the frame and wires the
 * login button; a subclass then calls setContentView, which inflates its layout into a stub inside
 * that frame. Between onResume and onPause the activity holds five event-bus subscriptions, which
 * react to login responses, guest-network connections, gateway readiness, gateway status changes
 * and newly found access points. currentIp links the login-response handler, the inline form and
 * onActivityResult.
 */
package com.mivino.applibrary.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcModel;
import com.mivino.applibrary.api.entities.LoginParams;
import com.mivino.applibrary.api.events.ConnectedToGuestNetworkEvent;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.api.events.GatewayApStatusChangedEvent;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.LoginSuccessfulEvent;
import com.mivino.applibrary.api.events.NewApFoundEvent;
import com.mivino.applibrary.ui.GuestAccessBlockingActivity;
import com.mivino.applibrary.ui.LoginDialogFragment;
import com.mivino.applibrary.ui.SplashActivity;
import com.mivino.applibrary.ui.activation.UserActivationActivity;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.mivino.applibrary.util.NetworkUtilities;
import com.mivino.applibrary.util.ValidationUtilities;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The self-referencing type parameter lets the UI interfaces and actions work against the concrete
 * subclass type.
 */
public abstract class BaseActivity<SelfReferal extends BaseActivity<SelfReferal>> extends ApiActivity<SelfReferal> implements BaseUi<SelfReferal>, LoginDialogFragment.Listener, MessageDialogFragment.Listener, View.OnClickListener
{
	/**
	 * Intent extra key read by getActionId.
	 */
	final static String ACTION_ID = "actionId";
	/**
	 * IP from the most recent login response. It is the target for the inline login form, and it
	 * is used to build the login action whose request code onActivityResult checks.
	 */
	private String currentIp;

	public boolean pendingLogin = false;
	private Button loginButton;
	private EditText usernameEditText;
	private EditText passwordEditText;
	private View loginFrame;
	/**
	 * True while the inline login form is showing. It is saved in onSaveInstanceState so the form
	 * reopens after the activity is recreated.
	 */
	private boolean loginDialogOpen = false;

	private View offlineNotificationView;

	/**
	 * Warning dialog built by showDialog. It is kept so that the gateway-ready handler can dismiss
	 * it.
	 */
	AlertDialog show;

	/**
	 * Each of these subscriptions is created in onResume and disposed in onPause. Each is null
	 * until the first resume.
	 */
	private Disposable loginResponseReceivedEvent = null;
	private Disposable connectedToGuestNetworkEvent = null;
	private Disposable gatewayApReadyEvent = null;

	private Disposable gatewayApStatusChangedEvent = null;
	private Disposable newApFoundEvent = null;

	/**
	 * Returns the intent's actionId extra when it is non-empty. When there is no intent or the
	 * extra is missing or empty, it falls back to getDefaultActionId, which subclasses can
	 * override.
	 */
	public final String getActionId() {
		Intent intent = getIntent();

		if (intent != null) {
			String actionId = intent.getStringExtra(ACTION_ID);
			if (!ValidationUtilities.isNullOrEmpty(actionId))
				return actionId;
		}

		return getDefaultActionId();
	}

	protected String getDefaultActionId() {
		return "";
	}

	@Override
	public Context getHostContext() {
		return this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics failures are swallowed so the lifecycle call still completes.
		try {
			getAnalytics().reportActivityStart(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			getAnalytics().reportActivityStop(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("loginDialogOpen", loginDialogOpen);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAction(UiAction action) {
		action.perform(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetches the tracker up front; a failure is only logged, and creation continues.
		try {
			getTracker();
		} catch (Exception e) {
			Log.w("BaseAct", e);
		}
		if (savedInstanceState != null) {
			loginDialogOpen = savedInstanceState.getBoolean("loginDialogOpen");
		}

		// Calls super directly, because this class overrides setContentView to inflate into a stub
		// that exists only once this frame is in place.
		super.setContentView(R.layout.base_activity_frame);

		offlineNotificationView = findViewById(R.id.baseActivityFrame);

		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.loginButton);
		loginButton.setOnClickListener(this);
		loginFrame = findViewById(R.id.loginFrame);

		// Reopens the inline login form after recreation if it was open before.
		if (loginDialogOpen && loginFrame != null && loginFrame.getVisibility() == View.GONE) {
			loginFrame.setVisibility(View.VISIBLE);
			loginDialogOpen = true;
		}
	}

	/**
	 * Shows the offline notice unless the foreground activity is the activation or splash screen.
	 * It also sets SetupSolutionPackActivity.block and restyles the action bar. For example, with
	 * connected false on any other screen, the notice becomes visible, block becomes true and the
	 * bar turns translucent. The inline login form is hidden in every case.
	 */
	protected void updateConnectionStatus(boolean connected) {
		if (offlineNotificationView != null) {
			if (getModel().app.getForegroundActivity().getClass() != UserActivationActivity.class &&
					getModel().app.getForegroundActivity().getClass() != SplashActivity.class) {
				offlineNotificationView.setVisibility(connected ? View.GONE : View.VISIBLE);
				if (!connected) {
					SetupSolutionPackActivity.block = true;
					makeActionBarTransparent();
				} else {
					SetupSolutionPackActivity.block = false;
					setActionBarDefault();
				}
			}
		}

		if (loginFrame != null) {
			loginFrame.setVisibility(View.GONE);
			loginDialogOpen = false;
		}
	}

	private void makeActionBarTransparent() {
		if (getSupportActionBar() != null)
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
	}

	private void setActionBarDefault() {
		if (getSupportActionBar() != null)
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
	}

	@Override
	public void onLoginDialogResult(String tag, String ipAddress, String username, String password) {
		getModel().sendLoginRequest(ipAddress, username, password);
	}

	@Override
	protected void onResume() {
		// Tells the application this activity is live before super.onResume; any failure here is
		// ignored.
		try {
			if (getApplication() != null)
				((ApiApplication) getApplication()).onResume(this); //Let the app know it's live (for detecting when the app moves to BG).
		} catch (Exception ex) {
		}

		super.onResume();

		// On success, this handler posts LoginSuccessfulEvent. On failure it retries the same IP
		// with credentials saved under that device's serial number, and then with those saved
		// under the gateway's serial number. If neither exists, it either flags the model to show
		// login later (splash in front) or opens the login activity, unless that activity is
		// already in front.
		loginResponseReceivedEvent = getModel().getBus().register(LoginResponseReceivedEvent.class).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<LoginResponseReceivedEvent>() {
			@Override
			public void accept(final LoginResponseReceivedEvent response) throws Exception {
				// Updated before branching, so the inline form and onActivityResult use the latest
				// IP.
				currentIp = response.getIp();
				if (response.isSuccess()) {
					getModel().getBus().post(new LoginSuccessfulEvent(response.isDefaultLogin()));
				} else {
					String serialNumber = getModel().getSerialNumberMap().get(response.getIp());
					LoginParams paramsOfExtender = getModel().userPreferences.getLoginCredentials(serialNumber);

					if (paramsOfExtender != null) {
						getModel().sendLoginRequest(response.getIp(), paramsOfExtender.getUsername(), paramsOfExtender.getPassword());
					} else {
						// Gateway credentials are tried on the responding device's IP, not on the
						// gateway's.
						String gatewaySerialNumber = getModel().getSerialNumberMap().get(getModel().getGateWayDeviceIp());

						if (gatewaySerialNumber != null) {
							//retrieve previously saved credential
							paramsOfExtender = getModel().userPreferences.getLoginCredentials(gatewaySerialNumber);

							if (paramsOfExtender != null)
								getModel().sendLoginRequest(response.getIp(), paramsOfExtender.getUsername(), paramsOfExtender.getPassword());
							else {
								// While the splash screen is in front, the login request is stored
								// in the model instead of being started.
								if (((ApiApplication) getApplicationContext()).getForegroundActivity().getClass().getName().contains("SplashActivity"))
								{
									getModel().showLogin = true;
									getModel().ipForLogin = currentIp;

								}
								else if(!getModel().app.getForegroundActivity().getClass().getName().contains("LoginActivity"))
								onAction(getModel().actionModel.getLoginActivityAction(currentIp));
							}
						}
					}
				}
			}
		}, new Consumer<Throwable>() {
			// Errors are ignored. In RxJava an exception thrown by the handler above ends this
			// subscription until the next onResume.
			@Override
			public void accept(final Throwable throwable) throws Exception {
			}
		});

		// Opens the guest-access blocking screen unless the foreground activity is the activation
		// screen or already the blocking screen. It also skips this when this activity's first
		// fragment is WifiConnectionInfoFragment or GuestAccessBlockingFragment.
		connectedToGuestNetworkEvent = getModel().getBus().register(ConnectedToGuestNetworkEvent.class).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<ConnectedToGuestNetworkEvent>() {
			@Override
			public void accept(final ConnectedToGuestNetworkEvent response) throws Exception {
				if (((ApiApplication) getApplication()).getForegroundActivity() != null) {
					if (((ApiApplication) getApplication()).getForegroundActivity().getClass() == UserActivationActivity.class)
						return;
					// Only the first fragment in this activity's support fragment manager is
					// checked, and it is matched by simple class name.
					if (getHostFragmentManager().getFragments() != null && getHostFragmentManager().getFragments().size() > 0 && getHostFragmentManager().getFragments().get(0) != null) {
						if (getHostFragmentManager().getFragments().get(0).getClass().getSimpleName().equals("WifiConnectionInfoFragment")||getHostFragmentManager().getFragments().get(0).getClass().getSimpleName().equals("GuestAccessBlockingFragment")){
							return;
						}
					}
					if (((ApiApplication) getApplication()).getForegroundActivity().getClass() == GuestAccessBlockingActivity.class) {
						return;
					}
					onAction(getModel().actionModel.getGuestAccessBlockingActivityAction());

				}

			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(final Throwable throwable) throws Exception {
			}
		});

		// Dismisses the guest-network warning once the connected SSID no longer contains the last
		// known guest network name for the gateway mesh. The check is a substring match.
		gatewayApReadyEvent = getModel().getBus().register(GatewayApReadyEvent.class).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<GatewayApReadyEvent>() {
			@Override
			public void accept(final GatewayApReadyEvent response) throws Exception {
				String connectedWifiSSID = NetworkUtilities.getConnectedWifiSsid(BaseActivity.this);
				String guestSSID = getModel().userPreferences.getLastKnownGuestNetworkName(getModel().getGatewayApMeshId());

				if(!connectedWifiSSID.contains(guestSSID)){
					if(show!=null)
				show.dismiss();
			}
		}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(final Throwable throwable) throws Exception {
			}
		});

		// When the gateway AP is reported lost, this handler logs an analytics event naming the
		// foreground activity and then starts the AP search action.
		gatewayApStatusChangedEvent = getModel().getBus().register(GatewayApStatusChangedEvent.class).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<GatewayApStatusChangedEvent>() {
			@Override
			public void accept(final GatewayApStatusChangedEvent response) throws Exception {
				if (!response.isGatewayApAlive()) {
					GoogleAnalyticsHelper.sendEvent(BaseActivity.this, ((ApiApplication) getApplication()).getForegroundActivity().getClass().getCanonicalName(), GoogleAnalyticsHelper.Events.GATEWAY_AP_LOST, "");
					onAction(getModel().actionModel.getSearchApActivityAction());
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(final Throwable throwable) throws Exception {
			}
		});

		// Shows a yes/no dialog on the foreground activity's fragment manager unless that
		// activity's class name contains one of the four excluded names.
		// onMessageDialogFragmentResult handles the answer by the "newApFoundDialog" tag.
		newApFoundEvent = getModel().getBus().register(NewApFoundEvent.class).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<NewApFoundEvent>() {
			@Override
			public void accept(final NewApFoundEvent response) throws Exception {
				if (((ApiApplication) getApplication()).getForegroundActivity() != null &&
						!((ApiApplication) getApplication()).getForegroundActivity().getClass().getName().contains("UserActivationActivity") &&
						!((ApiApplication) getApplication()).getForegroundActivity().getClass().getName().contains("SetupSolutionPackActivity")&&
						!((ApiApplication) getApplication()).getForegroundActivity().getClass().getName().contains("SplashActivity")		&&
						!((ApiApplication) getApplication()).getForegroundActivity().getClass().getName().contains("LoginActivity"))
					MessageDialogFragment.show(((BaseActivity) ((ApiApplication) getApplication()).getForegroundActivity()).getHostFragmentManager(),
							"newApFoundDialog", 0,
							getString(R.string.app_name),
							getString(R.string.newApFound),
							getString(R.string.yes),
							null,
							getString(R.string.no));
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(final Throwable throwable) throws Exception {
			}
		});
	}

    /**
     * The Up button behaves like Back; on API 24 and above it also plays a fade and slide-out
     * transition.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Respond to the action bar's Up/Home button
                onBackPressed();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    overridePendingTransition(R.anim.fade_in, R.anim.right_slide_out);
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code comes from the login action built for currentIp. Any result other than
        // RESULT_OK closes this activity.
        if (requestCode == getModel().actionModel.getLoginActivityAction(currentIp).getRequestCode()) {
            if(resultCode!=RESULT_OK)
                finish();
        }
    }

    protected void onApplicationStatusChanged() {}

    public void onWifiStateChanged(boolean isConnected) {
    }

    void showDialog() {
        AlertDialog.Builder builder1;

        // The warning is built on the foreground activity when there is one, otherwise on this
        // activity. It is kept in show so the gateway-ready handler can dismiss it.
        if (((ApiApplication) getApplication()).getForegroundActivity() != null)
            builder1 = new AlertDialog.Builder(((ApiApplication) getApplication()).getForegroundActivity());
        else
            builder1 = new AlertDialog.Builder(BaseActivity.this);

        // Back and outside touches don't close the dialog, so it stays until it is dismissed in
        // code.
        builder1.setCancelable(false);
        builder1.setIcon(R.drawable.menu_ayarlar);
        builder1.setTitle(getString(R.string.attension));
        builder1.setMessage(getString(R.string.guest_network_blocking_warning));

        show = builder1.show();
    }

	/**
	 * Disposes every subscription made in onResume, so no handler fires while the activity is
	 * paused.
	 */
	@Override
	protected void onPause() {
		((ApiApplication) getApplication()).onPause(this);
		super.onPause();

		if (loginResponseReceivedEvent != null)
			loginResponseReceivedEvent.dispose();

		if (connectedToGuestNetworkEvent != null)
			connectedToGuestNetworkEvent.dispose();

		if (gatewayApReadyEvent != null)
			gatewayApReadyEvent.dispose();

		if (gatewayApStatusChangedEvent != null)
			gatewayApStatusChangedEvent.dispose();

		if (newApFoundEvent != null)
			newApFoundEvent.dispose();
	}

	/**
	 * Returns the application's model. When the application holds none, it constructs a new Model
	 * from the application.
	 */
	public Model getModel() {
		Application app = getApplication();

        if (app != null) {
			Model model = ((ApiApplication) app).getModel();

        if (model == null)
            return new Model((ApiApplication) getApplication());
        else
            return model;
    } else {
		synchronized (getApplication()) {
			if (app != null) {
				Model model = ((ApiApplication) app).getModel();

				if (model == null)
					return new Model((ApiApplication) getApplication());
				else
					return model;
			}
			return null;
		}
	}
}

	public JsonRpcModel getJsonRpcManager() {
		return (getModel().getJsonRpcModel());
	}

	public Tracker getTracker() {
		return ((ApiApplication) getApplication()).getTracker();
	}

	public GoogleAnalytics getAnalytics() {
		return ((ApiApplication) getApplication()).getAnalytics();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public BusProvider getBus() {
		return getModel().getBus();
	}

	public FragmentManager getHostFragmentManager() {
		return getSupportFragmentManager();
	}

	/**
	 * Inflates the subclass layout into the stub inside the base frame. A ViewStub inflates only
	 * once, so call this once, after super.onCreate.
	 */
	@Override
	public void setContentView(int layoutId) {
		View lp = findViewById(R.id.base_activity_subclass_content_view_stub);
		ViewStub vs = (ViewStub) lp;
		vs.setLayoutResource(layoutId);
		vs.inflate();
	}

	/**
	 * Back is ignored while the offline notice or the inline login form is visible.
	 */
	@Override
	public void onBackPressed() {
		if (offlineNotificationView.getVisibility() == View.VISIBLE)
			return;

		if (loginFrame.getVisibility() == View.VISIBLE)
			return;

		super.onBackPressed();
	}

	@Override
	public BaseActivity<?> getBaseActivity() {
		return this;
	}

	@Override
	public void onMessageDialogFragmentResult(String dialogTag, MessageDialogFragment.Result result) {
		// Only a positive answer to the new-AP dialog starts the setup action.
		if (dialogTag.equals("newApFoundDialog") && result == MessageDialogFragment.Result.POSITIVE_BUTTON_CLICKED) {
			onAction(getModel().actionModel.getSetupSolutionPackActivityAction());
		}
	}

	public void onLogInDialogOk(String ip, String username, String password) {
		getModel().sendLoginRequest(ip, username, password);
	}

	/**
	 * Only acts while the login form is visible. Valid input hides the form and sends a login to
	 * currentIp. Otherwise, for example with an empty password, a toast appears and the form stays
	 * open.
	 */
	@Override
	public void onClick(View view) {
		if (view == loginButton) {
			if (loginFrame != null && loginFrame.getVisibility() == View.VISIBLE) {
				String username, password;

				username = usernameEditText.getText().toString();
				password = passwordEditText.getText().toString();

				if (areCredentialsValid(currentIp, username, password)) {
					loginFrame.setVisibility(View.GONE);
					loginDialogOpen = false;
					getModel().sendLoginRequest(currentIp, username, password);
				} else {
					Toast.makeText(BaseActivity.this, getString(R.string.login_credentials_invalid), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * The IP, username and password must each be non-null and non-empty.
	 */
	private boolean areCredentialsValid(String ip, String username, String password) {
		if (ValidationUtilities.isNullOrEmpty(ip))
			return false;

		if (ValidationUtilities.isNullOrEmpty(username))
			return false;

		if (ValidationUtilities.isNullOrEmpty(password))
			return false;

		return true;
	}
}
