/*
 * Sends one SSDP M-SEARCH datagram and turns replies that mention a location into
 * RootDescUrlFoundEvent posts on the application model's bus. The constructor acquires a Wi-Fi
 * multicast lock. run then opens the socket, sends the search and receives until a read times out.
 * It then closes the socket and releases the lock. Replies are checked against the root device IP
 * set held by the application model, and this class adds to that set, so an address already
 * recorded there is not announced again through the regular path.
 */
package com.mivino.applibrary.api;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.api.events.RootDescUrlFoundEvent;
import com.mivino.applibrary.base.ApiApplication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

public class SsdpSearchClient implements Runnable {
    private static final String ADDRESS = "239.255.255.250";
    private static final int PORT = 1900;
    /**
     * Search request for every service type via ssdp:all, where MX 5 lets responders delay their
     * reply up to five seconds, and the trailing blank line ends the HTTP-style header block.
     */
    private static final String DISCOVER_MESSAGE = "M-SEARCH * HTTP/1.1\r\n" +
            "ST: ssdp:all\r\n" +
            "MX: 5\r\n" +
            "MAN: \"ssdp:discover\"\r\n" +
            "USER-AGENT: android UPnP/1.1 TestApp/1.0 \r\n" +
            "HOST: " + ADDRESS + ":" + PORT + "\r\n" + "\r\n";

    private InetAddress broadcastAddress;
    private MulticastSocket multicastSocket;
    private boolean continueProcess;
    private boolean alreadySent = false;
    private boolean checkImmediately;
    private Context context;
    /**
     * Acquired in the constructor and released at the end of run, it stays null when no
     * WifiManager is available, and run then proceeds without a lock.
     */
    WifiManager.MulticastLock multicastLock = null;

    public SsdpSearchClient(Context context, boolean continueProcess, boolean checkImmediately) {
        this.context = context;
        this.continueProcess = continueProcess;
        this.checkImmediately = checkImmediately;
        // The field initializer has just set the lock to null, so this branch always initializes
        // it.
        if (multicastLock == null) {
            initializeMulticastLock(context);
        }
    }

    @Override
    public void run() {
        try {
            multicastSocket = new MulticastSocket();
            multicastSocket.setReuseAddress(true);
            // The destination comes from Configuration, while ADDRESS appears only in the HOST
            // header, and the group is joined only when this resolves to a multicast address.
            broadcastAddress = InetAddress.getByName(Configuration.SSDP_SEARCH_ADDRESS);
            multicastSocket.setLoopbackMode(true);
            if (broadcastAddress.isMulticastAddress()) {
                multicastSocket.joinGroup(broadcastAddress);
            }

            // wait longer for responses when an immediate check is requested
            if(checkImmediately){
                // The timeout applies to each receive call, so collection ends once 13 seconds
                // pass with no reply, not after 13 seconds in total.
                multicastSocket.setSoTimeout(13000);
            } else{
                multicastSocket.setSoTimeout(2500);
            }

            byte[] data = DISCOVER_MESSAGE.getBytes("UTF-8");
            DatagramPacket discoverPacket = new DatagramPacket(data, data.length, broadcastAddress, PORT);
            multicastSocket.send(discoverPacket);
            Log.d("ssdp", "SSDP discover sent");
            ApiApplication.LOGGER.info("SSDP discover sent");
            try {
                // receive responses until the socket times out
                for (; ; ) {
                    // Each datagram gets a fresh 1024-byte buffer, so a longer reply is cut at
                    // 1024 bytes.
                    byte[] receiveData = new byte[1024];
                    DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                    multicastSocket.receive(receivePacket);
                    dumpPacket(receivePacket);
                }
            } catch (SocketTimeoutException e) {
                // A timeout is the normal end of collection, while any other IOException from send
                // or receive goes to the outer handler.
                if (multicastSocket != null) {
                    multicastSocket.close();
                }

                if (multicastLock != null && multicastLock.isHeld()) {
                    multicastLock.release();
                }
            } finally {
                if (multicastSocket != null) {
                    multicastSocket.close();
                }

                if (multicastLock != null && multicastLock.isHeld()) {
                    multicastLock.release();
                }
            }
        } catch (IOException e) {
            Log.d("ssdp", "IOException Setup SSDP failed.", e);
            ApiApplication.LOGGER.info("IOException Setup SSDP failed");
        } finally {
            // Closing here also covers failures during setup, before the receive loop. Closing an
            // already closed socket does nothing, and the isHeld check keeps the lock from being
            // released twice.
            closeSocket();
        }
    }

    private void dumpPacket(DatagramPacket packet) throws IOException {
        String rootDeviceIp = packet.getAddress().toString().substring(1);
        if (rootDeviceIp != null) {
            // trim removes every char up to U+0020, which strips the NUL bytes left unused at the
            // end of the 1024-byte buffer.
            String data = new String(packet.getData()).trim();
            if (data.toLowerCase(new Locale("en")).contains("location")) {
                Set<String> rootDeviceIpAddressList = ((ApiApplication) context.getApplicationContext()).getModel().getRootDeviceIpSet();
                try {
                    ApiApplication.LOGGER.info("RootDeviceIpAddressList: " + rootDeviceIpAddressList.toString());
                }catch(Exception e){
                }
                if (rootDeviceIp.equals("192.168.2.254") && !continueProcess) {
                    ApiApplication.LOGGER.info("rootDeviceIp: " + rootDeviceIp + " continueProcess: " + continueProcess);
                    if (alreadySent == false) {
                        alreadySent = true;
                        String locationUrl = retrieveRootDescUrl(data);
                        ((ApiApplication) context.getApplicationContext()).getModel().getBus().post(new RootDescUrlFoundEvent(locationUrl, rootDeviceIp));
                        ApiApplication.LOGGER.info("RootDescUrlFoundEvent " + rootDeviceIp);
                    }
                } else {
                    if (!rootDeviceIpAddressList.contains(rootDeviceIp)) {
                        if (rootDeviceIp.equals("192.168.2.254")) {
                            // Re-enables the one-time announcement for this address now that it is
                            // recorded through the regular path.
                            alreadySent = false;
                        }
                        Log.d("ssdp", "SSDP root device added " + rootDeviceIp);
                        ApiApplication.LOGGER.info("SSDP root device added " + rootDeviceIp);
                        ((ApiApplication) context.getApplicationContext()).getModel().addRootDeviceIp(rootDeviceIp);
                        String locationUrl = retrieveRootDescUrl(data);
                        ((ApiApplication) context.getApplicationContext()).getModel().getBus().post(new RootDescUrlFoundEvent(locationUrl, rootDeviceIp));
                        ApiApplication.LOGGER.info("RootDescUrlFoundEvent " + rootDeviceIp);
                    }
                }
            }
        }
    }

    private String retrieveRootDescUrl(String data) {
        String locationUrl = "";
        int locationIndex = data.toLowerCase(new Locale("en")).indexOf("location");
        if (locationIndex != -1) {
            String temp = data.substring(locationIndex);
            locationIndex = temp.indexOf("\r\n");
            if (locationIndex == -1) {
                locationIndex = temp.length();
            }
            temp = temp.substring(0, locationIndex);
            locationUrl = temp.substring(temp.indexOf(':') + 1).trim();
        }
        return locationUrl;
    }

    private void initializeMulticastLock(Context context) {
        Properties systemProperties = System.getProperties();
        // Sets the process-wide property before run opens any socket.
        systemProperties.setProperty("java.net.preferIPv4Stack", "true");
        System.setProperties(systemProperties);

        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            multicastLock = wifiManager.createMulticastLock("multicastLock");
            // With reference counting, each acquire needs its own release, and run releases once,
            // guarded by isHeld.
            multicastLock.setReferenceCounted(true);
            multicastLock.acquire();
        }
    }

    private void closeSocket() {
        if (multicastSocket != null) {
            multicastSocket.close();
        }

        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
    }
}
