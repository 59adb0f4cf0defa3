/*
 * Shows the main menu screen for a connected gateway. Each entry opens a feature screen, and some
 * entries are hidden depending on build flags in Configuration and on what the gateway reports. On
 * creation, views are bound and the flag-based hiding is applied; the model's access point map is
 * then used to ask the gateway whether it supports parental control. That answer is kept in
 * parentalControlSupport, which updateMenuItems reads to show or hide that entry. While resumed, a
 * repeating connectivity task runs every five seconds and bus events update the internet status
 * icon; pausing stops both.
 */
package com.mivino.applibrary.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.InternetConnectionScheduler;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.Utilities;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.GetCapabilitiesResponse;
import com.mivino.applibrary.api.entities.GetParentalControlResponse;
import com.mivino.applibrary.api.events.InternetConnectivityResultEvent;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.base.ApiActivity;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.base.MyScheduledThreadPoolExecutor;
import com.mivino.applibrary.util.ApiUtilities;
import com.mivino.applibrary.util.BaseUiUtilities;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.mivino.applibrary.util.NetworkUtilities;
import com.mivino.applibrary.util.ValidationUtilities;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity<MainActivity> implements View.OnClickListener, MessageDialogFragment.Listener {
    TextView ssidTextView;
    LinearLayout myClients;
    LinearLayout myNetworkMap;
    LinearLayout myWifiNetworkSettings;
    LinearLayout applicationSettings;
    LinearLayout guestAccess;
    LinearLayout parentalControl;
    LinearLayout energySaver;
    View parentalControlSeperator;
    View guestAccessSeparator;
    Button speedTestButton;
    View energySaverSeparator;
    /**
     * Starts false, so the parental control entry stays hidden until a capabilities or parental
     * control response sets it true; updateMenuItems is its only reader.
     */
    private boolean parentalControlSupport=false;
    private ImageView internetStatusImage;
    /**
     * Set in onResume and cancelled in onPause; volatile makes the latest future visible to any
     * thread that reads it.
     */
    private volatile ScheduledFuture<?> scheduledFuture = null;
    private InternetConnectionScheduler internetConnectionScheduler;
    /**
     * A single worker thread runs the repeating connectivity task, so two checks never run at the
     * same time.
     */
    ScheduledThreadPoolExecutor internetConnectionCheckTimer  = new MyScheduledThreadPoolExecutor(1);
    /**
     * Bus subscription for connectivity events; it is replaced on each resume and disposed on each
     * pause so it lives only while the screen is in the foreground.
     */
    private Disposable subscription;

    /**
     * Applies per-build hiding. Energy saver and its separator are removed (GONE) under any of the
     * three flags. The speed test button is only made INVISIBLE, so it keeps its layout space.
     */
    private void checkCustomizationUpdates(){
        if(Configuration.TDC_APPLICATION){
            energySaver.setVisibility(View.GONE);
            energySaverSeparator.setVisibility(View.GONE);
        }
        if(Configuration.ABB_APPLICATION){
            speedTestButton.setVisibility(View.INVISIBLE);
            energySaver.setVisibility(View.GONE);
            energySaverSeparator.setVisibility(View.GONE);
        }
        if(Configuration.WAOO_APPLICATION){
            energySaver.setVisibility(View.GONE);
            energySaverSeparator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Lets the new access point dialog appear again once the user reaches this menu.
        Configuration.SHOW_NEW_AP_FOUND_DIALOG = true;
        // The installation-duration timing is sent only when the model recorded when the default
        // SSID page was saved.
        if(getModel().defaultSsidFragmentSaveTime!= null){
            GoogleAnalyticsHelper.sendUserTiming(this, "MainActivity", getModel().getLeftTime(getModel().defaultSsidFragmentSaveTime), "Installation Duration", "From Default ssid setting page to Menu Page");
        }
        speedTestButton= (Button) findViewById(R.id.speedTestButton);
        internetConnectionScheduler = new InternetConnectionScheduler(getModel());
        myClients= (LinearLayout) findViewById(R.id.myClients);
        myNetworkMap= (LinearLayout) findViewById(R.id.myNetworkMap);
        myWifiNetworkSettings= (LinearLayout) findViewById(R.id.myWifiNetworkSettings);
        applicationSettings= (LinearLayout) findViewById(R.id.applicationSettings);
        guestAccess= (LinearLayout) findViewById(R.id.guestAccess);
        parentalControl= (LinearLayout) findViewById(R.id.parentalControl);
        parentalControlSeperator= findViewById(R.id.parentalControlSeperator);
        guestAccessSeparator= findViewById(R.id.guestAccessSeparator);
        energySaverSeparator= findViewById(R.id.energySaverSeparator);
        ssidTextView = (TextView) findViewById(R.id.ssidTextView);
        internetStatusImage = (ImageView) findViewById(R.id.internetStatusImage);
        energySaver = (LinearLayout) findViewById(R.id.energySaver);
        // One listener serves every menu entry; onClick tells them apart by comparing view
        // identity.
        energySaver.setOnClickListener(this);
        myWifiNetworkSettings.setOnClickListener(this);
        applicationSettings.setOnClickListener(this);
        guestAccess.setOnClickListener(this);
        parentalControl.setOnClickListener(this);
        myClients.setOnClickListener(this);
        myNetworkMap.setOnClickListener(this);
        speedTestButton.setOnClickListener(this);
        // This must run after every findViewById above, because the customization and menu methods
        // dereference these view fields.
        checkCustomizationUpdates();
        internetConnectionScheduler = new InternetConnectionScheduler(getModel());
        // parentalControlSupport is still false here, so this call first hides the parental
        // control entry; the capabilities request below may show it later.
        updateMenuItems();
        sendGetCapabilitiesRequest();
        updateSsidText();
        // Runs after the requests are started; it only reads the cached access point map.
        checkConnectedToGateway();
    }

    /**
     * Parental control is shown only when support was confirmed and TDC_APPLICATION is off. In
     * every other case the entry and its separator are GONE. Callers invoke this after each
     * response or error so the menu follows the latest value of the flag.
     */
    private void updateMenuItems(){
        if(parentalControlSupport && !Configuration.TDC_APPLICATION){
            parentalControl.setVisibility(View.VISIBLE);
            parentalControlSeperator.setVisibility(View.VISIBLE);
        }else{
            parentalControl.setVisibility(View.GONE);
            parentalControlSeperator.setVisibility(View.GONE);
        }
    }

    /**
     * Warns once when no known access point reports this phone as its client. A null map skips the
     * check entirely. The dialog is also skipped on the guest network or if the model says it was
     * already shown; the model flag is set right after showing, so a later onCreate does not
     * repeat it.
     */
    private void checkConnectedToGateway(){
        HashMap<String, AccessPointDevice> apMap = getModel().getApMap();
        if(apMap!= null){
            Collection<AccessPointDevice> allAP=apMap.values();
            boolean connectedGateway=false;
            for(AccessPointDevice ap: allAP){
                // The loop checks every device; a single match is enough to count as connected to
                // the gateway.
                if(ap.isMyClientConnected()){
                    connectedGateway=true;
                }
            }
            if(!connectedGateway){
                if(!getModel().connectedToGuestNetwork && !getModel().isConnectedToGatewayShown()){
                    MessageDialogFragment.show(getHostFragmentManager(), "connectedToGateway",0, getString(R.string.connected_to_gateway_warning_header),getString(R.string.connected_to_gateway_warning_message),getString(R.string.connected_to_gateway_ok_button), null,null);
                    getModel().setConnectedToGatewayShown(true);
                }
            }
        }

    }
    /**
     * Changes the label only while on Wi-Fi; otherwise the previous text stays.
     */
    private void updateSsidText() {
        if (NetworkUtilities.isConnectedWifi(this)) {
            String ssid = NetworkUtilities.getConnectedWifiSsid(this);
            if(!ValidationUtilities.isNullOrEmpty(ssid)){
                // Strips every double quote, e.g. a quoted SSID such as "Home" is shown as Home.
                ssid = ssid.replace("\"", "");
                ssidTextView.setText(ssid);
            } else {
                // An empty or null SSID clears the label so an old network name is not left
                // showing.
                ssidTextView.setText("");
            }
        }
    }

    /**
     * Asks the gateway directly for its parental control settings. It is used as a fallback when
     * capabilities do not settle support. It needs the gateway key from the model, a matching
     * device in the access point map, and a stored auth token. Without a token it opens login
     * instead.
     */
    void sendGetParentalControlNetworkRequest() {
        final String gwSerialNumber = getModel().getGateWayDeviceIp();
        if(!ValidationUtilities.isNullOrEmpty(gwSerialNumber)) {
            HashMap<String, AccessPointDevice> apMap=getModel().getApMap();
            if(apMap!=null){
                // The value from getGateWayDeviceIp is used as the map key; a missing entry ends
                // the method quietly.
                AccessPointDevice gatewayDevice =apMap.get(gwSerialNumber);
                if(gatewayDevice!=null){
                    final String softwareVersion = gatewayDevice.getVersion();
                    if (getModel().hasAuthToken(gwSerialNumber)) {
                        final String authToken = getModel().getAuthToken(gwSerialNumber);
                        // The progress dialog tag must match the one used to hide it in both the
                        // success and error consumers.
                        BaseUiUtilities.showProgressDialog(this, "parentalControlProgress");
                        // The work runs on a new thread and results are delivered on the main
                        // thread, so the consumers may touch views. retry resubscribes up to two
                        // more times before the error consumer runs.
                        getJsonRpcManager().sendGetParentalControlRequest(softwareVersion, gwSerialNumber,authToken)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .retry(2).subscribe(new Consumer<GetParentalControlResponse>() {
                            @Override
                            public void accept(GetParentalControlResponse getParentalControlResponse) throws Exception {
                                try{
                                    BaseUiUtilities.hideProgressDialog(MainActivity.this, "parentalControlProgress");
                                    if (getParentalControlResponse != null) {
                                        if (getParentalControlResponse.getError() != null) {
                                            // A server-side error is turned into an exception so
                                            // the catch below can handle it the same way the
                                            // capabilities request does.
                                            throw new JsonRpcException.ServiceRequestFailedException(getParentalControlResponse.getError().getCode(), getParentalControlResponse.getError().getMessage());
                                        } else {
                                            if (getParentalControlResponse.getResult() != null) {
                                                // Any non-null result counts as support; its content
                                                // is not inspected.
                                                parentalControlSupport = true;
                                            }
                                        }
                                    }
                                }catch(Exception e){
                                    if(e instanceof JsonRpcException.ServiceRequestFailedException){
                                        JsonRpcException.ServiceRequestFailedException exception=(JsonRpcException.ServiceRequestFailedException)e;
                                        // Login or token failures mark the credentials invalid in
                                        // the model and post a failed LoginResponseReceivedEvent.
                                        // Other server errors clear support.
                                        if (ApiUtilities.isloginFailed(exception) || ApiUtilities.isTokenFailed(exception))
                                        {
                                            getModel().triggerCredentialsInvalid(gwSerialNumber, ApiUtilities.isloginFailed(exception));
                                            getBus().post(new LoginResponseReceivedEvent(gwSerialNumber, null, false, false));
                                        } else {
                                            parentalControlSupport = false;
                                        }
                                    }


                                }
                                // Runs after both success and handled failure, so the menu
                                // reflects the updated flag.
                                updateMenuItems();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                BaseUiUtilities.hideProgressDialog(MainActivity.this, "parentalControlProgress");
                                updateMenuItems();
                            }
                        });
                    } else{
                        // Opens login unless the login screen is already in front, so a second
                        // login screen is not stacked on top. When no foreground activity is
                        // known, login is opened anyway.
                        ApiActivity currentForegroundActivity = getModel().app.getForegroundActivity();
                        if (currentForegroundActivity != null) {
                            Class<? extends ApiActivity> currentActivityClass = currentForegroundActivity.getClass();
                            if (currentActivityClass != LoginActivity.class) {
                                onAction(getModel().actionModel.getLoginActivityAction(gwSerialNumber));
                            }
                        } else {
                            onAction(getModel().actionModel.getLoginActivityAction(gwSerialNumber));
                        }
                    }
                }
            }

        }
    }

    /**
     * Decides how to learn parental control support from the gateway's software version. Older
     * firmware gets no request and keeps the entry hidden. Newer firmware is asked for its
     * capabilities, and this falls back to sendGetParentalControlNetworkRequest when the answer
     * does not settle the question.
     */
    void sendGetCapabilitiesRequest() {
        final String deviceSerialNumber = getModel().getGateWayDeviceIp();
        if(!ValidationUtilities.isNullOrEmpty(deviceSerialNumber)) {
            HashMap<String, AccessPointDevice> apMap=getModel().getApMap();

            if(apMap!=null){
                AccessPointDevice device = apMap.get(deviceSerialNumber);
                if(device!=null){
                    final String softwareVersion = device.getVersion();
                    // Versions below 110 skip the capabilities request
                    int apiVersion= Integer.parseInt(softwareVersion.replace(".", ""));
                    // Version digits are joined after removing dots, e.g. "1.1.0" becomes 110 and
                    // is queried, while "1.0.9" becomes 109 and is not.
                    if(apiVersion<110){
                        // On the old path parentalControlSupport stays as it was, false unless set
                        // earlier, so this normally hides the entry.
                        updateMenuItems();
                    }else{
                        if (getModel().hasAuthToken(deviceSerialNumber)) {
                            BaseUiUtilities.showProgressDialog(this, "getCapabilitiesProgress");
                            getJsonRpcManager().sendGetCapabilitiesRequest(softwareVersion, deviceSerialNumber)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .retry(2).subscribe(new Consumer<GetCapabilitiesResponse>() {
                                @Override
                                public void accept(GetCapabilitiesResponse getCapabilitiesResponse) throws Exception {
                                    try{
                                        BaseUiUtilities.hideProgressDialog(MainActivity.this, "getCapabilitiesProgress");
                                        if (getCapabilitiesResponse != null) {
                                            if (getCapabilitiesResponse.getError() != null) {
                                                throw new JsonRpcException.ServiceRequestFailedException(getCapabilitiesResponse.getError().getCode(), getCapabilitiesResponse.getError().getMessage());
                                            } else {

                                                // The result is expected to be a JSON object; a
                                                // parental_control member that is absent yields null
                                                // from getAsJsonObject.
                                                JsonElement data= getCapabilitiesResponse.getResult();

                                                if(data!=null){
                                                    if(data.getAsJsonObject().getAsJsonObject("parental_control")!=null){
                                                        // Gson prints a JSON boolean true as true, so this
                                                        // matches that value; a quoted string "true" would
                                                        // print with its quotes and not match. A false value
                                                        // leaves the flag unchanged.
                                                        if(data.getAsJsonObject().getAsJsonObject("parental_control").get("supported").toString().equals("true")){
                                                            parentalControlSupport=true;

                                                        }

                                                    }else{
                                                        // Without a parental_control section, support is
                                                        // probed through the dedicated request instead.
                                                        sendGetParentalControlNetworkRequest();
                                                    }

                                                }
                                            }
                                        }
                                    }catch(Exception e){
                                        if(e instanceof JsonRpcException.ServiceRequestFailedException){
                                            JsonRpcException.ServiceRequestFailedException exception=(JsonRpcException.ServiceRequestFailedException)e;
                                            // This mirrors the parental control handler:
                                            // credential failures go to the model and bus, and any
                                            // other server error falls back to the direct parental
                                            // control request.
                                            if (ApiUtilities.isloginFailed(exception) || ApiUtilities.isTokenFailed(exception))
                                            {
                                                getModel().triggerCredentialsInvalid(deviceSerialNumber, ApiUtilities.isloginFailed(exception));
                                                getBus().post(new LoginResponseReceivedEvent(deviceSerialNumber, null, false, false));
                                            } else {
                                                sendGetParentalControlNetworkRequest();
                                            }
                                        }


                                    }
                                    // This runs before any fallback request started above has
                                    // answered; that request calls updateMenuItems again when it
                                    // completes.
                                    updateMenuItems();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    BaseUiUtilities.hideProgressDialog(MainActivity.this, "getCapabilitiesProgress");
                                    updateMenuItems();
                                }
                            });
                        } else{
                            // Same login fallback as the parental control request: it skips the
                            // login action when LoginActivity is already in front.
                            ApiActivity currentForegroundActivity = getModel().app.getForegroundActivity();
                            if (currentForegroundActivity != null) {
                                Class<? extends ApiActivity> currentActivityClass = currentForegroundActivity.getClass();
                                if (currentActivityClass != LoginActivity.class) {
                                    onAction(getModel().actionModel.getLoginActivityAction(deviceSerialNumber));
                                }
                            } else {
                                onAction(getModel().actionModel.getLoginActivityAction(deviceSerialNumber));
                            }
                        }

                    }


                }
            }


        }

    }

    /**
     * A Wi-Fi change may change or drop the SSID, so the label and menu are refreshed after the
     * base class handles it.
     */
    @Override
    public void onWifiStateChanged(boolean isEnabled) {
        super.onWifiStateChanged(isEnabled);
        updateSsidText();
        updateMenuItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each event sets the icon from isConnected and refreshes the SSID, because connectivity
        // changes often come with a network change. observeOn keeps the view updates on the main
        // thread.
        subscription = getModel().getBus().register(InternetConnectivityResultEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InternetConnectivityResultEvent>() {
                    @Override
                    public void accept(InternetConnectivityResultEvent internetConnectivityResultEvent) throws Exception {
                        if(internetConnectivityResultEvent.isConnected()){
                            internetStatusImage.setImageResource(R.drawable.icon_internet_ok);
                        }else{
                            internetStatusImage.setImageResource(R.drawable.icon_no_internet);
                        }
                        updateSsidText();
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the bus stream are ignored, so the icon keeps its last state.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        try{
            // The stop flag is cleared before scheduling; otherwise a scheduler stopped in onPause
            // would stay stopped.
            this.internetConnectionScheduler.setStop(false);
            // The first run is immediate (delay 0), then there are 5 seconds between the end of
            // one run and the start of the next.
            scheduledFuture = internetConnectionCheckTimer.scheduleWithFixedDelay(internetConnectionScheduler, 0, 5, TimeUnit.SECONDS);
        }catch(Exception e){

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (this.internetConnectionScheduler != null) {
            // Sets the stop flag on the task, then cancels the future with interruption so no more
            // runs are scheduled while paused.
            this.internetConnectionScheduler.setStop(true);
        }

        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            scheduledFuture.cancel(true);
        }

        // Disposing ends event delivery to this activity until onResume registers again.
        if (null != subscription) {
            subscription.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields bound in onCreate; a view with no
        // match does nothing.
        if(v==myClients){
            onAction(getModel().actionModel.getMyDevicesActivityAction());
        }else
        if(v==myNetworkMap){
            onAction(getModel().actionModel.getNetworkMapActivityAction());
        }else if(v==energySaver){
            // Under WAOO_APPLICATION an energy saver click does nothing; that entry is also set
            // GONE in checkCustomizationUpdates.
            if(Configuration.WAOO_APPLICATION){

            }else{
                onAction(getModel().actionModel.getEnergySaverActivityAction());
            }
        }else if(v==guestAccess){
            onAction(getModel().actionModel.getGuestAccessActivityAction());
        }else if(v==parentalControl){
            onAction(getModel().actionModel.getParentalControlActivityAction());
        }else if(v==myWifiNetworkSettings){
            onAction(getModel().actionModel.getMyWirelessNetworkSettingsActivityAction());
        }else if(v==applicationSettings){
            // Installer builds load their settings screen by class name at runtime. Any failure,
            // such as the class not being present, is swallowed and the click has no effect.
            if(Configuration.INSTALLER_APPLICATION){
                try{
                    if(Configuration.AMT_INSTALLER_APPLICATION){
                        startActivity(new Intent(this, Class.forName("com.mivino.amt_installer.ui.ApplicationSettingsActivity")));
                    }
                    else if(Configuration.WAOO_APPLICATION){
                        startActivity(new Intent(this, Class.forName("com.mivino.waooandroid.ui.ApplicationSettingsActivity")));
                    }
                    else {
                        startActivity(new Intent(this, Class.forName("com.mivino.airsonics.installer.ui.ApplicationSettingsActivity")));
                    }
                }
                catch (Exception e){}
            }else{
                // Non-installer builds use the model's settings action, except under
                // WAOO_APPLICATION, which loads its screen by class name.
                if(Configuration.WAOO_APPLICATION){
                    Intent intent=null;
                    try {
                        intent =new Intent(this,Class.forName("com.mivino.waooandroid.ui.ApplicationSettingsActivity"));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }else {
                    onAction(getModel().actionModel.getApplicationSettingsActivityAction());
                }
            }
        }else if(v==speedTestButton){
            // The speed test button opens a web page in a browser under TDC_APPLICATION and does
            // nothing under ABB_APPLICATION, where it is also invisible. In other builds it opens
            // app rating through Utilities.
            if(Configuration.TDC_APPLICATION){
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://speedtest-portal.example/"));
                startActivity(browserIntent);
            } else if (Configuration.ABB_APPLICATION) {
                return;
            } else{
                Utilities.openAppRating(this);
            }


        }
    }
}
