package com.mivino.applibrary;

import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.topology.Device;
import com.mivino.applibrary.base.Model;
import com.mivino.applibrary.util.ParseUtilities;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.List;

/**
 * One-shot task that fetches friendly-info.txt from an access point and stores the parsed devices
 * under that AP's serial number.
 */
public class FriendlyInfoScheduler implements Runnable {
    private final Model model;
    private String ip; //ip of accesspoint
    private volatile boolean stopped = false;

    /**
     *
     * Scheduler constructor. Requests for the friendly-info.txt file require the current ap's ip address. Should be assigned to this constructor's param.
     *
     * @param model
     * @param ip
     */
    public FriendlyInfoScheduler(Model model,String ip) {
        this.model = model;
        this.ip = ip;
    }


    /**
     *
     * Thread run method. Creates http request by using a url that below
     * http://'current ap ip address'/friendly-info.txt
     *
     */
    @Override
    public void run() {
        // Once the stop flag is set, runs are skipped. A failed request leaves it unset, so the
        // next run tries again.
        if(!isStopped()){
            sendFriendlyInfoRequest();
        }

    }

    /**
     *
     * It holds the response which is coming from request. Sends an http get request.
     *
     */

    private void sendFriendlyInfoRequest() {
        StringRequest friendlyInfoRequest = new StringRequest(
                "http://" + this.ip + "/friendly-info.txt",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            List<Device> friendlyInfoDeviceList=ParseUtilities.topologyFileToList(response);

                            // The serial is looked up by IP. If the IP has no mapping, the key is
                            // null and the list is stored under null.
                            String serialNumber=model.getSerialNumberMap().get(ip);
                            model.getFriendlyInfoMap().put(serialNumber,friendlyInfoDeviceList);
                            // Reads model.getFriendlyInfoList(), not the list just parsed. Which
                            // list reaches the AP depends on the model.
                            updateFriendlyInfo();
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        // 2000 ms initial timeout and 3 retries, with Volley's default backoff multiplier.
        friendlyInfoRequest.setRetryPolicy(new DefaultRetryPolicy(
                2000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        model.sendHttpRequest(friendlyInfoRequest);

    }


    public boolean isStopped() {
        return stopped;
    }

    public void setStop(boolean stopped) {
        this.stopped = stopped;
    }


    /**
     *
     * Applies the model's friendly info device list to the access point with this scheduler's ip.
     *
     */
    public void updateFriendlyInfo(){

        // Any exception here is swallowed, so a failed update leaves the AP's list unchanged.
        try {

            if (model != null) {

                List<Device> friendlyInfoDeviceList = model.getFriendlyInfoList();
                // A null or empty list is never applied, so the AP keeps its previous list.
                if (friendlyInfoDeviceList != null && friendlyInfoDeviceList.size() > 0)
                    if (model.getApMap() != null) {
                        AccessPointDevice accessPointDevice = model.getApMap().get(ip);
                        if(accessPointDevice!=null){
                            accessPointDevice.setFriendlyInfoDeviceList(friendlyInfoDeviceList);
                        }

                    }
            }
        }catch (Exception e){}
    }




}
