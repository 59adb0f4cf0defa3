package com.mivino.applibrary;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.base.ApiApplication;
import com.mivino.applibrary.base.Model;
import com.mivino.standin.MeshStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: the phone's part (Wi-Fi with the home SSID, location granted), the access-point
 * stand-in on loopback with the app's SSDP search pointed at it, and a clock that runs the main
 * looper while the app's background threads talk to the stand-in.
 */
public final class MeshTestSupport {

    /**
     * Both are loopback addresses, so the gateway and the node each get their own address on this
     * machine.
     */
    public static final String GATEWAY_IP = "127.0.0.2";
    public static final String NODE_IP = "127.0.0.3";
    public static final String HOME_SSID = "HomeNet";

    private MeshTestSupport() {
    }

    /** Starts the stand-in; base/TestApiApplication points the app's search at its gateway. */
    public static MeshStandIn startStandIn() throws Exception {
        MeshStandIn standIn = new MeshStandIn();
        standIn.start();
        return standIn;
    }

    /** The phone is on the Wi-Fi network with this SSID and may use its location. */
    public static void joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        // Location is granted with the Wi-Fi; callers that want the prompt deny it afterwards, as
        // StartApp does.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:01:05");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Type Wi-Fi and CONNECTED, so NetworkUtilities.isConnectedWifi returns true.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** Runs the main looper and waits for background work until the condition holds or time is up. */
    public static boolean waitFor(Callable<Boolean> condition, long seconds) throws Exception {
        // The deadline is real time, while each round moves the main looper clock 200 ms, so
        // looper time runs up to about four times faster.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A null from the condition counts as false.
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Waits until the gateway is ready (logged in) and the topology and friendly-info polls have
     * filled the model with these many access points and named clients.
     */
    public static Model waitForMesh(int accessPoints, int clients) throws Exception {
        Model model = ((ApiApplication) RuntimeEnvironment.getApplication()).getModel();
        // A thread-safe list, since the subscriber may run on another thread than the waiting
        // loop.
        List<String> ready = new CopyOnWriteArrayList<>();
        model.getBus().register(GatewayApReadyEvent.class).subscribe(event -> ready.add(event.getIp()));
        boolean filled = waitFor(() -> {
            int named = 0;
            try {
                for (Client client : model.getClientMap().values()) {
                    // A client counts only once both its friendly info and its data rate are set.
                    named += client.getFriendlyInfo() != null && client.getDataRate() != null ? 1 : 0;
                }
            } catch (ConcurrentModificationException e) {
                // the poll is adding a client right now; look again on the next round
            }
            // All three must hold in the same round; the access point count is exact, so extra
            // access points keep it waiting.
            return !ready.isEmpty() && model.getApMap().size() == accessPoints && named == clients;
        }, 60);
        if (!filled) {
            // Lists the keys that did arrive, to show how far the mesh got.
            throw new AssertionError("mesh not ready: " + model.getApMap().keySet() + " " + model.getClientMap().keySet());
        }
        return model;
    }

    /** Starts the activity that the given one asked for, as Android would. */
    public static <T extends Activity> T followStartedActivity(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Takes the next started intent; nothing, or another activity, fails with what was
        // started.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to be started, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        return controller.setup().get();
    }

    /**
     * As a user who allows it: presses OK on the splash's location explanation, then allows the
     * system prompt that follows (the prompt's own activity is not started).
     */
    public static void allowLocation(Activity splash) {
        // Assumes the latest dialog is the explanation; button1 is its positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Lets the click's handler run and request the permission before the prompt is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(splash.getApplication()).getNextStartedActivity();
        // The request is queued as a started activity with ACTION_REQUEST_PERMISSIONS; taking it
        // off leaves the app's own next start for followStartedActivity.
        if (prompt == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(prompt.getAction())) {
            throw new AssertionError("expected the permission prompt, got " + prompt);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Delivered directly because the prompt's activity never runs.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
