/*
 * Follows access points from the network map into their detail screens. The gateway's fields must
 * show its system data. Renaming the gateway must send update_system with the model's token,
 * change MeshStandIn's stored name, the map's tag and the connected-node label in a client's
 * details. MeshStandIn then marks the second node dead; once the model sees it as not alive, its
 * details offer a forget button. That button removes the node from the AP map, records its serial
 * in the forgotten list and removes it from the map. The map activity stays open throughout, so
 * its node views show each change.
 */
package com.mivino.applibrary.ui;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static com.mivino.applibrary.MeshTestSupport.NODE_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.base.Model;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NodeDetailTest {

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
    public void detailsShowTheNodeRenameReachesItAndADeadNodeIsForgotten() throws Exception {
        Model model = MeshTestSupport.waitForMesh(2, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.myNetworkMap).performClick();
        NetworkMapActivity map = MeshTestSupport.followStartedActivity(NetworkMapActivity.class);
        RelativeLayout nodes = map.findViewById(R.id.nodeLayout);
        // Both access points must be laid out before open can find them by IP.
        assertTrue(MeshTestSupport.waitFor(() -> nodes.getChildCount() == 2, 10));

        NodeDetailActivity gateway = open(nodes, GATEWAY_IP);
        assertEquals("Node 1", text(gateway, R.id.nodeName));
        assertEquals("SN1001", text(gateway, R.id.serialNumber));
        assertEquals("02:00:00:00:01:05", text(gateway, R.id.mac5ghz));
        assertEquals("02:00:00:00:01:02", text(gateway, R.id.mac2ghz));
        assertEquals(GATEWAY_IP, text(gateway, R.id.ipAddressTextView));
        assertEquals("1.4.0", text(gateway, R.id.firmwareVersion));
        // The exact uptime varies between runs, so only the minute unit string is checked.
        assertTrue(text(gateway, R.id.upTime).contains(gateway.getString(R.string.time_dif_minute)));
        // the laptop and the guest tablet are on the gateway, the phone on the other node
        assertEquals("Connected clients (2)", text(gateway, R.id.connectesClientsLabel));

        shadowOf(gateway).clickMenuItem(R.id.menu_edit_ap);
        EditText name = gateway.findViewById(R.id.nodeNameEditText);
        assertEquals("Node 1", name.getText().toString());
        name.setText("Living room");
        shadowOf(gateway).clickMenuItem(R.id.menu_save_ap);
        // The label must also be visible again, showing the screen left edit mode after saving.
        assertTrue(MeshTestSupport.waitFor(() -> "Living room".equals(text(gateway, R.id.nodeName))
                && gateway.findViewById(R.id.nodeName).getVisibility() == View.VISIBLE, 10));
        List<JsonObject> requests = standIn.getRequests(GATEWAY_IP);
        JsonObject update = requests.get(requests.size() - 1);
        assertEquals("update_system", update.get("method").getAsString());
        // The rename carries the token the model holds for the gateway.
        assertEquals(model.getAuthToken(GATEWAY_IP), update.getAsJsonObject("params").get("token").getAsString());
        assertEquals("Living room", standIn.getState(GATEWAY_IP, "get_system").get("name").getAsString());
        // The still-open map's tag for the gateway shows the new name too.
        assertEquals("Living room", ((AccessPointDevice) nodes.getChildAt(0).getTag()).getName());
        ListView clients = gateway.findViewById(R.id.connectedClientsList);
        shadowOf(clients).populateItems();
        // populateItems lays out the rows so the first can be clicked. Either gateway client may
        // come first, and both show the gateway as their node.
        clients.performItemClick(clients.getChildAt(0), 0, 0);
        ClientDetailActivity client = MeshTestSupport.followStartedActivity(ClientDetailActivity.class);
        assertEquals("Living room", text(client, R.id.connectedNode));

        standIn.setAlive(NODE_IP, false);
        // Waits until the model marks the node not alive before opening its details, since the
        // forget button is checked next.
        assertTrue(MeshTestSupport.waitFor(() -> !model.getApMap().get(NODE_IP).isAlive(), 30));
        NodeDetailActivity node = open(nodes, NODE_IP);
        assertEquals(View.VISIBLE, node.findViewById(R.id.forgetButton).getVisibility());
        node.findViewById(R.id.forgetButton).performClick();
        // Forgetting takes effect at once: the screen finishes, and the model drops the node and
        // stores serial SN1002, all without polling.
        assertTrue(node.isFinishing());
        assertFalse(model.getApMap().containsKey(NODE_IP));
        assertTrue(model.getForgottenApList().contains("SN1002"));
        // Polls until the map shows only the gateway.
        assertTrue(MeshTestSupport.waitFor(() -> nodes.getChildCount() == 1, 10));
    }

    /**
     * Clicks the map view whose AccessPointDevice tag has the given IP, then returns the started
     * NodeDetailActivity. The loop does not stop at a match, but the two IPs here differ, so only
     * one click is made.
     */
    private static NodeDetailActivity open(RelativeLayout nodes, String ip) {
        for (int i = 0; i < nodes.getChildCount(); i++) {
            if (ip.equals(((AccessPointDevice) nodes.getChildAt(i).getTag()).getIp())) {
                nodes.getChildAt(i).performClick();
            }
        }
        return MeshTestSupport.followStartedActivity(NodeDetailActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
