package com.mivino.applibrary;

import android.util.Log;

import com.mivino.applibrary.api.Utilities;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.entities.GetSystemResponse;
import com.mivino.applibrary.api.entities.SystemResult;
import com.mivino.applibrary.api.entities.topology.Device;
import com.mivino.applibrary.api.entities.topology.StaDevice;
import com.mivino.applibrary.api.events.DeviceListChangedEvent;
import com.mivino.applibrary.base.ApiApplication;
import com.mivino.applibrary.base.Model;
import com.mivino.applibrary.database.RealmManager;
import com.mivino.applibrary.util.ParseUtilities;
import com.mivino.applibrary.util.ValidationUtilities;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TopologyScheduler implements Runnable {
    public String ip;
    public final Model model;

    /**
     * Background pool for the client-list and AP/database tasks; the callbacks replace it with a
     * 7-thread pool (success path) or a 6-thread pool (error path) when they find it shut down or
     * terminated.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(6);

    public TopologyScheduler(Model model, String ip) {
        this.model = model;
        this.ip = ip;
    }

    @Override
    public void run() {
        // The error callback calls setStop(true), after which every later run returns without
        // sending a request.
        if (!isStopped())
            sendTopologyRequest();
    }

    /**
     * Copies a fresh topology into the AccessPointDevice registered under this IP; returns without
     * effect if the model, its AP map or the entry is missing.
     */
    private void updateApDevice(String ip, List<Device> deviceList, Date topologyDate) {
        if (model != null && model.getApMap() != null) {
            AccessPointDevice accessPointDevice = model.getApMap().get(ip);
            if (accessPointDevice != null) {
                accessPointDevice.setDeviceList(deviceList);
                // True when the phone's own client appears in the list, matched against either of
                // the AP's two MAC addresses.
                accessPointDevice.setMyClientConnected(model.isMyClientIncluded(deviceList, accessPointDevice.getMacAddress(), accessPointDevice.getMac2gAddress()));
                // A null date keeps the previous topology timestamp.
                if (topologyDate != null)
                    accessPointDevice.setLastTopologyDate(topologyDate);
                accessPointDevice.setAlive(true);

                String gatewayDeviceIp = model.getGateWayDeviceIp();
                // A null gateway IP clears the gateway flag.
                if(gatewayDeviceIp != null && gatewayDeviceIp.equals(accessPointDevice.getIp()))
                    accessPointDevice.setGatewayAp(true);
                else
                    accessPointDevice.setGatewayAp(false);
                // Firmware comes from the topology list; if extracting it throws, the cached
                // system response for the AP's serial number is used instead, and if that is also
                // absent the firmware is left unchanged. An empty list leaves it unchanged too.
                try {
                    if (deviceList != null && deviceList.size() > 0)
                        accessPointDevice.setFirmware(Utilities.retrieveFirmware(deviceList));
                } catch (Exception e) {
                    GetSystemResponse getSystemResponse = model.getSystemResponseMap().get(accessPointDevice.getSerialNumber());
                    if (getSystemResponse != null) {
                        SystemResult systemResult = getSystemResponse.getResult();
                        if (systemResult != null)
                            accessPointDevice.setFirmware(systemResult.getFirmware());
                    }
                }
            }
        }
    }

    private void sendTopologyRequest() {

        // Read once before the request, so both callbacks use this serial number even if the map
        // changes meanwhile.
        final String serialNumber = model.getSerialNumberMap().get(ip);
        model.app.LOGGER.info("Topology Request -> " + "http://" + ip + "/topology.txt");
        StringRequest req = new StringRequest("http://" + ip + "/topology.txt", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final List<Device> deviceList = ParseUtilities.topologyFileToList(response);
                    Log.d("air", "Topology Success Response -> " + deviceList.toString());
                    model.app.LOGGER.info("Topology Success Response -> " + deviceList.toString());

                    model.retrieveMeshNodeCount(deviceList);
                    // The gateway IP must be refreshed here, before updateApDevice compares it
                    // with the AP's IP.
                    model.setGateWayDeviceIp(deviceList);
                    List<Device> previousDeviceList = model.getDevicesMap().get(serialNumber);
                    final HashMap<String, String> clientThroughputMap = calculateThroughput(previousDeviceList, deviceList);
                    // One timestamp shared by the client-list, AP and database updates so all
                    // three agree.
                    final Date topologyDate = model.getCurrentTime();

                    if (executorService.isShutdown() || executorService.isTerminated())
                        executorService = Executors.newFixedThreadPool(7);
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            model.updateClientList(deviceList, topologyDate, ip, clientThroughputMap);
                        }
                    });

                    // The new list becomes the baseline for the next poll's throughput
                    // calculation.
                    model.getDevicesMap().put(serialNumber, deviceList);
                    // MACs and firmware are snapshotted here, before the background task runs
                    // updateApDevice, which can overwrite the firmware; updateDb compares against
                    // this old value so it writes only a changed firmware. The defaults stay if
                    // the AP is not in the map.
                    String macAddress5Ghz = "";
                    String macAddress2Ghz = "";
                    String deviceFirmware = "";
                    HashMap<String, AccessPointDevice> apDeviceHashMap = model.getApMap();
                    if (apDeviceHashMap != null) {
                        AccessPointDevice accessPointDevice = apDeviceHashMap.get(ip);
                        if (accessPointDevice != null) {
                            macAddress5Ghz = accessPointDevice.getMacAddress();
                            macAddress2Ghz = accessPointDevice.getMac2gAddress();
                            deviceFirmware = accessPointDevice.getFirmware();
                        }
                    }
                    if (executorService.isShutdown() || executorService.isTerminated())
                        executorService = Executors.newFixedThreadPool(7);
                    final String finalMac5Ghz = macAddress5Ghz;
                    final String finalMac2Ghz = macAddress2Ghz;
                    final String finalDeviceFirmware = deviceFirmware;
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            updateApDevice(ip, deviceList, topologyDate);
                            updateDb(serialNumber, topologyDate, deviceList, finalMac5Ghz, finalMac2Ghz, finalDeviceFirmware);
                        }
                    });
                    // Posted right after submission, so subscribers may run before the background
                    // updates finish.
                    model.getBus().post(new DeviceListChangedEvent());
                } catch (Exception e) {
                    // Parse or model failures are only printed; nothing is stored and no event is
                    // posted.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                model.app.LOGGER.severe("Topology onError ip: " + ip + "Error: " + error.getLocalizedMessage());
                VolleyLog.d("Topology onErrorResponse", error.getMessage() + " " + ip);
                // The gateway is marked dead when no gateway IP is known or when this IP is the
                // gateway.
                if (ValidationUtilities.isNullOrEmpty(model.getGateWayDeviceIp())) {
                    model.setGatewayApAlive(false);
                } else {
                    if (model.getGateWayDeviceIp().equals(ip))
                        model.setGatewayApAlive(false);
                }
                String macAddress5Ghz = "";
                String macAddress2Ghz = "";
                String deviceFirmware = "";
                HashMap<String, AccessPointDevice> apDeviceHashMap = model.getApMap();
                if (apDeviceHashMap != null) {
                    AccessPointDevice accessPointDevice = apDeviceHashMap.get(ip);
                    if (accessPointDevice != null) {
                        accessPointDevice.setAlive(false);
                        macAddress5Ghz = accessPointDevice.getMacAddress();
                        macAddress2Ghz = accessPointDevice.getMac2gAddress();
                        deviceFirmware = accessPointDevice.getFirmware();
                    }
                }
                if (executorService.isShutdown() || executorService.isTerminated())
                    executorService = Executors.newFixedThreadPool(6);
                final String finalMac5Ghz = macAddress5Ghz;
                final String finalMac2Ghz = macAddress2Ghz;
                final String finalDeviceFirmware = deviceFirmware;
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        // A null date and list make updateDb skip the topology date, client flag
                        // and firmware, leaving only the client-map save.
                        updateDb(serialNumber, null, null, finalMac5Ghz, finalMac2Ghz, finalDeviceFirmware);
                    }
                });
                // Dropping the IP from both maps and stopping this instance ends polling of this
                // access point.
                model.getRootDeviceIpSet().remove(ip);
                model.app.LOGGER.warning("Topology onError Deleted from RootDeviceIp: " + ip);
                model.getSerialNumberMap().remove(ip);
                setStop(true, ip);
            }
        });
        // Initial timeout 2000 ms with 2 retries; Volley adds timeout × multiplier on each retry,
        // so the attempts wait 2000, 4000 and 8000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(2000, 2, 1f));
        model.sendHttpRequest(req);
    }

    /**
     * Volatile because the error callback sets it on one thread while run reads it on another.
     */
    private volatile boolean stopped = false;

    /**
     * The ip argument only feeds the log lines; the flag belongs to this instance.
     */
    public void setStop(boolean stop, String ip) {
        stopped = stop;
        Log.d("air", ip + " topology request stopped");
        model.app.LOGGER.warning("Topology request stopped -> " + "Ip: " + ip);
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Synchronized so database writes from tasks on different pool threads do not interleave.
     * Writes the date only when given, and the client flag and firmware only when a list is given.
     * Firmware is written only if it differs from the snapshot. The model's client map is saved
     * under the gateway mesh ID only when the map is non-empty and the ID is present.
     */
    public synchronized void updateDb(String serialNumber, Date topologyDate, List<Device> deviceList, String macAddres5Ghz, String macAddress2Ghz, String deviceFirmware) {
        if (topologyDate != null)
            RealmManager.updateDeviceTopologyDate(serialNumber, topologyDate);
        if (deviceList != null) {
            RealmManager.updateClientIncluded(serialNumber, model.isMyClientIncluded(deviceList, macAddres5Ghz, macAddress2Ghz));
            String newFirmware = Utilities.retrieveFirmware(deviceList);
            if (!deviceFirmware.equals(newFirmware))
                RealmManager.updateDeviceFirmware(serialNumber, newFirmware);
        }
        String gatewayApMeshId = model.getGatewayApMeshId();
        HashMap<String, Client> clientMap = model.getClientMap();
        if(clientMap != null && clientMap.size() > 0 && !ValidationUtilities.isNullOrEmpty(gatewayApMeshId))
            model.userPreferences.saveClientMap(clientMap, gatewayApMeshId);
    }

    // Fills the returned map with per-client tx rates in Mbit/s, keyed by MAC, before it returns
    public HashMap<String, String> calculateThroughput(final List<Device> prevDeviceList, final List<Device> deviceList) {
        final HashMap<String, String> clientDataRateMap = new HashMap<>();
        new Runnable() {
            @Override
            public void run() {
                // With a previous list, a rate is produced only for stations whose MAC appears in
                // both lists; new stations get no entry this round.
                if (prevDeviceList != null) {
                    for (Device prevDevice : prevDeviceList) {
                        if (prevDevice instanceof StaDevice) {
                            for (Device device : deviceList) {
                                if (device instanceof StaDevice && ((StaDevice) prevDevice).getMac().equals(((StaDevice) device).getMac())) {
                                    double prevUptime = prevDevice.getUptime();
                                    double deltaUptime = device.getUptime() - prevUptime;
                                    // Skips stations whose uptime did not advance, which avoids
                                    // dividing by zero. Example: tx 1,000,000 → 3,621,440 bytes
                                    // over uptime 100 → 110 gives 262,144 B/s, × 8 / 1,048,576 =
                                    // "2".
                                    if (deltaUptime > 0) {
                                        double deltaTxBytes = ((StaDevice) device).getTxbytes() - ((StaDevice) prevDevice).getTxbytes();
                                        double div = deltaTxBytes / deltaUptime;
                                        // At most four decimals, rounded toward positive infinity,
                                        // no trailing zeros (0.12341 → "0.1235"); the separator
                                        // follows the default locale.
                                        DecimalFormat df = new DecimalFormat("#.####");
                                        df.setRoundingMode(RoundingMode.CEILING);
                                        String formattedValue = df.format(div * 8 / 1048576.0);
                                        clientDataRateMap.put(((StaDevice) device).getMac(), formattedValue);
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // First poll for this serial: the rate is the average since connect, total tx
                    // bytes / uptime. Zero uptime yields "0", negative uptime yields no entry, and
                    // non-station devices are ignored.
                    for (Device device : deviceList) {
                        double uptime = device.getUptime();
                        if (uptime >   0) {
                            if (device instanceof StaDevice) {
                                double txBytes = ((StaDevice) device).getTxbytes();
                                double div = txBytes / uptime;
                                DecimalFormat df = new DecimalFormat("#.####");
                                df.setRoundingMode(RoundingMode.CEILING);
                                String formattedValue = df.format(div * 8 / 1048576.0);
                                clientDataRateMap.put(((StaDevice) device).getMac(), formattedValue);
                            }
                        } else if (uptime == 0) {
                            if (device instanceof StaDevice) {
                                clientDataRateMap.put(((StaDevice) device).getMac(), "0");
                            }
                        }
                    }
                }
            }
        }.run();
        return clientDataRateMap;
    }

}
