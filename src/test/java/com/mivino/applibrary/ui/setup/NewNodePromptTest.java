/*
 * Checks that a node joining while MainActivity is open brings up a prompt to add it, and that
 * saying yes leads to the discovery step of setup for that node. The model is first made to treat
 * the gateway and the existing node as already discovered, so the new address is the only
 * undiscovered one. The prompt's text and the serial shown in setup tie the flow to the added
 * node.
 */
package com.mivino.applibrary.ui.setup;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static com.mivino.applibrary.MeshTestSupport.NODE_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.base.Model;
import com.mivino.applibrary.ui.MainActivity;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewNodePromptTest {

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
    public void nodeJoiningWhileMainMenuIsOpenIsOfferedForDiscovery() throws Exception {
        Model model = MeshTestSupport.waitForMesh(2, 3);
        // the first setup discovered the gateway and the node
        for (String ip : new String[]{GATEWAY_IP, NODE_IP}) {
            // All three places are updated together (the access point's own flag, the discovered
            // set and the undiscovered set), so no part of the model still counts these two as
            // new.
            model.getApMap().get(ip).setDiscovered(true);
            model.getDiscoveredApSet().add(ip);
            model.getUnDiscoveredApSet().remove(ip);
        }
        Robolectric.buildActivity(MainActivity.class).setup();

        // The new access point's index is the number of access points before it, so with two
        // before it serial() gives "SN" + (1000 + 2 + 1) = SN1003, the serial checked at the end.
        standIn.addNode("127.0.0.4");
        assertTrue(MeshTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 40));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("A new access point was found. Do you want to add it to your network now?",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button: the yes to adding the node now.
        prompt.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SetupSolutionPackActivity setup = MeshTestSupport.followStartedActivity(SetupSolutionPackActivity.class);
        // Waits for both the step fragment and the serial text, since the fragment can be in place
        // before it shows the new node's serial.
        assertTrue(MeshTestSupport.waitFor(() -> step(setup) instanceof NewDeviceDiscoverFragment
                && ((TextView) setup.findViewById(R.id.deviceSerialNoTextView)).getText().toString().contains("SN1003"), 10));
    }

    private static Fragment step(SetupSolutionPackActivity setup) {
        return setup.getSupportFragmentManager().findFragmentById(R.id.solutionPackFramelayout);
    }
}
