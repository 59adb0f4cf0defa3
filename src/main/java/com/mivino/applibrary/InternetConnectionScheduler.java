/*
 * Checks internet reachability each time it is run. Unless stopped, run sends a GET to
 * Configuration.CAPTIVE_PORTAL through the model's request queue and posts an
 * InternetConnectivityResultEvent on the model's bus. The event is true on any successful
 * response, whatever its body, and false once the request fails after its retries.
 */
package com.mivino.applibrary;

import android.util.Log;

import com.mivino.applibrary.api.events.InternetConnectivityResultEvent;
import com.mivino.applibrary.base.Model;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class InternetConnectionScheduler implements Runnable {

    public final Model model;
    /**
     * Volatile, so a setStop made on one thread is seen by run on another.
     */
    private volatile boolean stopped=false;

    /**
     *
     * Scheduler constructor.
     *
     */
    public InternetConnectionScheduler(Model model) {
        this.model = model;
    }


    /**
     *
     * Thread run method. Creates an http request to the captive portal url
     * to check internet connectivity.
     *
     */
    @Override
    public void run() {
        if (!isStopped())
            sendRequest();
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStop(boolean stopped) {
        this.stopped = stopped;
        Log.d("air", "Internet Connectivity Check Request Stopped");

    }

    /**
     *
     * Sends an http get request and posts the connectivity result to the bus.
     *
     */
    private void sendRequest() {
        Log.d("air", "Internet Connectivity Check Request Send");

        // The response body is ignored, and only success or failure decides the event's value.
        StringRequest sendInternetConnectivityCheckRequest = new StringRequest(
                Configuration.CAPTIVE_PORTAL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        model.getBus().post(new InternetConnectivityResultEvent(true));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("air" , "Internet Connectivity request error");
                        model.getBus().post(new InternetConnectivityResultEvent(false));
                    }
                }
        );
        // Volley grows the timeout by the multiplier on each retry. With 2000 ms and the default
        // multiplier of 1, the four attempts wait 2000, 4000, 8000 and 16000 ms, so a false result
        // can take about 30 seconds to arrive.
        sendInternetConnectivityCheckRequest.setRetryPolicy(new DefaultRetryPolicy(
                2000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        model.sendHttpRequest(sendInternetConnectivityCheckRequest);
    }

    interface Listener {
        void onConnectivityResult(boolean result);
    }

}
