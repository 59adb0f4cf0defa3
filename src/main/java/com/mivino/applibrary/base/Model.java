/*
 * Discovers the access points of a mesh network, keeps their state in memory and drives the
 * JSON-RPC calls made to them. A chain of bus events carries each device through the steps in
 * order: fetch its root description XML, fetch topology.txt, GetVersion, GetSystem, then
 * GetConfiguration, and finally register it, build its AccessPointDevice and start the periodic
 * schedulers. When the gateway is first registered, a login with the default credentials follows,
 * then a guest-network check. The maps and sets below are shared between Rx io threads,
 * main-thread callbacks and the schedulers, and clearAll resets them all for a fresh discovery.
 */
package com.mivino.applibrary.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.FriendlyInfoScheduler;
import com.mivino.applibrary.R;
import com.mivino.applibrary.SsdpTracker;
import com.mivino.applibrary.TopologyScheduler;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.api.JsonRpcModel;
import com.mivino.applibrary.api.UserPreferences;
import com.mivino.applibrary.api.Utilities;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.entities.GetConfigurationResponse;
import com.mivino.applibrary.api.entities.GetGuestNetworkResponse;
import com.mivino.applibrary.api.entities.GetSystemResponse;
import com.mivino.applibrary.api.entities.GetVersionResponse;
import com.mivino.applibrary.api.entities.GuestNetworkResult;
import com.mivino.applibrary.api.entities.LoginParams;
import com.mivino.applibrary.api.entities.LoginResponse;
import com.mivino.applibrary.api.entities.SystemResult;
import com.mivino.applibrary.api.entities.VersionResult;
import com.mivino.applibrary.api.entities.topology.ConfigDevice;
import com.mivino.applibrary.api.entities.topology.Device;
import com.mivino.applibrary.api.entities.topology.FriendlyInfo;
import com.mivino.applibrary.api.entities.topology.StaDevice;
import com.mivino.applibrary.api.events.ConnectedToGuestNetworkEvent;
import com.mivino.applibrary.api.events.GatewayApFoundEvent;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.api.events.GatewayApStatusChangedEvent;
import com.mivino.applibrary.api.events.LoginResponseReceivedEvent;
import com.mivino.applibrary.api.events.NewApFoundEvent;
import com.mivino.applibrary.api.events.RootDescUrlFoundEvent;
import com.mivino.applibrary.api.events.RootDescXmlGathered;
import com.mivino.applibrary.api.events.TopologyFileGatheredEvent;
import com.mivino.applibrary.api.events.TriggerGetConfigurationRequestEvent;
import com.mivino.applibrary.api.events.ValidDeviceAddedEvent;
import com.mivino.applibrary.api.events.WarningEvent;
import com.mivino.applibrary.database.RealmManager;
import com.mivino.applibrary.util.ApiUtilities;
import com.mivino.applibrary.util.NetworkUtilities;
import com.mivino.applibrary.util.ParseUtilities;
import com.mivino.applibrary.util.SignalQuality;
import com.mivino.applibrary.util.ValidationUtilities;
import com.mivino.applibrary.util.Version;
import com.mivino.applibrary.util.VolleyHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Ordering;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Holds useful methods inline with the MVC pracice.
 */
public final class Model {

    final long creationTime;

    @Nonnull
    public final ApiApplication app;
    @Nonnull
    public final UiActionModel actionModel;

    public boolean firstReceiverRegistered = true;
    /**
     * Set to true by both login handlers when a login or token failure arrives while no activity
     * is in the foreground, so the failure can be acted on later instead of being dropped.
     */
    public boolean showLogin = false;
    public String ipForLogin = "";
    /**
     * Reset to null by clearAll together with the rest of the discovery state.
     */
    public Date defaultSsidFragmentSaveTime = null;

    /**
     * Written from the main-thread callback of sendGetGuestNetworkRequest and read from other
     * threads, hence volatile.
     */
    public volatile boolean connectedToGuestNetwork = false;

    /**
     * bus carries the discovery chain between the subscriptions built in the constructor;
     * replayBus gets a second copy of NewApFoundEvent and GatewayApReadyEvent.
     */
    final BusProvider bus;
    final ReplayBusProvider replayBus;
    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that runs the
     * constructor.
     */
    private final Handler handler;
    /**
     * Both executors are replaced in startScheduledRequests once clearAll has shut them down, so
     * these fields are not final.
     */
    ScheduledThreadPoolExecutor topologyTimer;
    ScheduledThreadPoolExecutor friendlyInfoTimer;
    /**
     * Each holds only the most recently scheduled task, which is the one clearAll cancels;
     * shutdownNow on the executors stops the rest.
     */
    private volatile ScheduledFuture<?> topologyScheduledFuture;
    private volatile ScheduledFuture<?> friendlyInfoScheduledFuture;
    private JsonRpcModel jsonRpcModel;
    @Nonnull
    public UserPreferences userPreferences;
    private final VolleyHelper volleyHelper;
    @Nonnull
    public final Locale locale;

    @Nonnull
    private final String languageCode;

    /**
     * Receives this Model; the RootDescUrlFoundEvent handler starts and stops its timer when
     * switching between the fast and normal modes.
     */
    public final SsdpTracker ssdpTracker;

    /**
     * Set by setGateWayDeviceIp from a topology list; the empty string means no gateway is known
     * yet, which getGatewayApMeshId and sendGetGuestNetworkRequest test for.
     */
    private volatile String gateWayDeviceIp = "";
    private volatile ConfigDevice gatewayAp = null;


    /**
     * Filled from user preferences for the gateway's mesh id when the gateway is first registered;
     * entries are AP keys and client MAC keys that are left out of apMap and clientMap.
     */
    private volatile List<String> forgottenApList = new ArrayList<>();
    private volatile List<String> forgottenClientList = new ArrayList<>();

    /**
     * Keyed by client station MAC. Rebuilt by updateClientList from live data and topped up by
     * gatherClientList from stored clients.
     */
    private volatile HashMap<String, Client> clientMap = new HashMap<>();

    /**
     * friendlyInfoMap holds per-node lists (createApDevice reads it by serial); friendlyInfoList
     * is that map flattened, rebuilt on every updateClientList call.
     */
    private volatile List<Device> friendlyInfoList = new ArrayList<>();
    private volatile HashMap<String, List<Device>> friendlyInfoMap = new HashMap<>();

    /**
     * apMap is keyed by IP and holds the APs found this session plus those loaded from the
     * database for the gateway's mesh; apListExistInMesh holds only the database ones.
     */
    private volatile HashMap<String, AccessPointDevice> apMap = new HashMap<>();
    private volatile HashMap<String, AccessPointDevice> apListExistInMesh = new HashMap<>();

    /**
     * rootDeviceIpSet holds IPs currently in the discovery chain and loses an IP at any failed
     * step; validDeviceIpSet keeps insertion order of IPs that passed every step.
     */
    private volatile Set<String> rootDeviceIpSet = new HashSet<>();
    private volatile LinkedHashSet<String> validDeviceIpSet = new LinkedHashSet<>();

    /**
     * discoveredApSet and unDiscoveredApSet split valid IPs by the database's discovered flag;
     * unManagableApSet holds IPs whose configuration demands a newer app.
     */
    private volatile LinkedHashSet<String> discoveredApSet = new LinkedHashSet<>();
    private volatile LinkedHashSet<String> unDiscoveredApSet = new LinkedHashSet<>();
    private volatile LinkedHashSet<String> unManagableApSet = new LinkedHashSet<>();

    /**
     * serialNumberMap maps IP to serial; the other maps here are keyed by serial, so every lookup
     * goes IP -> serial first and a missing serial makes them all miss.
     */
    private volatile HashMap<String, String> serialNumberMap = new HashMap<>();
    private volatile HashMap<String, List<Device>> devicesMap = new HashMap<>();
    private volatile Map<String, GetSystemResponse> systemResponseMap = new HashMap<>();
    private volatile Map<String, GetVersionResponse> versionResponseMap = new HashMap<>();
    private volatile Map<String, GetConfigurationResponse> configurationResponseMap = new HashMap<>();
    private volatile HashMap<String, String> authTokenMap = new HashMap<>();

    /**
     * meshTypeCount is overwritten by each parsed topology. fastSsdpMode and continueProcess
     * control how events for one fixed IP are handled in the RootDescUrlFoundEvent subscription.
     */
    private volatile int meshTypeCount = 0;
    private volatile boolean fastSsdpMode = false;
    private volatile boolean continueProcess = false;
    /**
     * Read and written through the synchronized accessors and inside the synchronized block of
     * createApDevice, all guarded by this Model's monitor.
     */
    private boolean gatewayApAlive;
    private volatile boolean connectedToGatewayShown = false;

    /**
     * Set from the guest network result; clearAll resets it to empty and getGuestNetworkName turns
     * null into "".
     */
    private String guestNetworkName;


    /**
     * Maps the gateway IP to false and any other IP to true; with Guava's natural Boolean ordering
     * false sorts first, which puts the gateway at the head of getOrderedListByGatewayAp.
     */
    Function<String, Boolean> gatewayOrderingFunction = new Function<String, Boolean>() {
        @Override
        public Boolean apply(@Nullable String input) {
            return !input.equals(getGateWayDeviceIp());
        }
    };

    /**
     * Same rule for devices: isGatewayAp() true maps to false, so gateway devices sort ahead of
     * the others in getOrderedSetByGatewayAp.
     */
    Function<AccessPointDevice, Boolean> gatewayLinkedSetOrderingFunction = new Function<AccessPointDevice, Boolean>() {
        @Override
        public Boolean apply(@Nullable AccessPointDevice input) {
            return !input.isGatewayAp();
        }
    };

    /**
     * Subscriptions made in the constructor are kept in these fields, one per bus event type
     * handled here.
     */
    private final Disposable rootDescUrlFoundEvent;

    private final Disposable rootDescXmlGathered;

    private final Disposable topologyFileGatheredEvent;

    private final Disposable validDeviceAddedEvent;

    private final Disposable triggerGetConfigurationRequestEvent;

    private final Disposable gatewayApFoundEvent;

    private final Disposable gatewayApReadyEvent;


    /**
     * Builds the collaborators and then subscribes the seven bus handlers that form the discovery
     * chain; each handler runs on an Rx io thread and passes work on by posting the next event.
     */
    Model(ApiApplication app) {
        creationTime = System.currentTimeMillis();
        this.app = app;
        actionModel = new UiActionModel(this, app);
        bus = BusProvider.getInstance();
        replayBus = ReplayBusProvider.getInstance();
        handler = new Handler();
        // Both pools get Configuration.DEVICE_NODE_COUNT core threads, one task per device being
        // polled.
        topologyTimer = new MyScheduledThreadPoolExecutor(Configuration.DEVICE_NODE_COUNT);
        friendlyInfoTimer = new MyScheduledThreadPoolExecutor(Configuration.DEVICE_NODE_COUNT);
        jsonRpcModel = new JsonRpcModel(app, bus);
        userPreferences = new UserPreferences(app.getApplicationContext());
        volleyHelper = new VolleyHelper(app, NetworkUtilities.getSslSocketFactory(app));
        // The language taken here also picks the date pattern in formatDate; languageCode is read
        // once and does not follow later locale changes.
        locale = app.getResources().getConfiguration().locale;
        languageCode = locale.getLanguage();
        // Built last because it receives this Model, whose fields above are already set.
        ssdpTracker = new SsdpTracker(this, app);

        /*********************************************************************************************************
         * get new ROOTDESCURL ****************************************************************************
         ********************************************************************************************************/
        rootDescUrlFoundEvent = getBus().register(RootDescUrlFoundEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<RootDescUrlFoundEvent>() {
                    @Override
                    public void accept(final RootDescUrlFoundEvent event) throws Exception {

                        // Events for this one literal IP are held back until the fast period ends.
                        // The first one switches on fast mode and starts a 60 s countdown; any
                        // more during that window are dropped. Once the countdown finishes,
                        // continueProcess is true and later events for this IP skip this block and
                        // fetch their XML like any other.
                        if (event.getRootDeviceIp().equals("192.168.2.254") && !continueProcess) {
                            if (fastSsdpMode) {
                                return;
                            }
                            fastSsdpMode = true;
                            // continueProcess is still false here, so the tracker is started in
                            // its fast mode; onFinish restarts it with true.
                            ssdpTracker.startTimer(false, continueProcess);
                            // The handler runs on an io thread without a Looper, and
                            // CountDownTimer schedules its ticks through a Handler, so the timer
                            // is created on the main thread.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    new CountDownTimer(60000, 1000) {

                                        public void onTick(long millisUntilFinished) {

                                        }

                                        // After 60000 ms this ends fast mode for good, since only
                                        // clearAll sets continueProcess back to false, and
                                        // restarts the tracker in its normal mode.
                                        public void onFinish() {

                                            fastSsdpMode = false;
                                            continueProcess = true;
                                            ssdpTracker.stopTimer();
                                            ssdpTracker.startTimer(true, continueProcess);
                                        }
                                    }.start();
                                }
                            });
                            return;
                        }

                        // Fetches the root description XML through the plain HTTP queue; only XML
                        // that names the UPnP InternetGatewayDevice type goes on in the chain.
                        StringRequest request = new StringRequest(event.getRootDescUrl(), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String rootDescXml) {
                                if (isRootDevice(rootDescXml)) {
                                    String serialNumber = retrieveSerialNumber(rootDescXml);
                                    String ip = event.getRootDeviceIp();
                                    Log.d("air", "RootDescUrl SUCCESS Serial Number: " + serialNumber + "\nIp: " + ip);
                                    ApiApplication.LOGGER.info("RootDescUrl  onResponse Serial Number: "+serialNumber+"\nIp: " + ip);
                                    // The IP-to-serial entry is stored before RootDescXmlGathered
                                    // is posted, because every later step finds its serial-keyed
                                    // data through it.
                                    serialNumberMap.put(ip, serialNumber);
                                    // Brings the stored device record in line with the new IP and,
                                    // if the record is already discovered, moves the IP into
                                    // discoveredApSet before the chain goes on.
                                    initializeDevicesOnDb(ip,serialNumber);
                                    getBus().post(new RootDescXmlGathered(ip));
                                } else {
                                    // Any non-gateway XML makes the IP leave rootDeviceIpSet, so
                                    // the device plays no further part.
                                    ApiApplication.LOGGER.warning("Not a root device,remove from rootDeviceIpSet! " + event.getRootDeviceIp());
                                    rootDeviceIpSet.remove(event.getRootDeviceIp());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.d("RootDescUrl FAILED", error.getMessage() + "\n" + event.getRootDeviceIp() + "\n" + event.getRootDescUrl());
                                // A failed fetch clears both entries for the IP, so no half-built
                                // state stays under it.
                                ApiApplication.LOGGER.warning("RootDescUrl FAILED,remove from rootDeviceIpSet and serialNumberMap! " + event.getRootDeviceIp());
                                rootDeviceIpSet.remove(event.getRootDeviceIp());
                                serialNumberMap.remove(event.getRootDeviceIp());
                            }
                        });
                        // A 2000 ms first timeout, two retries and a backoff multiplier of 1.0;
                        // Volley adds timeout times multiplier on each retry, so the attempts wait
                        // 2 s, 4 s and 8 s.
                        request.setRetryPolicy(new DefaultRetryPolicy(2000, 2, 1.0f));
                        sendHttpRequest(request);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ApiApplication.LOGGER.severe("RootDescUrl Exception " + throwable.getLocalizedMessage());
                    }
                });


        /*********************************************************************************************************
         * Retrieve topology.txt file ****************************************************************************
         ********************************************************************************************************/

        rootDescXmlGathered = getBus().register(RootDescXmlGathered.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<RootDescXmlGathered>() {
                    @Override
                    public void accept(final RootDescXmlGathered event) throws Exception {
                        final String ip = event.getIp();
                        Log.d("event", "rootDescXmlGathered IP: " + ip);
                        ApiApplication.LOGGER.info("rootDescXmlGathered event, IP: "+ip);
                        // topology.txt is read from the device over plain HTTP at its root path.
                        StringRequest request = new StringRequest("http://" + ip + "/topology.txt", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ApiApplication.LOGGER.info("Topology onResponse event, IP: "+ip);
                                    // A parse failure throws IOException, handled below by
                                    // dropping the IP and its serial-keyed devices.
                                    final List<Device> deviceList = ParseUtilities.topologyFileToList(response);
                                    // Runs for every topology parsed, so meshTypeCount reflects
                                    // the most recent device's list.
                                    retrieveMeshNodeCount(deviceList);
                                    // The device list is keyed by serial, which the previous step
                                    // stored for this IP.
                                    String serialNumber = serialNumberMap.get(ip);
                                    devicesMap.put(serialNumber, deviceList);
                                    // The two MAC addresses parsed from this list are saved per
                                    // serial in preferences, where createApDevice and
                                    // isMyClientIncluded later read them.
                                    final String macAddress = Utilities.retrieveOwnaddr(deviceList);
                                    final String mac2gAddress = Utilities.retrieveOwnaddr2g(deviceList);
                                    userPreferences.saveMacAddress(macAddress, serialNumber);
                                    userPreferences.saveMac2gAddress(mac2gAddress, serialNumber);
                                    getBus().post(new TopologyFileGatheredEvent(ip.toString(), true));
                                    ApiApplication.LOGGER.info("Topology onResponse saved to devicesMap, IP: "+ip+" MAC: "+macAddress+" Serial: "+serialNumber);
                                } catch (IOException e) {
                                    rootDeviceIpSet.remove(ip);
                                    devicesMap.remove(serialNumberMap.remove(ip));
                                    ApiApplication.LOGGER.warning("Topology Exception,Ip cleared from rootDeviceIpSet,serialNumberMap,devicesMap IP: "+ip);
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.d("Topology Failed", error.getMessage() + "\nIp: " + ip);
                                // On a network failure devicesMap is not touched because it was
                                // never filled for this IP.
                                rootDeviceIpSet.remove(ip);
                                serialNumberMap.remove(ip);
                                ApiApplication.LOGGER.warning("Topology Failed Ip: "+ip+" VolleyError: "+error.getLocalizedMessage());
                            }
                        });
                        request.setRetryPolicy(new DefaultRetryPolicy(2000, 2, 1.0f));
                        sendHttpRequest(request);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("event", "FAIL: rootDescXmlGathered " + throwable.getMessage());
                        ApiApplication.LOGGER.severe("FAIL: rootDescXmlGathered "+throwable.getMessage());
                    }
                });


        /*********************************************************************************************************
         * TopologyFileGatheredEvent -> sendGetVersion ****************************************************************************
         ********************************************************************************************************/


        topologyFileGatheredEvent = getBus().register(TopologyFileGatheredEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<TopologyFileGatheredEvent>() {
                    @Override
                    public void accept(TopologyFileGatheredEvent event) throws Exception {

                        Log.d("event", "TopologyFileGatheredEvent IP: " + event.getIp());
                        ApiApplication.LOGGER.info("TopologyFileGatheredEvent IP: " + event.getIp());
                        final String ip = event.getIp();

                        try {
                            // retry(2) resubscribes up to twice on error, so GetVersion is tried
                            // at most three times; the consumers run on the main thread.
                            getJsonRpcModel().sendGetVersionRequest(ip).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .retry(2)
                                    .subscribe(new Consumer<GetVersionResponse>() {
                                        @Override
                                        public void accept(GetVersionResponse response) throws Exception {
                                            if (response != null) {
                                                try {
                                                    VersionResult result = response.getResult();
                                                    // A response without a result ends the chain for
                                                    // this IP silently; nothing is stored and no event
                                                    // is posted.
                                                    if (result == null) {

                                                    } else {
                                                        String serial = serialNumberMap.get(ip);

                                                        // Folds the reported protocol version into one of
                                                        // the supported buckets, and later requests pass
                                                        // this value. Example: "1.0.2" becomes "1.0.0",
                                                        // "1.0.6" becomes "1.0.4", "1.1.5" becomes "1.1.0",
                                                        // and anything at or above
                                                        // LATEST_SUPPORTED_JSONRPC_VERSION becomes that
                                                        // constant. Only a compareTo result of -1 counts as
                                                        // older.
                                                        Version currentVersion = new Version(result.getVersion());
                                                        if (currentVersion.compareTo(new Version("1.0.4")) == -1) {
                                                            result.setVersion("1.0.0");
                                                        } else if (currentVersion.compareTo(new Version("1.1.0")) == -1) {
                                                            result.setVersion("1.0.4");
                                                        } else if (currentVersion.compareTo(new Version("1.2.0")) == -1) {
                                                            result.setVersion("1.1.0");
                                                        } else if (currentVersion.compareTo(new Version(Configuration.LATEST_SUPPORTED_JSONRPC_VERSION)) == -1) {
                                                            result.setVersion("1.2.0");
                                                        } else {
                                                            result.setVersion(Configuration.LATEST_SUPPORTED_JSONRPC_VERSION);
                                                        }

                                                        // Stored under the serial before
                                                        // ValidDeviceAddedEvent is posted, because that
                                                        // handler reads it straight away.
                                                        versionResponseMap.put(serial, response);
                                                        ApiApplication.LOGGER.info("GetVersion Successfully set IP: " + ip + " Version: "+response.getResult().getVersion());
                                                        getBus().post(new ValidDeviceAddedEvent(ip));
                                                    }
                                                } catch (Exception e) {
                                                    rootDeviceIpSet.remove(ip);
                                                    devicesMap.remove(serialNumberMap.remove(ip));
                                                    ApiApplication.LOGGER.warning("GetVersion Exception,ip cleared from lists IP: "+ip);
                                                }

                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Reached after the three attempts have failed; the
                                            // same cleanup as the other failure paths.
                                            rootDeviceIpSet.remove(ip);
                                            devicesMap.remove(serialNumberMap.remove(ip));
                                            ApiApplication.LOGGER.severe("GetVersion Throwable ,ip cleared from lists IP: "+ip+"\n"+throwable.getLocalizedMessage());
                                        }
                                    });

                        } catch (Exception e) {
                            rootDeviceIpSet.remove(ip);
                            devicesMap.remove(serialNumberMap.remove(ip));
                            ApiApplication.LOGGER.warning("topologyFileGatheredEvent Exception,ip cleared from lists IP: "+ip+"\n"+e.getLocalizedMessage());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("event", "FAIL:TopologyFileGatheredEvent" + throwable.getMessage());
                        ApiApplication.LOGGER.severe("FAIL:TopologyFileGatheredEvent" + throwable.getMessage());
                    }
                });


        /*********************************************************************************************************
         * sendGetSystem status ****************************************************************************
         ********************************************************************************************************/

        validDeviceAddedEvent = getBus().register(ValidDeviceAddedEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<ValidDeviceAddedEvent>() {
                    @Override
                    public void accept(final ValidDeviceAddedEvent event) throws Exception {
                        Log.d("event", "ValidDeviceAddedEvent IP: " + event.getIp());
                        ApiApplication.LOGGER.info("ValidDeviceAddedEvent IP: " + event.getIp());
                        final String ip = event.getIp();
                        final String serial = serialNumberMap.get(ip);
                        // Relies on the GetVersion step having stored a response for this serial;
                        // the version picks the request format for GetSystem.
                        String _version = versionResponseMap.get(serial).getResult().getVersion();
                        // Up to three attempts as with GetVersion; the result consumer runs on the
                        // main thread.
                        getJsonRpcModel().sendGetSystemRequest(_version, ip)
                                .subscribeOn(Schedulers.io())
                                .retry(2)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<GetSystemResponse>() {
                                    @Override
                                    public void accept(GetSystemResponse response) throws Exception {
                                        if (response != null) {
                                            try {
                                                // An error object in the response is turned into an
                                                // exception so the catch below applies one cleanup
                                                // to every failure.
                                                if (response.getError() != null) {
                                                    throw new JsonRpcException.ServiceRequestFailedException(response.getError().getCode(), response.getError().getMessage());
                                                } else {
                                                    String serial = serialNumberMap.get(ip);
                                                    // The system response has to be stored before the
                                                    // configuration step, because createApDevice reads
                                                    // name, mesh id and firmware from it.
                                                    systemResponseMap.put(serial, response);
                                                    ApiApplication.LOGGER.info("sendGetSystemRequest onResponse IP: "+ip);
                                                    getBus().post(new TriggerGetConfigurationRequestEvent(ip));
                                                }


                                            } catch (Exception e) {
                                                rootDeviceIpSet.remove(ip);
                                                devicesMap.remove(serialNumberMap.remove(ip));
                                                versionResponseMap.remove(serial);
                                                ApiApplication.LOGGER.warning("sendGetSystemRequest Exception,ip cleared IP: "+ip+"\n"+e.getLocalizedMessage());
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        rootDeviceIpSet.remove(ip);
                                        devicesMap.remove(serialNumberMap.remove(ip));
                                        versionResponseMap.remove(serial);
                                        ApiApplication.LOGGER.severe("Consumer:Throwable SendGetSystemRequest ,ip cleared IP: "+ip+"\n"+throwable.getLocalizedMessage());

                                    }
                                });

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("event", "FAIL:ValidDeviceAddedEvent IP: " + throwable.getMessage());
                        ApiApplication.LOGGER.severe("Consume:Throwable:ValidDeviceAddedEvent\n" + throwable.getLocalizedMessage());
                    }
                });




        /*********************************************************************************************************
         * send GetConfiguration ****************************************************************************
         ********************************************************************************************************/

        triggerGetConfigurationRequestEvent = getBus().register(TriggerGetConfigurationRequestEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<TriggerGetConfigurationRequestEvent>() {
                    @Override
                    public void accept(TriggerGetConfigurationRequestEvent event) throws Exception {
                        Log.d("event", "TriggerGetConfigurationRequestEvent IP: " + event.getIp());
                        ApiApplication.LOGGER.info("TriggerGetConfigurationRequestEvent IP: "+ event.getIp());
                        final String ip = event.getIp();
                        // Both lookups need the earlier steps to have stored entries for this IP.
                        final String serial = serialNumberMap.get(ip);
                        String version = versionResponseMap.get(serial).getResult().getVersion();
                        // With STRONG_APPLICATION set, GetConfiguration is skipped and the device
                        // is registered at once; createApDevice then uses "1.0.0" as its minimum
                        // app version.
                        if (Configuration.STRONG_APPLICATION) {
                            addValidDeviceIp(ip);
                            createApDevice(ip);
                            startScheduledRequests(ip);
                            ApiApplication.LOGGER.info(" STRONG_APPLICATION, IP: "+ip);
                        } else {
                            // Runs on a new thread with results delivered on the main thread,
                            // tried at most three times.
                            getJsonRpcModel().sendGetConfigurationRequest(version, ip)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .retry(2)
                                    .subscribe(new Consumer<GetConfigurationResponse>() {
                                        @Override
                                        public void accept(final GetConfigurationResponse configResponse) throws Exception {
                                            // A null response or result leaves the IP in
                                            // rootDeviceIpSet without registering it, and no
                                            // cleanup happens.
                                            if (configResponse != null && configResponse.getResult() != null) {
                                                configurationResponseMap.put(serial, configResponse);
                                                String minAppVersion = configResponse.getResult().getMin_app_version();
                                                Version min_app_version = new Version(minAppVersion);
                                                ApiApplication.LOGGER.info("sendGetConfigurationRequest onResponse IP: "+ip);
                                                PackageInfo pInfo = null;
                                                try {
                                                    pInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    ApiApplication.LOGGER.info("PackageInfo exception IP: "+ip+e.getLocalizedMessage());
                                                }
                                                // If the app's own version can't be read, the device
                                                // is neither registered nor marked unmanageable.
                                                if (pInfo != null) {
                                                    Version appVersion = new Version(pInfo.versionName);
                                                    // A device is marked unmanageable only when the app
                                                    // is older than min_app_version and the box reports
                                                    // itself manageable. Example: app "1.2.0" with min
                                                    // "1.3.0" and manageable true ends up in
                                                    // unManagableApSet, with manageable false it is
                                                    // registered as usual.
                                                    if (appVersion.compareTo(min_app_version) == -1 && configResponse.getResult().is_box_managable()) {
                                                        // app is older than the box requires
                                                        unManagableApSet.add(ip);
                                                        ApiApplication.LOGGER.warning("unManagable device: "+ip);
                                                    } else {
                                                        // The order matters: the IP becomes valid first,
                                                        // createApDevice builds the device from every stored
                                                        // response, then the 5 s pollers start for it.
                                                        addValidDeviceIp(ip);
                                                        createApDevice(ip);
                                                        startScheduledRequests(ip);

                                                    }
                                                }
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Final failure of the configuration step drops every
                                            // entry stored for the IP and its serial, apMap
                                            // included.
                                            rootDeviceIpSet.remove(ip);
                                            devicesMap.remove(serialNumberMap.remove(ip));
                                            versionResponseMap.remove(serial);
                                            apMap.remove(ip);
                                            systemResponseMap.remove(serial);
                                            ApiApplication.LOGGER.severe("Consumer:throwable ip cleared from all lists TriggerGetConfigurationRequestEvent  ip: "+ip+throwable.getMessage());

                                        }
                                    });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("event", "FAIL:TriggerGetConfigurationRequestEvent" + throwable.getMessage());
                        ApiApplication.LOGGER.severe("FAIL:TriggerGetConfigurationRequestEvent"+throwable.getMessage());
                    }
                });


        /*********************************************************************************************************
         * Initializing GatewayAp(onResponse) ****************************************************************************
         ********************************************************************************************************/

        gatewayApFoundEvent = getBus().register(GatewayApFoundEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<GatewayApFoundEvent>() {
                    @Override
                    public void accept(GatewayApFoundEvent event) throws Exception {
                        Log.d("event", "GatewayApFoundEvent captured IP: " + event.getIp());
                        ApiApplication.LOGGER.info("GatewayApFoundEvent capturedIP: " + event.getIp());
                        // GatewayApFoundEvent is posted by createApDevice only when the gateway is
                        // first registered, so this default login runs once per gateway discovery.
                        sendDefaultLoginRequest(event.getIp());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("event", "FAIL:GatewayApFoundEvent captured " + throwable.getMessage());
                        ApiApplication.LOGGER.info("FAIL:GatewayApFoundEvent captured "+ throwable.getMessage());

                    }
                });


        /*********************************************************************************************************
         * Gateway ready: mark undiscovered devices of apMap for discovery ****************************
         ********************************************************************************************************/

        gatewayApReadyEvent = getBus().register(GatewayApReadyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<GatewayApReadyEvent>() {
                    @Override
                    public void accept(GatewayApReadyEvent event) throws Exception {
                        Log.d("event", "GatewayApReadyEvent IP: " + event.getIp());
                        ApiApplication.LOGGER.info("GatewayApReadyEvent IP: " + event.getIp());
                        // Every apMap device not marked discovered, including those loaded from
                        // the database for the mesh, is queued in unDiscoveredApSet and
                        // validDeviceIpSet; the sets ignore IPs they already hold.
                        for (AccessPointDevice device : apMap.values()) {
                            if (!device.isDiscovered()) {
                                //Discover undiscovered devices that are in db
                                unDiscoveredApSet.add(device.getIp());
                                validDeviceIpSet.add(device.getIp());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("event", "FAIL:GatewayApReadyEvent" + throwable.getMessage());
                        ApiApplication.LOGGER.severe("FAIL:GatewayApReadyEvent" + throwable.getMessage());
                    }
                });
    }


    /**
     * Adds clients stored in preferences for the gateway's mesh to clientMap, leaving out
     * forgotten MACs; entries already in clientMap are kept, so live data wins over stored data.
     * Does nothing while the mesh id is unknown.
     */
    private void gatherClientList() {
        String gatewayApMeshId = getGatewayApMeshId();
        if (ValidationUtilities.isNullOrEmpty(gatewayApMeshId)) {

        } else {
            // The stored map is keyed by the same values as forgottenClientList, so forgotten
            // clients are removed by key before merging.
            HashMap<String, Client> meshClientList = userPreferences.getClientMap(gatewayApMeshId);
            if (forgottenClientList != null && meshClientList != null) {
                for (int i = 0; i < forgottenClientList.size(); i++) {
                    if (meshClientList.containsKey(forgottenClientList.get(i))) {
                        meshClientList.remove(forgottenClientList.get(i));
                    }
                }
            }
            if (meshClientList != null) {
                for (Client value : meshClientList.values()) {
                    String key = value.getStaDevice().getMac();
                    // The merge key is the station MAC of each client, the same key
                    // updateClientList uses.
                    if (clientMap.get(key) == null) {
                        clientMap.put(key, value);
                    }
                }
            }
        }
    }

    /**
     * Synchronized so two devices finishing the chain at once can't both replace a shut-down
     * executor. The executors are recreated here after clearAll has shut them down; otherwise
     * scheduling on them would be rejected.
     */
    public synchronized void startScheduledRequests(String ip) {

        if (friendlyInfoTimer.isShutdown()) {
            friendlyInfoTimer = new MyScheduledThreadPoolExecutor(Configuration.DEVICE_NODE_COUNT);
        }
        if (topologyTimer.isShutdown()) {
            topologyTimer = new MyScheduledThreadPoolExecutor(Configuration.DEVICE_NODE_COUNT);
        }

        // Both pollers run at once for this IP and then 5 s after each run ends; the future fields
        // keep only this latest pair.
        topologyScheduledFuture = topologyTimer.scheduleWithFixedDelay(new TopologyScheduler(this, ip), 0, 5, TimeUnit.SECONDS);
        friendlyInfoScheduledFuture = friendlyInfoTimer.scheduleWithFixedDelay(new FriendlyInfoScheduler(this, ip), 0, 5, TimeUnit.SECONDS);
        ApiApplication.LOGGER.info("startScheduledRequests " + ip);
    }


    /**
     * Returns the live map, not a copy; the synchronized keyword covers only the read of the
     * field.
     */
    public synchronized HashMap<String, Client> getClientMap() {
        return clientMap;
    }

    public void addRootDeviceIp(String ip) {
        rootDeviceIpSet.add(ip);
    }

    /**
     * Takes the text between the first serialNumber start tag and the first end tag. Example:
     * "<serialNumber>AB12</serialNumber>" gives "AB12"; if either tag is missing the result is "".
     */
    private String retrieveSerialNumber(String rootDescXml) {
        String initialdelimiter = "<serialNumber>";
        String endingdelimiter = "</serialNumber>";
        String result = "";
        int index = rootDescXml.indexOf(initialdelimiter);
        int index2 = rootDescXml.indexOf(endingdelimiter);
        if (index == -1 || index2 == -1)
            result = "";
        else {
            // The substring starts at the opening tag, so the tag is removed in the next step.
            result = rootDescXml.substring(index, index2);
            result = result.replace("<serialNumber>", "");
            Log.d("Air", "serialNumber: " + result);
            ApiApplication.LOGGER.info("serialNumber: " + result);
        }
        return result;
    }

    /**
     * Adds the IP to both sets under each set's own lock; LinkedHashSet keeps the first insertion
     * order and ignores duplicates.
     */
    public synchronized void addValidDeviceIp(String ip) {

        synchronized (validDeviceIpSet) {
            Log.d("Air", "device added to validDeviceIpSet " + ip);
            validDeviceIpSet.add(ip);
            ApiApplication.LOGGER.info("addValidDeviceIp to validDeviceIpSet " + ip);
        }
        synchronized (unDiscoveredApSet) {
            Log.d("Air", "device added to unDiscoveredApSet " + ip);
            unDiscoveredApSet.add(ip);
        }

    }

    /**
     * Creates the map on first use if it was set to null.
     */
    public HashMap<String, List<Device>> getFriendlyInfoMap() {

        if (friendlyInfoMap == null) friendlyInfoMap = new HashMap<String, List<Device>>();

        return friendlyInfoMap;
    }

    /**
     * Refreshes clientMap from one node's latest station list. friendlyResult holds the stations
     * seen on the node at ip, friendlyDate their last-seen time, and dataRateMap rates by MAC.
     * Clients not in friendlyResult keep their old values; a null friendlyResult only rebuilds
     * friendlyInfoList and merges stored clients.
     */
    public void updateClientList(List<Device> friendlyResult, Date friendlyDate, String ip, HashMap<String, String> dataRateMap) {
        // Rebuilt from every node's friendly info so a station can be matched whichever node
        // reported its details.
        friendlyInfoList = new ArrayList<>();
        for (List<Device> list : friendlyInfoMap.values()) {
            friendlyInfoList.addAll(list);
        }
        String connectedNodeName = "";
        String connectedNodeSerialNumber = serialNumberMap.get(ip);
        gatherClientList();
        if (friendlyResult != null) {

            // The node's name comes from its AccessPointDevice name if set, else from its
            // GetSystem result, else stays "".
            AccessPointDevice device = apMap.get(ip);
            if (device != null) {
                if (!ValidationUtilities.isNullOrEmpty(device.getName())) {
                    connectedNodeName = device.getName();
                } else {
                    GetSystemResponse systemResponse = getSystemResponseMap().get(device.getSerialNumber());
                    if (systemResponse != null && systemResponse.getResult() != null) {
                        connectedNodeName = systemResponse.getResult().getName();
                    }
                }
            }


            // Only StaDevice entries become clients; other device types in the list are skipped.
            for (Device d : friendlyResult) {
                if (d instanceof StaDevice) {
                    if (friendlyInfoList != null) {

                        boolean exists = false;
                        StaDevice sta = (StaDevice) d;
                        String clientMac = sta.getMac();
                        // Each entry of friendlyInfoList is cast to FriendlyInfo and matched on
                        // MAC; the first match is used.
                        for (Device df : friendlyInfoList) {
                            FriendlyInfo friendlyInfo = (FriendlyInfo) df;

                            // A matched station creates or updates its client with node, station,
                            // friendly info, time and data rate; an existing Client object is
                            // updated in place rather than replaced.
                            if (friendlyInfo.getMac().equals(clientMac)) {
                                String dataRate = dataRateMap.get(clientMac);
                                Client client = clientMap.get(clientMac);
                                if (client != null) {
                                    client.setConnectedNodeName(connectedNodeName);
                                    client.setConnectedNodeSerialNumber(connectedNodeSerialNumber);
                                    client.setStaDevice(sta);
                                    client.setFriendlyInfo(friendlyInfo);
                                    client.setLastSeenDate(friendlyDate);
                                    client.setDataRate(dataRate);
                                } else {
                                    client = new Client(connectedNodeName, connectedNodeSerialNumber, sta, friendlyInfo, friendlyDate, dataRate);
                                    clientMap.put(clientMac, client);
                                }
                                exists = true;
                                break;
                            }
                        }
                        // With no friendly info for this MAC, the client is still created or
                        // updated, but its friendly info is set to null.
                        if (!exists) {
                            Client client = clientMap.get(clientMac);
                            String dataRate = dataRateMap.get(clientMac);
                            if (client != null) {
                                client.setConnectedNodeName(connectedNodeName);
                                client.setConnectedNodeSerialNumber(connectedNodeSerialNumber);
                                client.setStaDevice(sta);
                                client.setFriendlyInfo(null);
                                client.setLastSeenDate(friendlyDate);
                                client.setDataRate(dataRate);
                            } else {
                                client = new Client(connectedNodeName, connectedNodeSerialNumber, sta, null, friendlyDate, dataRate);
                                clientMap.put(clientMac, client);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * The count starts at 1 and adds one for each entry of type "mesh". Example: a list with two
     * mesh entries and one config entry gives 3.
     */
    public void retrieveMeshNodeCount(List<Device> deviceList) {
        meshTypeCount = 1;
        for (Device d : deviceList) {
            if (d.getType().equals("mesh")) {
                meshTypeCount++;
            }
        }
        Log.d("Air", "Mesh Node Count: " + meshTypeCount);
        ApiApplication.LOGGER.info("Mesh Node Count: " + meshTypeCount);
    }

    /**
     * Picks the first config entry that is the master, or, when the master flag is absent, the
     * first that reports itself as gateway. If none matches, the previous gateway IP and device
     * stay in place.
     */
    public void setGateWayDeviceIp(List<Device> deviceList) {

        for (Device device : deviceList) {
            if (device.getType().equals("config")) {
                ConfigDevice d = (ConfigDevice) device;
                // A null master flag falls back to isGw(); a non-null false flag skips the entry
                // even if it is the gateway.
                if (d.getMaster() == null) {
                    if (d.isGw()) {
                        gateWayDeviceIp = d.getIpaddr();
                        gatewayAp = d;
                        break;
                    }
                } else if (d.getMaster()) {
                    gateWayDeviceIp = d.getIpaddr();
                    gatewayAp = d;
                    break;
                }
            }
        }
        Log.d("Air", "gateWayDeviceIp: " + gateWayDeviceIp);
        ApiApplication.LOGGER.info("GateWay Device Ip: " + gateWayDeviceIp);
    }

    /**
     * True when any config entry in the list reports itself as gateway, whatever its master flag.
     */
    public boolean isWired(List<Device> deviceList) {
        boolean gateWayinList = false;
        for (Device device : deviceList) {
            if (device.getType().equals("config")) {
                ConfigDevice d = (ConfigDevice) device;
                if (d.isGw()) {
                    gateWayinList = true;
                    break;
                }
            }
        }

        return gateWayinList;
    }

    /**
     * The MAC of this phone's own Wi-Fi interface, compared against station MACs in
     * isMyClientIncluded.
     */
    public String retrieveMyClientWifiMac() {
        return Utilities.getMacAddr();
    }

    /**
     * Aligns the stored record for this serial with the IP found now and, if it is already
     * discovered, moves the IP into discoveredApSet; a serial with no stored record is left for
     * createApDevice to add.
     */
    private void initializeDevicesOnDb(String ip, String serialNumber) {
        AccessPointDevice device = RealmManager.getApDeviceBySerial(serialNumber);
        if (device != null) {

            if (!device.getIp().equals(ip)) {
                RealmManager.updateDeviceIp(serialNumber, ip);
            }

            if (device.isDiscovered()) {
                discoveredApSet.add(ip);
                unDiscoveredApSet.remove(ip);
            }
        }
    }

    /**
     * Builds or updates the AccessPointDevice for an IP that has passed the whole chain, stores it
     * in the database and apMap, and runs the gateway start-up once. It needs entries in
     * devicesMap, versionResponseMap, systemResponseMap and, unless STRONG_APPLICATION is set,
     * configurationResponseMap for the serial. It runs under this Model's lock.
     */
    public void createApDevice(String ip) {
        synchronized (this) {
            String serial = serialNumberMap.get(ip);
            // Each registration re-reads the gateway from this device's topology, so gateway IP
            // and device follow the most recent list.
            setGateWayDeviceIp(devicesMap.get(serial));
            String authToken = authTokenMap.get(serial);
            // authToken may be null here; it is filled in only after a login succeeds.
            String version = versionResponseMap.get(serial).getResult().getVersion();
            List<Device> deviceList = devicesMap.get(serial);
            boolean wired = isWired(deviceList);
            GetSystemResponse sysResponse = systemResponseMap.get(serial);
            String name = sysResponse.getResult().getName();
            boolean is_default_placeholder = sysResponse.getResult().is_default_placeholder();
            String mesh_id = sysResponse.getResult().getMesh_id();
            // A missing mesh id is replaced by "0" both here and in a rebuilt GetSystemResponse
            // saved back to the map, so getGatewayApMeshId later returns "0" instead of empty.
            if (ValidationUtilities.isNullOrEmpty(mesh_id)) {
                if (sysResponse.getResult() != null) {
                    SystemResult systemResult = new SystemResult(
                            sysResponse.getResult().getName(),
                            sysResponse.getResult().getModel(),
                            sysResponse.getResult().getFirmware(),
                            sysResponse.getResult().getMac(),
                            sysResponse.getResult().is_default_placeholder(),
                            "0");
                    sysResponse = new GetSystemResponse(sysResponse.getVersion(), systemResult, sysResponse.getId(), sysResponse.getError());
                    systemResponseMap.put(serial, sysResponse);
                    mesh_id = "0";
                } else {
                    mesh_id = "0";
                }
            }
            GetConfigurationResponse getConfigurationResponse = configurationResponseMap.get(serial);
            String min_app_version;
            // In STRONG_APPLICATION mode no configuration was fetched, so "1.0.0" is used.
            if (Configuration.STRONG_APPLICATION) {
                min_app_version = "1.0.0";
            } else {
                min_app_version = getConfigurationResponse.getResult().getMin_app_version();
            }
            List<Device> listOfClients = friendlyInfoMap.get(serial);
            // True only if this IP equals the gateway IP chosen from this device's own topology
            // just above.
            boolean gatewayAp = getGateWayDeviceIp().equals(ip);
            String macAddress = userPreferences.getMacAddress(serial);
            String mac2gAddress = userPreferences.getMac2gAddress(serial);
            // Tests whether this phone is attached to the node, using the two MACs saved from its
            // topology.
            boolean myClientIncluded = isMyClientIncluded(deviceList, macAddress, mac2gAddress);
            String firmware = sysResponse.getResult().getFirmware();
            // An existing record keeps its discovered flag and only has its live fields
            // overwritten; a new one is built with the fixed flags shown and added to the
            // database.
            AccessPointDevice apDevice = RealmManager.getApDeviceBySerial(serial);
            if (apDevice != null) {
                apDevice.setGatewayAp(gatewayAp);
                apDevice.setFirmware(firmware);
                apDevice.setMyClientConnected(myClientIncluded);
                apDevice.setDeviceList(deviceList);
                apDevice.setName(name);
                apDevice.setSerialNumber(serial);
                apDevice.setAuthToken(authToken);
                apDevice.setIp(ip);
                apDevice.setWired(wired);
                apDevice.setIs_default_placeholder(is_default_placeholder);
                apDevice.setMacAddress(macAddress);
                apDevice.setMac2gAddress(mac2gAddress);
                apDevice.setMinAppVersion(min_app_version);
                apDevice.setMesh_id(mesh_id);
                apDevice.setVersion(version);
                apDevice.setSignalQuality(SignalQuality.HEALTHY);
                RealmManager.updateDevice(serial, apDevice);
                if (apDevice.isDiscovered()) {
                    discoveredApSet.add(ip);
                    unDiscoveredApSet.remove(ip);
                }
            } else {
                apDevice = new AccessPointDevice(serial, ip, version, deviceList, name, is_default_placeholder, mesh_id, listOfClients, gatewayAp, myClientIncluded, authToken, min_app_version, false, false,true, null, true, macAddress, mac2gAddress, firmware, wired, SignalQuality.HEALTHY);
                RealmManager.addApDeviceToDb(apDevice);

            }

            // apMap holds one device per serial. If the serial is already there under another IP,
            // the old entry is removed and the new one put under this IP. If it is there under the
            // same IP, the existing map object stays unchanged. Otherwise the device is added.
            synchronized (apMap) {

                boolean foundSame = false;
                boolean samePlaceReplaced = false;
                if (apMap != null && apMap.values().size() > 0) {

                    Iterator<AccessPointDevice> iterator = apMap.values().iterator();
                    while (iterator.hasNext()) {
                        AccessPointDevice current = iterator.next();
                        // The iterator's remove is used so the map can be changed during the loop;
                        // the break ends iteration right after the put.
                        if (current.getSerialNumber().equals(apDevice.getSerialNumber())) {
                            foundSame = true;
                            if (current.getIp().equals(apDevice.getIp())) {
                                //same ap device
                            } else {
                                //same ap device different ip => replace
                                iterator.remove();
                                apMap.put(ip, apDevice);
                                samePlaceReplaced = true;
                                ApiApplication.LOGGER.info("Device added to apMap " + ip+"Device: "+apDevice.toString());
                                break;
                            }
                        }
                    }
                    if (!samePlaceReplaced && !foundSame) {
                        //device added to the first time
                        apMap.put(ip, apDevice);
                    }
                    ApiApplication.LOGGER.info("Device added to apMap " + ip+" Device: "+apDevice.toString());
                } else {
                    //apMap is empty just put it
                    apMap.put(ip, apDevice);
                    ApiApplication.LOGGER.info("Device added to apMap " + ip+" Device: "+apDevice.toString());
                }
            }

            // Once the gateway is alive, a non-gateway device that is not yet discovered is
            // announced on both buses.
            if (gatewayApAlive) {
                if (!apDevice.isDiscovered()) {
                    Log.d("event", "NewApFoundEvent " + ip);
                    ApiApplication.LOGGER.info("NewApFoundEvent gatewayApAlive alive and undiscovered device found IP:  "+ ip+" Device: "+apDevice.toString());
                    getBus().post(new NewApFoundEvent(apDevice));
                    getReplayBus().post(new NewApFoundEvent(apDevice));
                }
            } else {
                ApiApplication.LOGGER.info("GatewayAP not aliveIP:  "+ ip);
                // First registration of the gateway: save its IP, load forgotten APs and clients
                // for its mesh, mark it alive, post GatewayApFoundEvent to trigger the default
                // login, and merge the mesh's stored APs. Failures while reading preferences are
                // ignored so the gateway still comes up.
                if (gatewayAp) {
                    try {
                        userPreferences.saveGatewayIpAddress(ip);
                        List<String> forgottenAps = userPreferences.getForgottenApList(mesh_id);
                        if (forgottenAps != null) this.forgottenApList.addAll(forgottenAps);
                        List<String> forgettenClients = userPreferences.getForgottenClientList(mesh_id);
                        if (forgettenClients != null) this.forgottenClientList.addAll(forgettenClients);
                    } catch (Exception e) {
                        //ignore
                    }
                    // setGatewayApAlive(true) flips the flag, so later calls take the branch
                    // above, and may post GatewayApStatusChangedEvent when on Wi-Fi.
                    apDevice.setGatewayAp(true);
                    setGatewayApAlive(true);
                    ApiApplication.LOGGER.warning("GatewayApFoundEvent posted " + ip);
                    Log.d("event", "GatewayApFoundEvent posted " + ip);
                    getBus().post(new GatewayApFoundEvent(ip));

                    // Stored APs for this mesh are keyed like forgottenApList, so forgotten ones
                    // are dropped by key first.
                    HashMap<String, AccessPointDevice> localAps = RealmManager.getAllApDevicesInMesh(mesh_id);
                    if (forgottenApList != null) {
                        for (int i = 0; i < forgottenApList.size(); i++) {
                            if (localAps.containsKey(forgottenApList.get(i))) {
                                localAps.remove(forgottenApList.get(i));
                            }
                        }
                    }
                    // Stored APs are added to apMap only under IPs not already present, so devices
                    // found this session are never overwritten.
                    apListExistInMesh.putAll(localAps);
                    for (AccessPointDevice device : localAps.values()) {

                        if (!apMap.containsKey(device.getIp())) {
                            apMap.put(device.getIp(), device);
                        }
                    }
                }
            }
        }
    }

    /**
     * A description counts as a root device only if it contains the UPnP InternetGatewayDevice:1
     * device type string.
     */
    private boolean isRootDevice(String rootDescXml) {
        String search = "urn:schemas-upnp-org:device:InternetGatewayDevice:1";
        return rootDescXml.contains(search);
    }

    /**
     * True if the phone's connected BSSID equals either MAC saved for this node, or else if one of
     * the node's stations has this phone's Wi-Fi MAC. A null device list gives false once the
     * BSSID check fails.
     */
    public boolean isMyClientIncluded(List<Device> deviceList, String macAddress, String mac2gAddress) {
        //first match the connected wifi bssid, else look for this client's mac in the device list
        boolean wifiBssidMatch = false;
        try {
            String bssid = NetworkUtilities.getConnectedWifiBssid(app.getApplicationContext());
            // A null or all-zero BSSID is skipped, and any exception while reading it counts as no
            // match.
            if (bssid != null && !bssid.equals("00:00:00:00:00:00")) {
                if (bssid.equals(mac2gAddress) || bssid.equals(macAddress)) {
                    wifiBssidMatch = true;
                }
            }

        } catch (Exception e) {
            wifiBssidMatch = false;
        }
        if (!wifiBssidMatch) {

            boolean myClientIncluded = false;
            if (deviceList == null) {
                return false;
            }
            for (Device d : deviceList) {
                if (d instanceof StaDevice) {
                    if (((StaDevice) d).getMac().equals(retrieveMyClientWifiMac())) {
                        myClientIncluded = true;
                        break;
                    }
                }
            }
            return myClientIncluded;
        } else
            return true;
    }

    /**
     * Checks only the token saved in preferences for this IP's serial; a token held only in
     * authTokenMap is not counted.
     */
    public boolean hasAuthToken(String ip) {
        String serial = serialNumberMap.get(ip);
        boolean has = false;
        String token = userPreferences.getLastValidAuthToken(serial);
        if (ValidationUtilities.isNullOrEmpty(token)) {
            has = false;
        } else {
            has = true;
        }
        return has;
    }

    /**
     * Saves a new token in memory, preferences and the database, keyed by serial. It returns
     * without saving when the IP has no serial or the token is null, and any exception is
     * swallowed.
     */
    public void triggerLogInSuccessful(String ip, String authToken, String username, String password) {
        try {
            String serial = serialNumberMap.get(ip);
            if (ValidationUtilities.isNullOrEmpty(serial)) {
                return;
            }
            if (authToken == null) {
                return;
            }

            // After this, getAuthToken finds the token in memory without falling back to
            // preferences.
            authTokenMap.put(serial, authToken);
            Log.d("Air", "serial: " + serial + " AuthToken saved");
            LoginParams loginParams = new LoginParams(username, password);
            userPreferences.onLoggedIn(serial, authToken, loginParams);
            RealmManager.updateDeviceAuthToken(serial, authToken);

        } catch (Exception e) {
        }
    }

    /**
     * Drops the in-memory token; removeDeviceIdentifier, passed as true when the login itself
     * failed rather than the token, also clears the saved login data.
     */
    public void triggerCredentialsInvalid(String ip, boolean removeDeviceIdentifier) {
        String serial = serialNumberMap.get(ip);
        if (ValidationUtilities.isNullOrEmpty(serial)) {
            return;
        }
        authTokenMap.remove(serial);
        if (removeDeviceIdentifier) {
            userPreferences.onLoginInvalid(serial);
        }
    }

    /**
     * Returns a new list with the gateway IP first and the rest in input order, since Guava's
     * sortedCopy is stable. Example: [a, g, b] with g as gateway gives [g, a, b].
     */
    public List<String> getOrderedListByGatewayAp(List<String> unsortedList) {
        final Ordering<String> naturalOrder = Ordering.natural().onResultOf(gatewayOrderingFunction);
        return naturalOrder.sortedCopy(unsortedList);
    }

    /**
     * Same ordering for devices: every device with isGatewayAp() true moves to the front, the rest
     * keep their order.
     */
    public List<AccessPointDevice> getOrderedSetByGatewayAp(Collection<AccessPointDevice> collection) {
        final Ordering<AccessPointDevice> naturalOrder = Ordering.natural().onResultOf(gatewayLinkedSetOrderingFunction);
        List<AccessPointDevice> deviceSetList = naturalOrder.sortedCopy(collection);
        return deviceSetList;

    }


    public ConfigDevice getGatewayAp() {
        return gatewayAp;
    }

    public synchronized boolean isGatewayApAlive() {
        return gatewayApAlive;
    }

    /**
     * Acts only on a change, so repeated calls with the same value post nothing.
     */
    public synchronized void setGatewayApAlive(boolean gatewayApAlive) {
        ApiApplication.LOGGER.info("setGatewayApAlive -> gatewayApAlive:  "+gatewayApAlive);
        if (this.gatewayApAlive != gatewayApAlive) {
            this.gatewayApAlive = gatewayApAlive;
            ApiApplication.LOGGER.warning("GatewayApStatusChange -> gatewayApAlive:  "+gatewayApAlive);
            onGatewayApStatusChange(gatewayApAlive);
        }
    }

    /**
     * The in-memory token is used first; a null or empty one falls back to the last valid token
     * saved for the serial, and the result can still be null.
     */
    @Nullable
    public String getAuthToken(String ip) {
        String serial = serialNumberMap.get(ip);
        String authToken = authTokenMap.get(serial);
        if (ValidationUtilities.isNullOrEmpty(authToken)) {
            authToken = userPreferences.getLastValidAuthToken(serial);
        }
        return authToken;
    }

    public int getMeshTypeCount() {
        return meshTypeCount;
    }

    @Nonnull
    public String getLanguageCode() {
        return languageCode;
    }

    public LinkedHashSet<String> getDiscoveredApSet() {
        return discoveredApSet;
    }

    public LinkedHashSet<String> getUnDiscoveredApSet() {
        return unDiscoveredApSet;
    }

    public HashMap<String, List<Device>> getDevicesMap() {
        return devicesMap;
    }

    /**
     * Checks only APs loaded from the database for the gateway's mesh, not those found on the
     * network.
     */
    public boolean existsAnyUndiscoveredApInMesh() {
        boolean exists = false;
        for (AccessPointDevice device : apListExistInMesh.values()) {
            if (!device.isDiscovered()) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Follows gateway IP -> serial -> GetSystem result -> mesh id; returns "" when the gateway IP,
     * its system response or its result is missing.
     */
    public String getGatewayApMeshId() {
        String meshId = "";
        String gatewayIp = getGateWayDeviceIp();
        String gatewaySerial = serialNumberMap.get(gatewayIp);
        if (ValidationUtilities.isNullOrEmpty(gatewayIp)) {

        } else {
            GetSystemResponse gatewayApSystem = getSystemResponseMap().get(gatewaySerial);
            if (gatewayApSystem == null) {

            } else if (gatewayApSystem.getResult() != null) {
                meshId = gatewayApSystem.getResult().getMesh_id();
            }
        }
        return meshId;
    }

    public String getGateWayDeviceIp() {
        return gateWayDeviceIp;
    }

    public String getGateWayDeviceToken() {
        return getAuthToken(gateWayDeviceIp);
    }

    public List<String> getForgottenApList() {
        return forgottenApList;
    }

    public List<String> getForgottenClientList() {
        return forgottenClientList;
    }

    public HashMap<String, String> getSerialNumberMap() {
        return serialNumberMap;
    }

    /**
     * With no gateway mesh id the live apMap is returned; otherwise a new map with every non-null
     * device, whichever branch matches its mesh id; an exception falls back to the live map.
     * Callers thus sometimes hold the live map and sometimes a copy, so changes to the result
     * reach apMap only in the first and last cases.
     */
    public HashMap<String, AccessPointDevice> getApMap() {

        HashMap<String, AccessPointDevice> result = new HashMap<String, AccessPointDevice>();
        String gatewayApMeshId = getGatewayApMeshId();
        if (ValidationUtilities.isNullOrEmpty(gatewayApMeshId)) {
            return apMap;
        }
        try {

            if (apMap != null & apMap.entrySet() != null) {
                for (Map.Entry<String, AccessPointDevice> stringAccessPointDeviceEntry : apMap.entrySet()) {
                    String key = stringAccessPointDeviceEntry.getKey();
                    AccessPointDevice apDevice = stringAccessPointDeviceEntry.getValue();
                    // gatewayApMeshId was checked above, so only a null device skips an entry
                    // here.
                    if (apDevice == null || ValidationUtilities.isNullOrEmpty(gatewayApMeshId)) {

                    } else {
                        String apMeshId = apDevice.getMesh_id();
                        if (apMeshId == null) {
                            result.put(key, apDevice);
                        } else if (apMeshId.equals(gatewayApMeshId)) {
                            result.put(key, apDevice);
                        } else {
                            result.put(key, apDevice);
                        }
                    }
                }
            }


        } catch (Exception e) {
            result = apMap;
        }

        return result;
    }

    public Handler getHandler() {
        return handler;
    }

    public Map<String, GetSystemResponse> getSystemResponseMap() {
        return systemResponseMap;
    }

    public synchronized Set<String> getRootDeviceIpSet() {
        return rootDeviceIpSet;
    }

    public List<Device> getFriendlyInfoList() {
        return friendlyInfoList;
    }

    public void setFriendlyInfoList(List<Device> friendlyInfoList) {
        this.friendlyInfoList = friendlyInfoList;
    }

    /**
     * Returns the live set; addValidDeviceIp and the GatewayApReadyEvent handler add to it
     * directly.
     */
    public synchronized LinkedHashSet<String> getValidDeviceIpSet() {
        return validDeviceIpSet;
    }

    /**
     * Fails fast with NullPointerException if the model is missing instead of later at a call
     * site.
     */
    public JsonRpcModel getJsonRpcModel() {
        return Preconditions.checkNotNull(jsonRpcModel);
    }

    /**
     * Counts IPs that passed the full chain plus undiscovered apMap devices queued by the
     * gateway-ready handler.
     */
    public int getFoundDeviceCount() {
        return validDeviceIpSet.size();
    }
    @Nonnull
    public BusProvider getBus() {
        return Preconditions.checkNotNull(bus);
    }

    public ReplayBusProvider getReplayBus() {
        return replayBus;
    }

    /**
     * Secure requests go to the queue built with the SSL socket factory; sendHttpRequest below
     * uses the plain queue for the discovery fetches.
     */
    public void sendSecureHttpRequest(Request stringRequest) {
        VolleyLog.d("Adding HTTPS request to queue: %s", stringRequest.getUrl());
        volleyHelper.getSecureRequestQueue().add(stringRequest);
    }


    public void sendHttpRequest(Request stringRequest) {
        VolleyLog.d("Adding request to queue: %s", stringRequest.getUrl());
        volleyHelper.getRequestQueue().add(stringRequest);
    }

    /**
     * The WarningEvent is posted even when no activity is in the foreground; the dialog is shown
     * only when one is. The dialog can't be cancelled by the user, and builder.show must run on
     * the UI thread.
     */
    void showDialog() {
        bus.post(new WarningEvent());
        AlertDialog.Builder builder;
        if (app.getForegroundActivity() != null) {
            builder = new AlertDialog.Builder(app.getForegroundActivity());
        } else {
            return;
        }

        builder.setCancelable(false);
        builder.setIcon(R.drawable.menu_ayarlar);

        builder.setTitle(app.getString(R.string.attension));

        builder.setMessage(app.getString(R.string.guest_network_blocking_warning));

        builder.show();
    }

    /**
     * Asks the gateway for its guest network name, saves it for the mesh, and posts
     * ConnectedToGuestNetworkEvent if the connected SSID contains that name, otherwise
     * GatewayApReadyEvent on both buses. Nothing is sent without a gateway IP or a saved token.
     */
    public void sendGetGuestNetworkRequest() {
        Log.d("air", "GetGuestNetworkRequest sent");
        final String gateWayIp = getGateWayDeviceIp();
        String serial = serialNumberMap.get(gateWayIp);
        // The version lookup runs before the empty-IP check, so it needs a stored version for the
        // gateway serial.
        String version = versionResponseMap.get(serial).getResult().getVersion();

        if (ValidationUtilities.isNullOrEmpty(gateWayIp)) {

        } else {
            String authToken = getAuthToken(gateWayIp);
            // hasAuthToken checks preferences only, so a token kept in memory alone does not let
            // the request go out.
            if (!hasAuthToken(gateWayIp)) {

            } else {
                // At most three attempts; failures after those are ignored by the empty error
                // consumer.
                getJsonRpcModel().sendGetGuestNetworkRequest(version, gateWayIp, authToken).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onBackpressureLatest()
                        .retry(2)
                        .subscribe(new Consumer<GetGuestNetworkResponse>() {
                            @Override
                            public void accept(GetGuestNetworkResponse guestNetworkResponse) throws Exception {
                                if (guestNetworkResponse != null) {
                                    try {
                                        if (guestNetworkResponse.getError() != null) {
                                            throw new JsonRpcException.ServiceRequestFailedException(guestNetworkResponse.getError().getCode(), guestNetworkResponse.getError().getMessage());
                                        } else {
                                            GuestNetworkResult result = guestNetworkResponse.getResult();
                                            if (result == null) {

                                            } else {
                                                guestNetworkName = result.getName();
                                                userPreferences.saveGuestNetworkName(getGatewayApMeshId(), guestNetworkName);
                                                String connectedSsid = NetworkUtilities.getConnectedWifiSsid(app);
                                                // The match is a substring test: connected SSID
                                                // "Home-Guest" contains guest name "Guest", so it
                                                // counts as connected to the guest network.
                                                if (connectedSsid.contains(result.getName())) {//comparison between connected ssid and guestNetworkName

                                                    connectedToGuestNetwork = true;
                                                    getBus().post(new ConnectedToGuestNetworkEvent());
                                                    Log.d("event", "ConnectedToGuestNetworkEvent");
                                                    ApiApplication.LOGGER.info("ConnectedToGuestNetworkEvent posted");
                                                } else {
                                                    connectedToGuestNetwork = false;
                                                    // Posting GatewayApReadyEvent here is what queues
                                                    // undiscovered mesh APs for discovery, so that
                                                    // happens only when the phone is not on the guest
                                                    // network.
                                                    getBus().post(new GatewayApReadyEvent(gateWayIp));
                                                    Log.d("event", "GatewayApReadyEvent posted");
                                                    ApiApplication.LOGGER.info("GatewayApReadyEvent posted");
                                                    getReplayBus().post(new GatewayApReadyEvent(gateWayIp));
                                                }

                                            }
                                        }
                                    } catch (Exception e) {
                                        // A login or token failure clears the in-memory token, and
                                        // for a login failure the saved one too, then posts a
                                        // failed LoginResponseReceivedEvent with a null response.
                                        JsonRpcException.ServiceRequestFailedException exception = (JsonRpcException.ServiceRequestFailedException) e;
                                        if (ApiUtilities.isloginFailed(exception) || ApiUtilities.isTokenFailed(exception)) {
                                            triggerCredentialsInvalid(gateWayIp, ApiUtilities.isloginFailed(exception));
                                            getBus().post(new LoginResponseReceivedEvent(gateWayIp, null, false, false));
                                        }

                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        }
    }


    public boolean isConnectedToGuestNetwork() {
        return connectedToGuestNetwork;
    }

    /**
     * Logs in with the configured default credentials. A version found for the IP's serial is
     * used, otherwise "1.0.0". Success saves the token, posts LoginResponseReceivedEvent with the
     * last flag true, and for the gateway triggers the guest network check.
     */
    public void sendDefaultLoginRequest(final String ip) {
        String serial = serialNumberMap.get(ip);
        String version = "1.0.0";
        try{
            version = versionResponseMap.get(serial).getResult().getVersion();
        }catch (Exception e){
        }
        getJsonRpcModel().sendLoginRequest(version,ip, Configuration.DEFAULT_USERNAME, Configuration.DEFAULT_PASSWORD).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .subscribe(new Consumer<LoginResponse>() {
                    @Override
                    public void accept(final LoginResponse loginResponse) throws Exception {
                        try {
                            com.mivino.applibrary.api.entities.Error error = loginResponse.getError();
                            if (error != null) {
                                throw new JsonRpcException.ServiceRequestFailedException(error.getCode(), error.getMessage());
                            }
                            // A missing result or token ends in the catch block below like any
                            // other failure.
                            triggerLogInSuccessful(ip, loginResponse.getResult().getToken(), Configuration.DEFAULT_USERNAME, Configuration.DEFAULT_PASSWORD);
                            ApiApplication.LOGGER.info("triggerLogInSuccessful IP:  "+ip);
                            getBus().post(new LoginResponseReceivedEvent(ip, loginResponse, true, true));
                            //trigger GetGuestNetwork to fetch the guest network name
                            if (getGateWayDeviceIp().equals(ip)) {
                                sendGetGuestNetworkRequest();
                            }

                        } catch (Exception e) {

                            // Unlike sendLoginRequest, a default-login failure does not clear
                            // saved credentials or show a toast; it posts a failed event if an
                            // activity is in the foreground, otherwise sets showLogin.
                            if (e instanceof JsonRpcException.ServiceRequestFailedException) {
                                JsonRpcException.ServiceRequestFailedException exception = (JsonRpcException.ServiceRequestFailedException) e;
                                if (ApiUtilities.isloginFailed(exception) || ApiUtilities.isTokenFailed(exception)) {
                                    if (app.getForegroundActivity() != null) {
                                        ApiApplication.LOGGER.warning("LOGIN/Token Failed LoginResponseReceivedEvent posted:  "+ip+" "+e.getLocalizedMessage());
                                        getBus().post(new LoginResponseReceivedEvent(ip, loginResponse, false, true));
                                    } else {
                                        showLogin = true;
                                        ApiApplication.LOGGER.warning("LOGIN/Token Failed showLogin:  "+ip+" "+e.getLocalizedMessage());
                                    }
                                }else{
                                    ApiApplication.LOGGER.warning("LOGIN ServiceRequestFailedException:  "+ip+" "+e.getLocalizedMessage());
                                }

                            } else {
                                ApiApplication.LOGGER.severe("LOGIN Exception:  "+ip+" "+e.getLocalizedMessage());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ApiApplication.LOGGER.severe("Consumer:throwable LOGIN:  "+ip+" "+throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * Same flow as sendDefaultLoginRequest with user-given credentials; on success they are saved
     * with the token, and the event's last flag is false.
     */
    public void sendLoginRequest(final String ip, final String username, final String password) {
        String serial = serialNumberMap.get(ip);
        String version = "1.0.0";
        try {
            version = versionResponseMap.get(serial).getResult().getVersion();
        } catch (Exception e) {
        }
        getJsonRpcModel().sendLoginRequest(version, ip, username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .subscribe(new Consumer<LoginResponse>() {
                    @Override
                    public void accept(final LoginResponse loginResponse) throws Exception {

                        try {
                            com.mivino.applibrary.api.entities.Error error = loginResponse.getError();
                            if (error != null) {
                                throw new JsonRpcException.ServiceRequestFailedException(error.getCode(), error.getMessage());
                            }
                            triggerLogInSuccessful(ip, loginResponse.getResult().getToken(), username, password);
                            Log.d("air", "LoginResponseReceivedEvent" + loginResponse.toString());
                            getBus().post(new LoginResponseReceivedEvent(ip, loginResponse, true, false));
                            //trigger GetGuestNetwork to fetch the guest network name
                            if (getGateWayDeviceIp().equals(ip)) {
                                sendGetGuestNetworkRequest();
                            }

                        } catch (Exception e) {

                            if (e instanceof JsonRpcException.ServiceRequestFailedException) {
                                JsonRpcException.ServiceRequestFailedException exception = (JsonRpcException.ServiceRequestFailedException) e;
                                if (ApiUtilities.isloginFailed(exception) || ApiUtilities.isTokenFailed(exception)) {

                                    // A login or token failure shows a toast, drops the in-memory
                                    // token (and the saved data for a login failure), then posts
                                    // the failed event or sets showLogin.
                                    Toast.makeText(app.getApplicationContext(), app.getResources().getString(R.string.invalid_credentials), Toast.LENGTH_SHORT).show();
                                    triggerCredentialsInvalid(ip, ApiUtilities.isloginFailed(exception));
                                    if (app.getForegroundActivity() != null) {

                                        ApiApplication.LOGGER.warning("LOGIN/Token Failed LoginResponseReceivedEvent posted:  "+ip+" "+e.getLocalizedMessage());
                                        getBus().post(new LoginResponseReceivedEvent(ip, loginResponse, false, false));
                                    } else {
                                        showLogin = true;
                                        ApiApplication.LOGGER.warning("LOGIN/Token Failed showLogin:  "+ip+" "+e.getLocalizedMessage());
                                    }
                                }else{
                                    ApiApplication.LOGGER.warning("LOGIN ServiceRequestFailedException:  "+ip+" "+e.getLocalizedMessage());
                                }

                            } else {
                                ApiApplication.LOGGER.severe("LOGIN Exception:  "+ip+" "+e.getLocalizedMessage());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ApiApplication.LOGGER.severe("Consumer:throwable LOGIN:  "+ip+" "+throwable.getLocalizedMessage());
                    }
                });
    }


    /**
     * Resets discovery state so the chain can start again from scratch: empties the maps and sets,
     * forgets the gateway, marks it not alive, and stops both schedulers. startScheduledRequests
     * rebuilds the executors afterward.
     */
    public void clearAll() {
        Log.d("air", "All Data cleared");
        ApiApplication.LOGGER.severe("All Data cleared");
        apMap.clear();
        friendlyInfoList.clear();
        rootDeviceIpSet.clear();
        validDeviceIpSet.clear();
        serialNumberMap.clear();
        devicesMap.clear();
        systemResponseMap.clear();
        unManagableApSet.clear();
        discoveredApSet.clear();
        unDiscoveredApSet.clear();
        gateWayDeviceIp = "";
        gatewayAp = null;
        apListExistInMesh.clear();
        authTokenMap.clear();
        configurationResponseMap.clear();
        clientMap.clear();
        // Runs before the timers stop; if the gateway was alive and the phone is on Wi-Fi, this
        // posts GatewayApStatusChangedEvent(false).
        setGatewayApAlive(false);
        guestNetworkName = "";
        forgottenApList = new ArrayList<>();
        forgottenClientList = new ArrayList<>();
        // Cancels the latest tasks with interruption, then shutdownNow stops every other scheduled
        // run on both executors.
        if (topologyScheduledFuture != null) topologyScheduledFuture.cancel(true);
        if (friendlyInfoScheduledFuture != null) friendlyInfoScheduledFuture.cancel(true);
        topologyTimer.shutdownNow();
        friendlyInfoTimer.shutdownNow();
        Log.d("Air", "topologyTimer shutdownNow");
        Log.d("Air", "friendlyInfoTimer shutdownNow");
        ApiApplication.LOGGER.warning("topologyTimer shutdownNow");
        ApiApplication.LOGGER.warning("friendlyInfoTimer shutdownNow");
        meshTypeCount = 0;
        fastSsdpMode = false;
        continueProcess = false;
        defaultSsidFragmentSaveTime = null;
    }



    /**
     * Two entries per AP, the main MAC and then the 2g MAC, either of which may be null.
     */
    public List<String> retrieveAllMacAddressesOfApDevices(){

        List<String> macAdresses = new ArrayList<String>();
        if (apMap != null && apMap.values().size() > 0) {
            for (AccessPointDevice apDevice : apMap.values()) {
                macAdresses.add(apDevice.getMacAddress());
                macAdresses.add(apDevice.getMac2gAddress());
            }
        }
        return macAdresses;
    }

    /**
     * The serial is read before serialNumberMap loses the IP, since the serial-keyed maps can only
     * be cleared through it.
     */
    public void removeDevice(String ip) {
        rootDeviceIpSet.remove(ip);
        String serial = serialNumberMap.get(ip);
        devicesMap.remove(serial);
        apMap.remove(ip);
        serialNumberMap.remove(ip);
        systemResponseMap.remove(serial);
        configurationResponseMap.remove(serial);
        friendlyInfoList.remove(ip);
        validDeviceIpSet.remove(ip);
        serialNumberMap.remove(ip);
        unManagableApSet.remove(ip);
        discoveredApSet.remove(ip);
        unDiscoveredApSet.remove(ip);

    }

    /**
     * Casts the foreground activity to BaseActivity; nothing happens when no activity is in the
     * foreground.
     */
    public void updateConnectionStatus(boolean isConnected) {
        ApiActivity current = app.getForegroundActivity();
        if (current != null) {
            ((BaseActivity) current).updateConnectionStatus(isConnected);
        }

    }


    /**
     * The status event is posted only while the phone is on Wi-Fi; changes made off Wi-Fi are not
     * announced later.
     */
    public void onGatewayApStatusChange(boolean isAlive) {
        if (NetworkUtilities.isConnectedWifi(app)) {
            Log.d("event", "GatewayApStatusChangedEvent. gatewayApAlive: " + isAlive);
            ApiApplication.LOGGER.warning("GatewayApStatusChangedEvent. gatewayApAlive: " + isAlive);
            getBus().post(new GatewayApStatusChangedEvent(isAlive));
        }
    }




    /**
     * Passes the call to the foreground activity, cast to BaseActivity, when there is one.
     */
    void onApplicationStatusChanged() {
        ApiActivity current = app.getForegroundActivity();
        if (current != null) {
            ((BaseActivity) current).onApplicationStatusChanged();
        }
    }

    /**
     * Turkish locales get a full date and time pattern; every other locale gets its short date
     * format with no time part. Null gives "".
     */
    @Nonnull
    public String formatDate(@Nullable Date date) {
        if (date == null) return "";
        final DateFormat dateFormat;
        if ("tr".equals(locale.getLanguage())) {
            dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", locale);
        } else {
            dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        }
        return dateFormat.format(date);
    }

    /**
     * Whole seconds elapsed since date, truncated; a null or future date gives 0. Example: a date
     * 90.8 s in the past gives 90.
     */
    public long getLeftTime(Date date) {
        if (date == null) return 0;
        long secondsLeft;
        Date current = new Date();
        long diff = current.getTime() - date.getTime();
        if (diff < 0) {
            secondsLeft = 0;
        } else {
            secondsLeft = TimeUnit.MILLISECONDS.toSeconds(diff);
        }
        return secondsLeft;
    }

    /**
     * Turns a duration into the largest unit and the next smaller one, using 365-day years and
     * 30-day months. It recurses on what is left and keeps only the leading number and unit of
     * that result. Example: 5400000 ms gives 1 with time_dif_hour, then 30 with time_dif_minutes.
     */
    public String formatTimeInMillis(@Nullable long millis) {


        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long years = (days / 365);

        // Each level subtracts the whole units it used and formats the rest; the seconds branch
        // ends the recursion with a trailing space.
        if ((int) (years) != 0) {
            long millisleft = millis - (years * 365 * 24 * 60 * 60 * 1000);
            String leftTime = formatTimeInMillis(millisleft);

            if ((int) (years) > 1) {
                // Cuts the remainder at its first space from index 3, which keeps its number and
                // unit only. Example: "30 minutes 0 second" becomes "30 minutes".
                return (int) (years) + " " + app.getResources().getString(R.string.time_dif_years) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return (int) (years) + " " + app.getResources().getString(R.string.time_dif_year) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        days = TimeUnit.MILLISECONDS.toDays(millis);
        long months = (days / 30);

        if ((int) (months) != 0) {
            long millisleft = millis - (months * 30 * 24 * 60 * 60 * 1000);
            String leftTime = formatTimeInMillis(millisleft);

            if ((int) (months) > 1) {
                return (int) (months) + " " + app.getResources().getString(R.string.time_dif_months) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return (int) (months) + " " + app.getResources().getString(R.string.time_dif_month) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        days = TimeUnit.MILLISECONDS.toDays(millis);
        long weeks = (days / 7);

        if ((int) (weeks) != 0) {
            long millisleft = millis - (weeks * 7 * 24 * 60 * 60 * 1000);
            String leftTime = formatTimeInMillis(millisleft);

            if ((int) (weeks) > 1) {
                return (int) (weeks) + " " + app.getResources().getString(R.string.time_dif_weeks) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return (int) (weeks) + " " + app.getResources().getString(R.string.time_dif_week) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        days = (int) TimeUnit.MILLISECONDS.toDays(millis);
        if ((int) (days) != 0) {
            long millisleft = millis - (days * 24 * 60 * 60 * 1000);
            String leftTime = formatTimeInMillis(millisleft);

            if ((int) (days) > 1) {
                return (int) (days) + " " + app.getResources().getString(R.string.time_dif_days) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return (int) (days) + " " + app.getResources().getString(R.string.time_dif_day) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        long hours = (int) TimeUnit.MILLISECONDS.toHours(millis);
        if ((int) (hours) != 0) {
            long millisleft = millis - (hours * 60 * 60 * 1000);
            String leftTime = formatTimeInMillis(millisleft);

            if ((int) (hours) > 1) {
                return (int) (hours) + " " + app.getResources().getString(R.string.time_dif_hours) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return (int) (hours) + " " + app.getResources().getString(R.string.time_dif_hour) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis);
        if (minutes != 0) {
            long millisleft = millis - (long) (minutes * 60 * 1000);
            String leftTime;
            try {
                leftTime = formatTimeInMillis(millisleft);

            } finally {

            }
            if (minutes > 1) {
                return minutes + " " + app.getResources().getString(R.string.time_dif_minutes) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return minutes + " " + app.getResources().getString(R.string.time_dif_minute) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        // The plural string is used only above one, so 0 and 1 both take time_dif_second.
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
        if (seconds > 1) {
            return seconds + " " + app.getResources().getString(R.string.time_dif_seconds) + " ";
        } else {
            return seconds + " " + app.getResources().getString(R.string.time_dif_second) + " ";
        }

    }

    /**
     * Same output as formatTimeInMillis for the time elapsed from date until now, so a date 90
     * minutes ago reads as 1 hour 30 minutes. Instead of subtracting from a duration, each level
     * moves date forward by the units used and recurses, which measures what remains against the
     * current time. Null or future dates give "".
     */
    @Nonnull
    public String formatleftTime(@Nullable Date date) {
        if (date == null) return "";
        Date current = new Date();
        long diff = current.getTime() - date.getTime();

        if (diff < 0) {

            return "";
        }

        long days = TimeUnit.MILLISECONDS.toDays(diff);
        long years = (days / 365);

        if ((int) (years) != 0) {
            // Moving date forward by whole years leaves the recursive call to measure only the
            // rest of the span.
            date = new Date(date.getTime() + (years * 365 * 24 * 60 * 60 * 1000));
            String leftTime = formatleftTime(date);

            if ((int) (years) > 1) {
                return (int) (years) + " " + app.getResources().getString(R.string.time_dif_years) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return (int) (years) + " " + app.getResources().getString(R.string.time_dif_year) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        days = TimeUnit.MILLISECONDS.toDays(diff);
        long months = (days / 30);

        if ((int) (months) != 0) {
            date = new Date(date.getTime() + (months * 30 * 24 * 60 * 60 * 1000));
            String leftTime = formatleftTime(date);

            if ((int) (months) > 1) {
                return (int) (months) + " " + app.getResources().getString(R.string.time_dif_months) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return (int) (months) + " " + app.getResources().getString(R.string.time_dif_month) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        days = TimeUnit.MILLISECONDS.toDays(diff);
        long weeks = (days / 7);

        if ((int) (weeks) != 0) {
            date = new Date(date.getTime() + (weeks * 7 * 24 * 60 * 60 * 1000));
            String leftTime = formatleftTime(date);

            if ((int) (weeks) > 1) {
                return (int) (weeks) + " " + app.getResources().getString(R.string.time_dif_weeks) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return (int) (weeks) + " " + app.getResources().getString(R.string.time_dif_week) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        days = (int) TimeUnit.MILLISECONDS.toDays(diff);
        if ((int) (days) != 0) {
            date = new Date(date.getTime() + (days * 24 * 60 * 60 * 1000));
            String leftTime = formatleftTime(date);

            if ((int) (days) > 1) {
                return (int) (days) + " " + app.getResources().getString(R.string.time_dif_days) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return (int) (days) + " " + app.getResources().getString(R.string.time_dif_day) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        long hours = (int) TimeUnit.MILLISECONDS.toHours(diff);
        if ((int) (hours) != 0) {
            date = new Date(date.getTime() + (hours * 60 * 60 * 1000));
            String leftTime = formatleftTime(date);

            if ((int) (hours) > 1) {
                return (int) (hours) + " " + app.getResources().getString(R.string.time_dif_hours) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return (int) (hours) + " " + app.getResources().getString(R.string.time_dif_hour) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
        if (minutes != 0) {
            date = new Date(date.getTime() + (long) (minutes * 60 * 1000));
            String leftTime;
            try {
                leftTime = formatleftTime(date);

            } finally {

            }
            if (minutes > 1) {
                return minutes + " " + app.getResources().getString(R.string.time_dif_minutes) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            } else {
                return minutes + " " + app.getResources().getString(R.string.time_dif_minute) + " " + leftTime.substring(0, leftTime.indexOf(" ", 3));
            }
        }

        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(diff);
        if (seconds > 1) {
            return seconds + " " + app.getResources().getString(R.string.time_dif_seconds) + " ";
        } else {
            return seconds + " " + app.getResources().getString(R.string.time_dif_second) + " ";
        }

    }

    /**
     * Shows fraction digits only when the value is not whole. Example: 3.0 gives "3" and 2.5 gives
     * "2.5" in an English locale; 3.000001 also gives "3" because its fraction is under 0.00001.
     */
    public String formatNumber(Number number) {
        final NumberFormat numberFormat = NumberFormat.getInstance(locale);
        final double value = number.doubleValue();
        final double floorValue = Math.floor(value);
        if (value - floorValue < 0.00001) {
            numberFormat.setMaximumFractionDigits(0); // Do not show fraction digits for integers.
        }
        return numberFormat.format(number);
    }


    /**
     * Formats now to whole seconds and parses it back, so the result is the current time with
     * milliseconds dropped; a parse failure returns null.
     */
    public Date getCurrentTime() {
        Calendar now = Calendar.getInstance(locale);
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime = simpleDateFormat.format(now.getTime());
        Date date = null;
        try {
            date = simpleDateFormat.parse(datetime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date;

    }

    public String getGuestNetworkName() {
        if (guestNetworkName == null) return "";
        return guestNetworkName;
    }

    /**
     * Builds registration form fields: the two name fields and the isp argument under
     * StMailAddress, fixed literal values for the city and phone keys, and the serials of every IP
     * found, joined by List.toString, for example "[S1, S2]".
     */
    public Map prepareRegistrationRequestParameters(String name, String surname, String isp) {
        Map parameters = new HashMap();
        List<String> serialList = new ArrayList<>();
        parameters.put("StName", name);
        parameters.put("StSurname", surname);
        parameters.put("InCityCode", "cityCode");
        parameters.put("StTelFaxGSM", "phoneNumber");
        parameters.put("StMailAddress", isp);
        HashMap<String, String> serialMap = getSerialNumberMap();
        if (serialMap != null) {

            for (String serial : serialMap.values()) {
                serialList.add(serial);
            }
            parameters.put("StSerialNo", serialList.toString());
        } else {
            parameters.put("StSerialNo", "");
        }
        return parameters;
    }

    /**
     * Reads "HH:mm" as a UTC time of day on today's UTC date and returns it in the default time
     * zone. Example: "08:30" with a UTC+3 default zone gives "11:30". Input without a colon or
     * with non-numeric parts is returned unchanged.
     */
    public String convertUtcToLocalTime(String utcTime, boolean seconds) {

        try {
            final SimpleDateFormat simpleDateFormat;
            if (seconds) {
                simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            } else {
                simpleDateFormat = new SimpleDateFormat("HH:mm");
            }
            String[] strings = utcTime.split(":");
            String hour_of_day = strings[0];
            String minute = strings[1];
            String hourValue = hour_of_day;
            String minuteValue = minute;
            // A single leading zero is removed before parsing, so "08" becomes "8".
            if (hour_of_day.startsWith("0")) {
                hourValue = hour_of_day.substring(1, 2);
            }
            if (minute.startsWith("0")) {
                minuteValue = minute.substring(1, 2);
            }

            int hour = Integer.valueOf(hourValue);
            int min = Integer.valueOf(minuteValue);
            // Only hour and minute are set, so the date part is today's date in UTC, which decides
            // the offset when daylight saving applies.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, min);

            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat.format(c.getTime());
        } catch (Exception e) {
            return utcTime;
        }
    }

    /**
     * Opposite of convertUtcToLocalTime: reads "HH:mm" as local time today and returns it in UTC.
     * Example: "11:30" with a UTC+3 default zone gives "08:30". On failure the input comes back
     * unchanged.
     */
    public String convertLocalTimeToUTCTime(String local, boolean seconds) {

        try {


            String[] strings = local.split(":");
            String hour_of_day = strings[0];
            String minute = strings[1];
            String hourValue = hour_of_day;
            String minuteValue = minute;
            if (hour_of_day.startsWith("0")) {
                hourValue = hour_of_day.substring(1, 2);
            }
            if (minute.startsWith("0")) {
                minuteValue = minute.substring(1, 2);
            }

            int hour = Integer.valueOf(hourValue);
            int min = Integer.valueOf(minuteValue);
            String timeStamp;
            Calendar c = Calendar.getInstance(TimeZone.getDefault());
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, min);

            final SimpleDateFormat simpleDateFormat;
            if (seconds) {
                // Seconds are zeroed so that output with seconds always ends in ":00".
                c.set(Calendar.SECOND, 0);
                simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            } else {
                simpleDateFormat = new SimpleDateFormat("HH:mm");
            }
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            timeStamp = simpleDateFormat.format(c.getTime());

            return timeStamp;
        } catch (Exception e) {
            return local;
        }
    }

    /**
     * A plain volatile flag that any thread can read or set.
     */
    public boolean isConnectedToGatewayShown() {
        return connectedToGatewayShown;
    }

    public void setConnectedToGatewayShown(boolean connectedToGatewayShown) {
        this.connectedToGatewayShown = connectedToGatewayShown;
    }
}
