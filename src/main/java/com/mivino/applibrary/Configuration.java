/*
 * Holds the library's shared settings as static fields: service endpoints, app-variant flags,
 * cache and thread sizes, timer intervals, and request and error codes. Final fields are fixed
 * constants. The others are plain mutable statics shared by the whole process without
 * synchronization, so a value such as ABB_APPLICATION, which SplashActivity.onCreate sets to true,
 * must be written before the code that reads it runs. Only the JSON_RPC_VERSION object is built
 * when the class loads; every other field takes a literal or constant expression.
 */
package com.mivino.applibrary;

import com.mivino.applibrary.util.Version;

/**
 * Configuration class holds common configuration values and flags
 *
 */
public class Configuration {

    /**
     * Final and false, so any expression anded with it, such as the two debug flags below, is a
     * false constant.
     */
    public static final boolean DEBUG = false;

        public static final String REGISTRATION_URL="https://companionapp.vendor.example";
    public static final String ACTIVATION_URL="https://mobileapp.vendor.example/api/";
    /**
     * SplashActivity passes this to the update manager for its update check.
     */
    public static final String UPDATER_URL = "https://apps.vendor.example/updates.json";
    public static final String LOG_UPLOAD_URL = "http://logs.vendor.example/upload";

    public static final boolean ANALYTICKS_GA_FORCE_NO_DRY_RUN=false;
    public static final boolean ANALYTICKS_GA_FORCE_STOP=false;

    public static final boolean ANALYTICKS_GA_DRY_RUN=false;
    public static final String ANALYTICKS_GA_TRACKING_ID="UA-00000000-1";
    public static String PRIVACY_POLICY_URL_EN = "http://www.vendor.example/products/data-privacy-en.pdf";
    public static String PRIVACY_POLICY_URL_ES = "http://www.vendor.example/products/data-privacy-es.pdf";
    public static String PRIVACY_POLICY_URL_DE = "http://www.vendor.example/products/data-privacy-de.pdf";

    /**
     * App-variant flags, all false by default; SplashActivity sets ABB_APPLICATION to true at
     * startup.
     */
    public static boolean STRONG_APPLICATION = false;
    public static boolean WAOO_APPLICATION = false;
    public static boolean QUICKLINE_APPLICATION = false;

    public static boolean TDC_APPLICATION = false;
    public static boolean ABB_APPLICATION = false;
    public static boolean AMT_INSTALLER_APPLICATION = false;
    public static boolean INSTALLER_APPLICATION=false;
    public static final String QUICKLINE_TERMS_OF_SERVICE_URL = "https://www.isp-partner.example/agb/";

    public static String LATEST_SUPPORTED_JSONRPC_VERSION="1.4.0";
    /**
     * Uses the non-short-circuit &, but both sides are constants, so the result is always false.
     */
    public static final boolean CLIENT_DEBUG_JSON_PRETTY_PRINT=false & DEBUG;
    /**
     * 1 * 1024 * 1024 = 1,048,576 bytes, one MiB.
     */
    public static final int CLIENT_BYTE_ARRAY_POOL_SIZE = 1 * 1024 * 1024;

    public static final boolean IMAGE_DEBUG_LOG_CACHE_EVENTS=false & DEBUG;
    public static final boolean IMAGE_ENABLE_IMAGE_REUSE = false;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final int IMAGE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;
    /**
     * A fraction, where 0.05 means 5 percent.
     */
    public static final float IMAGE_IN_MEMORY_CACHE_PERCENT = 0.05f;
    public static final int IMAGE_WORKER_THREAD_COUNT = 3;
    public static final int MAX_RETRY_COUNT = 2;
    public static final int RETRY_TIMEOUT = 2;
    /**
     * A Version object, unlike LATEST_SUPPORTED_JSONRPC_VERSION above, which is a mutable string.
     */
    public static final Version JSON_RPC_VERSION= new Version("1.0.0");

    /**
     * InternetConnectionScheduler fetches this address, and any successful response counts as
     * internet access.
     */
    public static final String CAPTIVE_PORTAL = "http://www.portal-check.example";
    public static final String HOME_PAGE = "http://www.vendor.example";


    public static final String SUPPORTED_DEVICE_LIST = "http://www.vendor.example/mobileapp/support";
    public static final String DEFAULT_PASSWORD = "";
    public static final String DEFAULT_USERNAME = "admin";

    /**
     * The request code SplashActivity passes to requestPermissions and matches in
     * onRequestPermissionsResult; both sides must use this same value.
     */
    public static final int PERMISSION_REQUEST_COARSE_LOCATION = 1000;

    public static final String LICENSE_EN = "http://www.vendor-tr.example/products/wi-fi-app/android/v1/licenses-en.pdf";
    public static final String LICENSE_DA = "http://www.vendor-tr.example/products/wi-fi-app/android/v1/licenses-da.pdf";

    public static final String TERMS_OF_SERVICE_URL_EN = "http://www.vendor.example/products/terms-policy-en.pdf";
    public static final String TERMS_OF_SERVICE_URL_ES = "http://www.vendor.example/products/terms-policy-es.pdf";
    public static final String TERMS_OF_SERVICE_URL_DE = "http://www.vendor.example/products/terms-policy-de.pdf";

    //WORKING_WITH_CONNECTED_AP_TO_GW flag can be change by responsible developer according to working case.
    public static boolean WORKING_WITH_CONNECTED_AP_TO_GW = true;

    /**
     * Codes 100 to 103 cover the known lookup outcomes, with 901 set apart for unknown.
     */
    public static final int REMOTE_URL_LOOKUP_INSTALLER_WITH_REMOTE_URL = 100;
    public static final int REMOTE_URL_LOOKUP_INSTALLER_WITHOUT_REMOTE_URL = 101;
    public static final int REMOTE_URL_LOOKUP_UNDEFINED_INSTALLER = 102;
    public static final int REMOTE_URL_LOOKUP_STANDART_USER = 103;
    public static final int REMOTE_URL_LOOKUP_UNKNOWN = 901;
    public static int THREAD_POOL_SIZE = 5;

    //ENABLE_CROSSWALK_PROJECT flag can be change by responsible developer according to working case.
    public static boolean ENABLE_CROSSWALK_PROJECT=true;

    //FIXED_ORIENTATION flag can be change by responsible developer according to working case.
    public static boolean FIXED_ORIENTATION=false;

    public static int AIRLOG_LEVEL_CODE = -5;

    public static int TIMEOUT_SECOND = 4; //TODO farkli timeout degerleri olabilir

    public static int TIMEOUT_COUNTER_LIMIT = 2; //TODO farkli timeout degerleri olabilir

    /**
     * Address the SSDP search is sent to: the UPnP multicast group, or one access point's address.
     */
    public static String SSDP_SEARCH_ADDRESS = "239.255.255.250";

    /**
     * Both values are in seconds, as the trailing comments say.
     */
    public static int UPNP_SEARCH_TIMER_INTERVAL=30 ;//30sec
    public static int UPNP_SEARCH_TIMER_INTERVAL_EARLY = 15 ;//15sec

    public static int APSTATS_OPERATION_TIMER_INTERVAL=4;

    public static int APUPDATE_OPERATION_TIMER_INTERVAL=5;

    public static int APFRIENDLYNAME_OPERATION_TIMER_INTERVAL=5;

    public static int REMOVE_CLIENT_DEVICES_TIMER_INTERVAL=3;//3sec
    public static int REMOVE_CLIENT_DEVICES_TIMER_INTERVAL_COUNT=-9;

    /**
     * Error codes in the 50000 range; they are not final, so any code can reassign them.
     */
    public static int ERROR_INVALID_JSON = 50003;
    public static int ERROR_HTTP_CONNECTION = 50001;
    public static int ERROR_INVALID_MESH_ID = 50011;
    public static int ERROR_AP_MANAGABLE = 50012;
    public static int ERROR_MISSING_TARGET_IP = 50004;
    public static int ERROR_PARAMETER_MISSING = 50007;
    public static int ERROR_AP_OR_CLIENT_NOT_FOUND = 50008;

    /**
     * Token and login failure codes, with 0 for success.
     */
    public static int TOKEN_FAILED = 10010;
    public static int LOGIN_FAILED = 10009;
    public static int SUCCESS = 0;

    public static int DEVICE_NODE_COUNT = 10;
    public static boolean SHOW_NEW_AP_FOUND_DIALOG = false;

    /**
     * Matches the HTTP 404 Not Found status.
     */
    public static int HTTP_NOT_FOUND_EXCEPTION_CODE=404;

    /**
     * Both intervals are in seconds, like the connectivity check interval below.
     */
    public static final int TOPOLOGY_TIME_INTERVAL = 5; // seconds
    public static final int FRIENDLY_INFO_TIME_INTERVAL = 5; // seconds

    public static final long INTERNET_CONNECTIVITY_CHECK_TIME_INTERVAL = 5; // seconds

    public static final boolean PUBLISH_COMPRES_STATE = true;

    public static boolean SHOW_HEALTH_RECOMMENDED_ACTION = true;
    public static boolean SHOW_DEFAULT_SSID_PAGE = true;

    /**
     * Its SUCCESS constant is separate from the int SUCCESS field above, and the two are not
     * linked.
     */
    public static enum ErrorState{
        INVALID_MESH_ID,
        INVALID_TOKEN,
        FAILED_TOKEN,
        INVALID_LOGIN,
        NO_CONNECTED_GW_AP,
        NO_MANAGABLE_DEVICE,
        SUCCESS
    };
}
