/*
 * Shows the details of one access point that is passed in as a parcel, lists the clients recently
 * seen on it, and lets the user forget or rename it. onCreate reads the device and wires the
 * views. It may then request gateway stats (installer builds only) and the guest network name.
 * Each successful response stores its result and calls initializeViewElements, which refills every
 * view and rebuilds the client adapter. A rename goes through sendUpdateSystemRequest, which keeps
 * the label in pendingLabel until a request succeeds, so a login finishing later, reported through
 * onActivityResult or a LoginSuccessfulEvent, can resend it. Bus subscriptions exist only between
 * onResume and onPause.
 */
package com.mivino.applibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.Utilities;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.entities.GetGuestNetworkResponse;
import com.mivino.applibrary.api.entities.GetStatsResponse;
import com.mivino.applibrary.api.entities.GetStatsResult;
import com.mivino.applibrary.api.entities.GuestNetworkResult;
import com.mivino.applibrary.api.entities.UpdateSystemResponse;
import com.mivino.applibrary.api.events.DeviceListChangedEvent;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.LoginSuccessfulEvent;
import com.mivino.applibrary.base.ApiActivity;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.DeviceListArrayAdapter;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.database.RealmManager;
import com.mivino.applibrary.util.ApiUtilities;
import com.mivino.applibrary.util.BaseUiUtilities;
import com.mivino.applibrary.util.ValidationUtilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as the click listener for the forget button and the advanced-details header, both
 * registered in onCreate and handled in the onClick override.
 */
public class NodeDetailActivity extends BaseActivity<NodeDetailActivity> implements AdapterView.OnItemClickListener {

    /**
     * The same key is used for the launching intent's extra and for the saved instance state
     * bundle, so onCreate can read the device from either.
     */
    public static final String EXTRA_DEVICE = "extra_device";

    /**
     * Starts as the parcelled copy from the intent or saved state. After a successful rename,
     * updateLabel replaces it with the model's own instance for that IP.
     */
    private AccessPointDevice device;
    private TextView nodeName;
    private TextView serialNumber;
    private TextView mac5ghz;
    private TextView mac2ghz;
    private TextView firmwareVersion;
    private TextView upTimeTextView;
    private TextView connectesClientsLabel;
    private TextView emptyView;
    private TextView upTimeLabel;
    private TextView urlVersion;
    private TextView ipAddressTextView;

    private Button forgetButton;
    private ListView listView;
    private Menu menu;
    /**
     * True while the EditText replaces the name label. onPrepareOptionsMenu uses it to choose
     * between the edit and save items, and onBackPressed uses it to decide whether back cancels
     * editing. It is not written to the saved state.
     */
    private boolean editMode = false;
    /**
     * Flipped by taps on advancedDetails. It is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private boolean advancedDetailsVisible=false;
    private EditText nodeNameEditText;
    private ImageView health;
    private ImageView arrowImage;
    private LinearLayout hiddenSection;
    /**
     * Passed to each new DeviceListArrayAdapter. It is filled from the model's cached value or
     * from the guest network response, and starts empty.
     */
    private String guestNetworkName="";

    private LinearLayout advancedDetails, connectedClientsLayout, urlLayout, firmwareLayout;

    /**
     * Set only by a successful stats response, which is requested only in installer builds. While
     * it is null, initializeViewElements leaves the URL row's visibility as it is in installer
     * builds.
     */
    private GetStatsResult getStatsResult;

    /**
     * Both disposables are created in onResume and disposed in onPause, so bus events are not
     * handled while the activity is paused. Each resume creates fresh subscriptions.
     */
    private Disposable deviceListChangedSubscription;
    private Disposable loginSuccessfulEventSubscription;

    /**
     * Holds the text last submitted from the save menu item and is kept across recreation through
     * the instance state.
     */
    private String nodeNameUpdatedText="";
    /**
     * Holds the label of a rename that has not yet succeeded, or null if no rename is waiting.
     * Every sendUpdateSystemRequest call sets it first, and only a successful response clears it.
     * This lets a login that completes later resend the same label.
     */
    private String pendingLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_detail);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The intent's device is read first. A saved state read below overrides it.
            device = getIntent().getExtras().getParcelable(EXTRA_DEVICE);
        }
        if (savedInstanceState != null) {
            // This is read after the intent, so after recreation the saved device wins, including
            // a device already renamed through updateLabel.
            device = savedInstanceState.getParcelable(EXTRA_DEVICE);
            nodeNameUpdatedText = savedInstanceState.getString("nodeNameUpdatedText");
            advancedDetailsVisible=savedInstanceState.getBoolean("advancedDetailsVisible");
        }

        // Setup UI
        arrowImage=(ImageView)findViewById(R.id.arrowImage);
        ipAddressTextView=(TextView)findViewById(R.id.ipAddressTextView);
        hiddenSection=(LinearLayout)findViewById(R.id.hiddenSection);
        advancedDetails=(LinearLayout)findViewById(R.id.advancedDetails);
        upTimeLabel=(TextView)findViewById(R.id.upTimeLabel);
        urlVersion=(TextView)findViewById(R.id.urlVersion);
        connectedClientsLayout=(LinearLayout)findViewById(R.id.connectedClientsLayout);
        health=(ImageView)findViewById(R.id.health);
        urlLayout=(LinearLayout)findViewById(R.id.urlLayout);
        firmwareLayout=(LinearLayout)findViewById(R.id.firmwareLayout);
        forgetButton = (Button) findViewById(R.id.forgetButton);
        nodeNameEditText = (EditText) findViewById(R.id.nodeNameEditText);
        nodeName = (TextView) findViewById(R.id.nodeName);
        serialNumber = (TextView) findViewById(R.id.serialNumber);
        mac5ghz = (TextView) findViewById(R.id.mac5ghz);
        mac2ghz = (TextView) findViewById(R.id.mac2ghz);
        firmwareVersion = (TextView) findViewById(R.id.firmwareVersion);
        upTimeTextView = (TextView) findViewById(R.id.upTime);
        connectesClientsLabel = (TextView) findViewById(R.id.connectesClientsLabel);
        listView = (ListView) findViewById(R.id.connectedClientsList);
        emptyView = (TextView) findViewById(android.R.id.empty);
        // The ListView shows this view whenever the adapter holds zero clients.
        listView.setEmptyView(emptyView);

        // Assign listeners
        listView.setOnItemClickListener(this);
        // Both listeners are this activity, and onClick tells the two views apart.
        forgetButton.setOnClickListener(this);
        advancedDetails.setOnClickListener(this);
        // Stats are requested only in installer builds. The response then calls
        // initializeViewElements to show the URL row.
        if (Configuration.INSTALLER_APPLICATION) {
            sendGetStatsRequest();
        }

        // With no cached guest network name, the views are filled only when the guest network
        // response arrives, or earlier if a DeviceListChangedEvent triggers a redraw. Otherwise
        // the views are drawn at once from the model's data.
        if (ValidationUtilities.isNullOrEmpty(getModel().getGuestNetworkName())) {
            sendGetGuestNetworkRequest();
        }else{
            initializeViewElements();
            guestNetworkName=getModel().getGuestNetworkName();
        }
    }

    /**
     * Keeps the menu so onBackPressed can reach the save item later.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ap_detail_edit, menu);
        this.menu = menu;
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (deviceListChangedSubscription != null) {
            deviceListChangedSubscription.dispose();
        }
        if (loginSuccessfulEventSubscription != null) {
            loginSuccessfulEventSubscription.dispose();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register LoginSuccessEvent
        loginSuccessfulEventSubscription = getModel().getBus().register(LoginSuccessfulEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginSuccessfulEvent>() {
                    @Override
                    public void accept(LoginSuccessfulEvent loginSuccessfulEvent) throws Exception {
                        // A default login does not resend the rename. Any other successful login
                        // retries the rename that was waiting for it, if there is one.
                        if (!loginSuccessfulEvent.isDefaultLogin() && pendingLabel != null) {
                            sendUpdateSystemRequest(device.getIp(), pendingLabel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // Each change to the device list redraws the whole screen on the main thread, including a
        // rebuilt client list.
        deviceListChangedSubscription = getModel().getBus().register(DeviceListChangedEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceListChangedEvent>() {
                    @Override
                    public void accept(DeviceListChangedEvent deviceListChangedEvent) throws Exception {
                        initializeViewElements();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This matches only the request code of the login action built for the gateway IP. A
        // successful login from that screen resends the waiting rename, if there is one.
        if (requestCode == getModel().actionModel.getLoginActivityAction(getModel().getGateWayDeviceIp()).getRequestCode()) {
            if (resultCode == RESULT_OK && pendingLabel != null) {
                sendUpdateSystemRequest(device.getIp(), pendingLabel);
            }
        }
    }

    /**
     * Redraws every view from device, getStatsResult, guestNetworkName and the model's client map.
     * It is called from onCreate, from both response handlers and from the device-list event. Each
     * call creates a new adapter rather than updating the old one.
     */
    void initializeViewElements() {
        if (device != null) {
            // The forget button appears only for nodes that are not alive. The connected-clients
            // section appears only for live nodes.
            if (device.isAlive()) {
                forgetButton.setVisibility(View.GONE);
                connectedClientsLayout.setVisibility(View.VISIBLE);
            } else {
                forgetButton.setVisibility(View.VISIBLE);
                connectedClientsLayout.setVisibility(View.GONE);
            }
            if (device.getName() != null) {
                nodeName.setText(device.getName());
            }

            if (device.getSerialNumber() != null) {
                serialNumber.setText(device.getSerialNumber());
            }
            if (device.getMacAddress() != null) {
                mac5ghz.setText(device.getMacAddress().toUpperCase());
            }
            if (device.getMac2gAddress() != null) {
                mac2ghz.setText(device.getMac2gAddress().toUpperCase());
            }
            if (device.getSignalQuality() != null) {
                // Chooses the icon by the enum constant's declared position: 0 is green, 1 is
                // yellow, 2 is red, and 3 or any later constant shows the plain bar. Reordering
                // the enum changes which icon is shown.
                switch (device.getSignalQuality().ordinal()) {
                    case 0:
                        health.setImageResource(R.drawable.health_green);
                        break;
                    case 1:
                        health.setImageResource(R.drawable.health_yellow);
                        break;
                    case 2:
                        health.setImageResource(R.drawable.health_red);
                        break;
                    case 3:
                        health.setImageResource(R.drawable.wireless_bar);
                        break;
                    default:
                        health.setImageResource(R.drawable.wireless_bar);
                        break;
                }
            }
            if (device.getIp() != null) {
                ipAddressTextView.setText(device.getIp());
            }
            if (device.getDeviceList() != null) {
                // Utilities returns uptime as a double number of seconds. The fraction is dropped
                // before converting to milliseconds; for example, 3725.9 becomes 3725 seconds,
                // which becomes 3,725,000 ms, and the model then formats that value.
                double currentuptime = Utilities.retrieveApUpTime(device.getDeviceList());
                long upTime = TimeUnit.SECONDS.toMillis((new Double(currentuptime).longValue()));
                String upTimeStr = getModel().formatTimeInMillis(upTime);
                if (!ValidationUtilities.isNullOrEmpty(upTimeStr)) {
                    upTimeTextView.setText(upTimeStr);
                } else {
                    // If the model formats the value as null or empty, the text "0" is shown
                    // instead.
                    upTimeTextView.setText("0");
                }
            } else {
                // With no device list, the uptime row is relabelled and shows the Date's default
                // toString of the last topology time, if there is one.
                upTimeLabel.setText(getString(R.string.last_seen));
                if(device.getLastTopologyDate()!=null){
                    upTimeTextView.setText(device.getLastTopologyDate().toString());
                }
            }
            if (device.getFirmware() != null) {
                firmwareVersion.setText(device.getFirmware());
            }

            if (Configuration.INSTALLER_APPLICATION) {
                if (getStatsResult != null) {
                    String url = getStatsResult.getUrl();
                    // An empty string is shown when the stats result has no URL.
                    urlVersion.setText(url != null ? url.toString() : "");
                    urlLayout.setVisibility(View.VISIBLE);
                }
            }else{
                urlLayout.setVisibility(View.GONE);
            }
        }
        // A client counts as connected only when both serial numbers are non-null, they match, and
        // its last-seen date passes isOnline.
        HashMap<String, Client> clients = getModel().getClientMap();
        List connectedClients = new ArrayList<Client>();
        if (clients != null) {
            Iterator<Client> iterator = clients.values().iterator();
            while (iterator.hasNext()) {
                Client client = iterator.next();
                if (device.getSerialNumber() != null && client.getConnectedNodeSerialNumber() != null) {
                    if (client.getConnectedNodeSerialNumber().equals(device.getSerialNumber())) {
                        if(client.getLastSeenDate()!=null){
                            if(isOnline(client.getLastSeenDate())){
                                connectedClients.add(client);
                            }
                        }
                    }
                }
            }
        }

        // Both branches produce the same form, for example three clients gives the
        // connected-clients text followed by "(3)".
        if (connectedClients.size() > 0) {
            connectesClientsLabel.setText(getString(R.string.connected_clients) + "(" + connectedClients.size() + ")");
        } else {
            connectesClientsLabel.setText(getString(R.string.connected_clients) + "(0)");
        }

        // Replaces a null guest name, which the guest network response can store, with an empty
        // string before it is handed to the adapter.
        if(guestNetworkName==null){
            guestNetworkName="";
        }
        // The field is replaced on every redraw, so updateLabel's notifyDataSetChanged always
        // reaches the adapter currently attached to the list.
        adapter = new DeviceListArrayAdapter<AccessPointDevice>(this, R.layout.listview_clientlist_item, connectedClients, guestNetworkName);
        listView.setAdapter(adapter);
    }
    /**
     * A client counts as online when the model's elapsed value for its last-seen date is in the
     * range from 0 up to, but not including, 15. So 0 and 14 pass, while 15 and any negative value
     * fail.
     */
    private boolean isOnline(Date lastseendate){
        long leftTime = getModel().getLeftTime(lastseendate);
        if ((leftTime >= 0) && (leftTime < 15)) {
            return true;
        }else{
            return false;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast to Client works because initializeViewElements fills the adapter only with
        // Client objects, even though the adapter's type parameter says otherwise.
        Client selectedClient = (Client) listView.getItemAtPosition(position);
        onAction(getModel().actionModel.getClientActivityAction(selectedClient));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Forgetting a node removes it through the model by IP, then adds its serial to the
        // forgotten list before saving that list under the device's mesh id, so the saved copy
        // includes it. The activity then closes.
        if (view == forgetButton) {
            // Remove from api.
            getModel().removeDevice(device.getIp());

            // Add to forgotten list.
            getModel().getForgottenApList().add(device.getSerialNumber());

            // Save the list.
            getModel().userPreferences.saveForgottenApList(getModel().getForgottenApList(), device.getMesh_id());

            finish();
        }else if(view==advancedDetails){
            if(advancedDetailsVisible){

                hiddenSection.setVisibility(View.GONE);
                arrowImage.setImageResource(R.drawable.arrow_drop_down);
                advancedDetailsVisible=false;
            }else{

                hiddenSection.setVisibility(View.VISIBLE);
                arrowImage.setImageResource(R.drawable.arrow_drop_up);
                advancedDetailsVisible=true;
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current device, which may be the renamed model instance, so a recreated
        // activity keeps the new name.
        outState.putParcelable(EXTRA_DEVICE, device);
        outState.putString("nodeNameUpdatedText", nodeNameUpdatedText);
        outState.putBoolean("advancedDetailsVisible", advancedDetailsVisible);
    }

    /**
     * Requires a non-empty gateway IP. With a stored auth token it asks the gateway for stats,
     * using the version of the model's AP entry for this device's IP. Without a token it opens the
     * login screen for the gateway instead.
     */
    void sendGetStatsRequest() {
        String gateWayDeviceIp = getModel().getGateWayDeviceIp();
        if (!ValidationUtilities.isNullOrEmpty(gateWayDeviceIp)) {
            if (getModel().hasAuthToken(gateWayDeviceIp)) {
                String apVersion = getModel().getApMap().get(device.getIp()).getVersion();
                String authToken = getModel().getAuthToken(gateWayDeviceIp);
                // retry(2) resubscribes up to two more times if the stream fails. A response that
                // carries an error field is not a stream failure and is not retried.
                getJsonRpcManager().sendGetStatsRequest(apVersion, gateWayDeviceIp, authToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(2)
                        .subscribe(new Consumer<GetStatsResponse>() {
                            @Override
                            public void accept(GetStatsResponse getStatsResponse) throws Exception {
                                if (getStatsResponse != null) {
                                    try {
                                        if (getStatsResponse.getError() != null) {
                                            // Turning the response's error field into an exception
                                            // sends every error through the single catch below.
                                            throw new JsonRpcException.ServiceRequestFailedException(
                                                    getStatsResponse.getError().getCode(), getStatsResponse.getError().getMessage());
                                        }
                                        GetStatsResult getStatsResult = getStatsResponse.getResult();
                                        if (getStatsResult != null) {
                                            NodeDetailActivity.this.getStatsResult = getStatsResult;
                                            initializeViewElements();
                                        }
                                    } catch (Exception exception) {
                                        // Check if it is "logout".
                                        if (exception instanceof JsonRpcException.ServiceRequestFailedException) {
                                            JsonRpcException.ServiceRequestFailedException e = (JsonRpcException.ServiceRequestFailedException) exception;
                                            // A login or token failure marks the gateway's
                                            // credentials as invalid and posts a failed
                                            // LoginResponseReceivedEvent. Any other service error
                                            // shows a dialog.
                                            if (ApiUtilities.isloginFailed(e) || ApiUtilities.isTokenFailed(e)) {
                                                getModel().triggerCredentialsInvalid(gateWayDeviceIp, ApiUtilities.isloginFailed(e));
                                                getBus().post(new LoginResponseReceivedEvent(gateWayDeviceIp, null, false, false));
                                            } else {
                                                BaseUiUtilities.showErrorMessageDialog(NodeDetailActivity.this, "sendGetGuestNetworkRequestErrorDialog", e, true);
                                            }
                                        }

                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // Stream errors that remain after the retries are dropped without any
                            // UI feedback.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });

            } else {
                // Opens the login screen unless the foreground activity is already LoginActivity,
                // which avoids stacking a second login. The same happens when no foreground
                // activity is known.
                ApiActivity apiActivity = (ApiActivity) getModel().app.getForegroundActivity();
                if (apiActivity != null) {
                    if (apiActivity.getClass() != LoginActivity.class) {
                        onAction(getModel().actionModel.getLoginActivityAction(gateWayDeviceIp));
                    }
                } else {
                    onAction(getModel().actionModel.getLoginActivityAction(gateWayDeviceIp));
                }
            }
        }

    }

    /**
     * Fetches the guest network name from the gateway, with the same token check and login
     * fallback as sendGetStatsRequest.
     */
    void sendGetGuestNetworkRequest() {
        String gateWayDeviceIp = getModel().getGateWayDeviceIp();
        if (!ValidationUtilities.isNullOrEmpty(gateWayDeviceIp)) {
            if (getModel().hasAuthToken(gateWayDeviceIp)) {
                String authToken = getModel().getAuthToken(gateWayDeviceIp);

                // This default stays in place when the lookup below throws, for example when the
                // AP map has no entry for the gateway IP and getVersion is called on null.
                String apVersion = "1.0.0";
                try {
                    apVersion = getModel().getApMap().get(gateWayDeviceIp).getVersion();
                } catch (Exception e) {

                }


                getJsonRpcManager().sendGetGuestNetworkRequest(apVersion, gateWayDeviceIp, authToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(2)
                        .subscribe(new Consumer<GetGuestNetworkResponse>() {
                            @Override
                            public void accept(GetGuestNetworkResponse getGuestNetworkResponse) throws Exception {
                                if (getGuestNetworkResponse != null) {
                                    try {
                                        if (getGuestNetworkResponse.getError() != null) {
                                            throw new JsonRpcException.ServiceRequestFailedException(
                                                    getGuestNetworkResponse.getError().getCode(), getGuestNetworkResponse.getError().getMessage());
                                        }
                                        GuestNetworkResult guestNetworkResult = getGuestNetworkResponse.getResult();
                                        if (guestNetworkResult != null) {
                                            // Stores the name and then redraws so the new adapter
                                            // receives it.
                                            guestNetworkName=guestNetworkResult.getName();
                                            initializeViewElements();
                                        }
                                    } catch (Exception exception) {
                                        // Check if it is "logout".
                                        if (exception instanceof JsonRpcException.ServiceRequestFailedException) {
                                            JsonRpcException.ServiceRequestFailedException e = (JsonRpcException.ServiceRequestFailedException) exception;
                                            if (ApiUtilities.isloginFailed(e) || ApiUtilities.isTokenFailed(e)) {
                                                getModel().triggerCredentialsInvalid(gateWayDeviceIp, ApiUtilities.isloginFailed(e));
                                                getBus().post(new LoginResponseReceivedEvent(gateWayDeviceIp, null, false, false));
                                            } else {
                                                BaseUiUtilities.showErrorMessageDialog(NodeDetailActivity.this, "sendGetGuestNetworkRequestErrorDialog", e, true);
                                            }
                                        }

                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });

            } else {
                ApiActivity apiActivity = (ApiActivity) getModel().app.getForegroundActivity();
                if (apiActivity != null) {
                    if (apiActivity.getClass() != LoginActivity.class) {
                        onAction(getModel().actionModel.getLoginActivityAction(gateWayDeviceIp));
                    }
                } else {
                    onAction(getModel().actionModel.getLoginActivityAction(gateWayDeviceIp));
                }
            }
        }
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Exactly one of the edit and save items is visible at a time, chosen by editMode.
        if (editMode) {
            menu.findItem(R.id.menu_edit_ap).setVisible(false);
            menu.findItem(R.id.menu_save_ap).setVisible(true);

        } else {
            menu.findItem(R.id.menu_edit_ap).setVisible(true);
            menu.findItem(R.id.menu_save_ap).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * When an options menu item is selected, perform the appropriate action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Entering edit mode fills the EditText with the current name, if there is one, and swaps
        // it in for the label. changeUi ignores its argument in edit mode, so null is passed.
        if (item.getItemId() == R.id.menu_edit_ap) {
            item.setTitle(getString(R.string.my_ap_detail_save));
            editMode = true;
            String nodename = device.getName();
            if (nodename != null) {
                nodeNameEditText.setText(nodename);
            }
            // Triggers onPrepareOptionsMenu so the save item replaces the edit item.
            invalidateOptionsMenu();
            changeUi(null);
            return true;
        } else if (item.getItemId() == R.id.menu_save_ap) {
            item.setTitle(getString(R.string.my_ap_detail_edit));
            // Leaves edit mode before sending the rename. The views are swapped back only by
            // changeUi in the success handler, so after a failed request the EditText stays
            // visible.
            editMode = false;
            invalidateOptionsMenu();
            Editable nodeNameTxt = nodeNameEditText.getText();
            if (nodeNameTxt != null) {
                try {
                    nodeNameUpdatedText = nodeNameTxt.toString();
                    sendUpdateSystemRequest(device.getIp(), nodeNameEditText.getText().toString());
                } catch (Exception e) {
                    // Any exception while starting the rename reports the item as not handled.
                    return false;
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches between the EditText and the name label. On leaving edit mode the label text is
     * replaced only if the given name is non-empty, so null or "" keeps the old text.
     */
    private void changeUi(String nodename) {
        if (editMode) {
            nodeNameEditText.setVisibility(View.VISIBLE);
            nodeName.setVisibility(View.GONE);
        } else {
            if (!ValidationUtilities.isNullOrEmpty(nodename)) {
                nodeName.setText(nodename);
            }
            nodeNameEditText.setVisibility(View.GONE);
            nodeName.setVisibility(View.VISIBLE);
        }
        invalidateOptionsMenu();
    }

    /**
     * Updates the model's AP entry, the stored label in the database, and the node name on clients
     * attached to it. Afterwards device points at the model's instance, not the parcelled copy.
     * This throws if no AP is mapped to the IP or a client has a null serial.
     */
    public void updateLabel(String currentIpAddress, String label) {
        synchronized (this) {
            AccessPointDevice updateddevice = getModel().getApMap().get(currentIpAddress);
            updateddevice.setLabeled(true);
            updateddevice.setName(label);
            // The rest of this method and later requests use the model's instance, so the new name
            // is visible wherever that instance is shared.
            device = updateddevice;

            // Stores the new label in the database, keyed by the device's serial number.
            RealmManager.updateDeviceLabel(device.getSerialNumber(), label);
            HashMap<String, Client> clientMap = getModel().getClientMap();
            if (clientMap != null) {
                Iterator<Client> iterator = clientMap.values().iterator();
                while (iterator.hasNext()) {
                    Client client = iterator.next();
                    // Every client attached to this node gets the new node name, and the adapter
                    // is notified once for each match.
                    if (client.getConnectedNodeSerialNumber().equals(device.getSerialNumber())) {
                        client.setConnectedNodeName(label);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * pendingLabel is set before anything else, so the label survives even when no token exists
     * and the login screen is opened instead. The first argument sent with the request is the AP
     * entry's version.
     */
    private void sendUpdateSystemRequest(final String currentIpAddress, final String label) {
        pendingLabel = label;
        if (getModel().hasAuthToken(currentIpAddress)) {
            String apInterfaceName = getModel().getApMap().get(currentIpAddress).getVersion();
            // The progress dialog is shown here and hidden at the start of both callbacks, so it
            // is closed whether the response succeeds or the stream fails.
            BaseUiUtilities.showProgressDialog(getBaseActivity(), "UpdateLabelProgress");
            getModel().getJsonRpcModel().sendUpdateSystemRequest(apInterfaceName, currentIpAddress, getModel().getAuthToken(currentIpAddress), label)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpdateSystemResponse>() {
                @Override
                public void accept(UpdateSystemResponse updateSystemResponse) throws Exception {
                    BaseUiUtilities.hideProgressDialog(getBaseActivity(), "UpdateLabelProgress");
                    try {
                        if (updateSystemResponse.getError() != null) {
                            throw new JsonRpcException.ServiceRequestFailedException(
                                    updateSystemResponse.getError().getCode(), updateSystemResponse.getError().getMessage());
                        }
                        GoogleAnalyticsHelper.sendEvent(getBaseActivity(), getClass().getCanonicalName(), GoogleAnalyticsHelper.Events.NODE_LABEL_UPDATE_SUCCESSFUL, device.getSerialNumber());
                        // pendingLabel is cleared before updateLabel, so a later login will not
                        // resend a rename that has already been applied.
                        pendingLabel = null;
                        updateLabel(currentIpAddress, label);
                        // Shows the label again with the new name, ending the view side of edit
                        // mode.
                        changeUi(label);

                        Toast doneTextBox = Toast.makeText(NodeDetailActivity.this, getString(R.string.label_set_successful), Toast.LENGTH_SHORT);
                        doneTextBox.setGravity(Gravity.CENTER, 0, 0);
                        doneTextBox.show();

                    } catch (Exception exception) {
                        // Check if it is "logout".
                        if (exception instanceof JsonRpcException.ServiceRequestFailedException) {
                            JsonRpcException.ServiceRequestFailedException e = (JsonRpcException.ServiceRequestFailedException) exception;
                            if (ApiUtilities.isloginFailed(e) || ApiUtilities.isTokenFailed(e)) {
                                // On an auth failure pendingLabel stays set. The login that
                                // follows then resends it through onActivityResult or the
                                // LoginSuccessfulEvent subscription.
                                getModel().triggerCredentialsInvalid(currentIpAddress, ApiUtilities.isloginFailed(e));
                                getBus().post(new LoginResponseReceivedEvent(currentIpAddress, null, false, false));
                            } else {
                                BaseUiUtilities.showErrorMessageDialog(NodeDetailActivity.this, "NodeDetailActivityDialog", e, true);
                            }
                        }

                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A stream failure leaves pendingLabel as it is, shows a failure toast and
                    // logs the throwable's message, or an empty string when it has none.
                    BaseUiUtilities.hideProgressDialog(getBaseActivity(), "UpdateLabelProgress");
                    Toast.makeText(NodeDetailActivity.this, getString(R.string.label_set_failed), Toast.LENGTH_SHORT).show();
                    GoogleAnalyticsHelper.sendEvent(getBaseActivity(), getClass().getCanonicalName(), GoogleAnalyticsHelper.Events.NODE_LABEL_UPDATE_FAIL, throwable.getMessage() == null ? "" : throwable.getMessage());
                }
            });
        } else {
            // Without a token for the AP's IP, the login screen is opened, and its result comes
            // back through onActivityResult, which resends the label.
            ApiActivity apiActivity = (ApiActivity) getModel().app.getForegroundActivity();
            if (apiActivity != null) {
                if (apiActivity.getClass() != LoginActivity.class) {
                    onAction(getModel().actionModel.getLoginActivityAction(currentIpAddress));
                }
            } else {
                onAction(getModel().actionModel.getLoginActivityAction(currentIpAddress));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // In edit mode, back cancels editing instead of leaving the screen. The label shows the
        // typed text if it is non-empty, but no request is sent and the model's name is unchanged.
        if (editMode) {
            MenuItem savebtn=menu.findItem(R.id.menu_save_ap);
            savebtn.setTitle(getString(R.string.my_client_detail_edit));
            editMode = false;
            invalidateOptionsMenu();
            changeUi(nodeNameEditText.getText().toString());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The adapter stays null until the first initializeViewElements call, and each later call
     * replaces it.
     */
    public DeviceListArrayAdapter<AccessPointDevice> adapter = null;

}
