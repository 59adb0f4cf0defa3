/*
 * Starts MeshStandIn on Wi-Fi and waits for the app's own discovery to report the gateway ready.
 * It then checks the model and the JSON-RPC calls that MeshStandIn recorded.
 */
package com.mivino.applibrary.base;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    private MeshStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = MeshTestSupport.startStandIn();
        MeshTestSupport.joinWifi(MeshTestSupport.HOME_SSID);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void gatewayIsFoundValidatedAndLoggedInAsAdmin() throws Exception {
        Model model = ((ApiApplication) RuntimeEnvironment.getApplication()).getModel();
        final List<String> ready = new CopyOnWriteArrayList<>();
        // Subscribes before waiting so an early ready event is not missed; the copy-on-write list
        // can be appended to from another thread while the test reads it.
        model.getBus().register(GatewayApReadyEvent.class).subscribe(event -> ready.add(event.getIp()));

        assertTrue(MeshTestSupport.waitFor(() -> !ready.isEmpty(), 40));

        // The first ready event must name the gateway address, 127.0.0.2.
        assertEquals(GATEWAY_IP, ready.get(0));
        AccessPointDevice gateway = model.getApMap().get(GATEWAY_IP);
        assertEquals("SN1001", gateway.getSerialNumber());
        assertEquals("1.4.0", gateway.getVersion());
        // A stored auth token for the gateway shows the login succeeded.
        assertTrue(model.hasAuthToken(GATEWAY_IP));
        List<String> methods = new ArrayList<>();
        // Collects the method name of every request sent to the gateway, and checks that login
        // used the admin account.
        for (JsonObject request : standIn.getRequests(GATEWAY_IP)) {
            methods.add(request.get("method").getAsString());
            if (request.get("method").getAsString().equals("login")) {
                assertEquals("admin", request.getAsJsonObject("params").get("username").getAsString());
                assertEquals("", request.getAsJsonObject("params").get("password").getAsString());
            }
        }
        // containsAll ignores order and extra calls; on failure, the message lists the calls that
        // were made.
        assertTrue(methods.toString(), methods.containsAll(java.util.Arrays.asList(
                "get_version", "get_system", "get_configuration", "login", "get_guest_network")));
    }
}
