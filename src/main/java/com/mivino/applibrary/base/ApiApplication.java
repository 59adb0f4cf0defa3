package com.mivino.applibrary.base;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.WifiStateReceiver;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The application: owns the one Model, writes the log file, starts device discovery, and tracks
 * which activity is in front so the model learns when the app goes to the background and back.
 */
public class ApiApplication extends Application {

    /**
     * Also written to files in the external cache folder, which FileUploadAsyncTask uploads.
     */
    public static final Logger LOGGER = Logger.getLogger(ApiApplication.class.getName());

    /**
     * How long no activity may be resumed before the app counts as in the background; a switch
     * between two activities of the app takes less.
     */
    private static final long BACKGROUND_DELAY_MILLIS = 1000;

    private Model model;
    /**
     * Volatile so that getForegroundActivity sees the latest value from threads other than the
     * main one.
     */
    private volatile ApiActivity<?> foregroundActivity = null;
    /**
     * Changed only in onResume and in backgroundCheck, which runs on the handler built in
     * onCreate.
     */
    private boolean inForeground = false;
    private Handler handler;
    private Tracker tracker;

    private final Runnable backgroundCheck = new Runnable() {
        @Override
        public void run() {
            // A resume within the delay sets foregroundActivity again and cancels the switch. The
            // inForeground check keeps the model from hearing of the background twice.
            if (foregroundActivity == null && inForeground) {
                inForeground = false;
                model.onApplicationStatusChanged();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Two files of at most 1 MB each, appended to across starts.
            FileHandler fileHandler = new FileHandler(new File(getExternalCacheDir(), "log%g.txt").getPath(), 1024 * 1024, 2, true);
            fileHandler.setFormatter(new SimpleFormatter());
            LOGGER.addHandler(fileHandler);
        } catch (IOException e) {
            // A missing log file does not stop startup; LOGGER keeps working without the file
            // handler.
            Log.w("ApiApplication", "No log file", e);
        }
        Realm.init(this);
        handler = new Handler();
        // The model must exist before the receiver is registered and discovery starts, because
        // both reach it.
        model = new Model(this);
        // Model.firstReceiverRegistered makes the receiver skip the sticky intent delivered now.
        registerReceiver(new WifiStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        model.ssdpTracker.startTimer(true, false);
    }

    public Model getModel() {
        return model;
    }

    /**
     * The resumed activity, or null while none is.
     */
    public ApiActivity<?> getForegroundActivity() {
        return foregroundActivity;
    }

    public void onResume(ApiActivity<?> activity) {
        foregroundActivity = activity;
        // Only a change from background to foreground notifies the model, not each switch between
        // activities.
        if (!inForeground) {
            inForeground = true;
            model.onApplicationStatusChanged();
        }
    }

    public void onPause(ApiActivity<?> activity) {
        // Compared by identity, so a late pause from an older activity does not clear a newer one
        // that is already resumed.
        if (foregroundActivity == activity) {
            foregroundActivity = null;
        }
        // Removing first leaves one pending check, so the delay counts from the latest pause.
        handler.removeCallbacks(backgroundCheck);
        handler.postDelayed(backgroundCheck, BACKGROUND_DELAY_MILLIS);
    }

    public GoogleAnalytics getAnalytics() {
        return GoogleAnalytics.getInstance(this);
    }

    /**
     * Built on the first call; analytics helpers call this from any thread.
     */
    public synchronized Tracker getTracker() {
        // Cached so that every caller shares one tracker instead of getting a new one per call.
        if (tracker == null) {
            tracker = getAnalytics().newTracker(Configuration.ANALYTICKS_GA_TRACKING_ID);
        }
        return tracker;
    }
}
