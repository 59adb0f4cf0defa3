/*
 * Builds Google Analytics screen-view, event and timing hits and sends each one through the
 * Tracker that the activity's application object supplies.
 */
package com.mivino.applibrary.base;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends screen views, events and timings through the application's tracker.
 */
public class GoogleAnalyticsHelper {

    /**
     * Event names, sent as the event action.
     */
    public enum Events {
        GATEWAY_AP_LOST,
        GATEWAY_AP_ALIVE,
        NODE_LABEL_UPDATE_SUCCESSFUL,
        NODE_LABEL_UPDATE_FAIL,
        PARENTAL_CONTROL_APPLIED_SUCCESSFUL,
        SERVICE_SETTINGS_CHANGED_SUCCESSFUL,
        SERVICE_SETTINGS_CHANGED_FAIL,
        CONSENT_APPROVAL_YES,
        CONSENT_APPROVAL_NO,
        PLACEMENT_GUIDE_CLICKED
    }

    /**
     * setScreenName sets the name on the shared tracker before sending, so later hits from the
     * same tracker carry it until it is changed.
     */
    public static void sendScreenView(Activity activity, String screenName) {
        Tracker tracker = getTracker(activity);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The action is the constant's name, so Events.CONSENT_APPROVAL_YES is sent as
     * "CONSENT_APPROVAL_YES"; renaming a constant changes what is reported.
     */
    public static void sendEvent(Activity activity, String category, Events event, String label) {
        getTracker(activity).send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(event.name())
                .setLabel(label)
                .build());
    }

    /**
     * intervalMillis is sent as the timing value and name as the timing variable.
     */
    public static void sendUserTiming(Activity activity, String category, long intervalMillis, String name, String label) {
        getTracker(activity).send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setValue(intervalMillis)
                .setVariable(name)
                .setLabel(label)
                .build());
    }

    /**
     * Casts the application to ApiApplication, so an app whose Application is any other class
     * throws ClassCastException here.
     */
    private static Tracker getTracker(Activity activity) {
        return ((ApiApplication) activity.getApplication()).getTracker();
    }
}
