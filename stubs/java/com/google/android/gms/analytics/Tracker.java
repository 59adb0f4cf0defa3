/*
 * Stand-in for Google Analytics (see GoogleAnalytics.java): keeps every hit sent through it in
 * memory.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * The screen that later hits are recorded against.
     */
    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Records a copy of the hit with the tracking id ("&tid") and the current screen name ("&cd").
     */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> recorded = new HashMap<>(hit);
        recorded.put("&tid", trackingId);
        recorded.put("&cd", screenName);
        hits.add(recorded);
    }
}
