package com.mivino.applibrary.ui.setup;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static com.mivino.applibrary.MeshTestSupport.NODE_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.base.Model;
import com.mivino.applibrary.ui.MainActivity;
import com.mivino.applibrary.ui.NetworkMapActivity;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AddNodeTest {

    private static final String NEW_NODE_IP = "127.0.0.4";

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

    /** With the gateway and the node set up, opens the map and presses add node: placement step 3 shows. */
    static ActivityController<SetupSolutionPackActivity> openPlacement(Model model) throws Exception {
        // the first setup discovered the gateway and the node
        for (String ip : new String[]{GATEWAY_IP, NODE_IP}) {
            // Updates all three places the Model tracks discovery so they agree, as if a first
            // setup had found both devices.
            model.getApMap().get(ip).setDiscovered(true);
            model.getDiscoveredApSet().add(ip);
            model.getUnDiscoveredApSet().remove(ip);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.myNetworkMap).performClick();
        // Robolectric records started activities instead of launching them, so the map screen is
        // built from the intent MainActivity started.
        ActivityController<NetworkMapActivity> map = Robolectric.buildActivity(NetworkMapActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        map.get().findViewById(R.id.addNodeButton).performClick();
        map.pause();
        Intent placement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetupSolutionPackActivity.class.getName(), placement.getComponent().getClassName());
        ActivityController<SetupSolutionPackActivity> setup = Robolectric.buildActivity(SetupSolutionPackActivity.class, placement).setup();
        // Setup reaches placement step 3 asynchronously, so the current fragment is polled with
        // limit 5.
        assertTrue(MeshTestSupport.waitFor(() -> step(setup.get()) instanceof PlacementStep3Fragment, 5));
        return setup;
    }

    @Test
    public void mapStartsPlacementAndAJoiningNodeIsFoundAndLabelled() throws Exception {
        Model model = MeshTestSupport.waitForMesh(2, 3);
        SetupSolutionPackActivity setup = openPlacement(model).get();

        standIn.addNode(NEW_NODE_IP);
        // The joining node must be discovered and shown with serial SN1003 before labelling; the
        // larger limit of 40 leaves time for discovery.
        assertTrue(MeshTestSupport.waitFor(() -> step(setup) instanceof NewDeviceDiscoverFragment
                && ((TextView) setup.findViewById(R.id.deviceSerialNoTextView)).getText().toString().contains("SN1003"), 40));
        // The proposed default label numbers the new device as the third node.
        assertEquals("Node 3", ((RadioButton) setup.findViewById(R.id.deviceLabelRadio)).getText().toString());
        setup.findViewById(R.id.otherRadio).performClick();
        ((EditText) setup.findViewById(R.id.deviceLabelEditText)).setText("Office");
        setup.findViewById(R.id.continueButton).performClick();

        assertTrue(MeshTestSupport.waitFor(() -> "Office".equals(model.getApMap().get(NEW_NODE_IP).getName()), 20));
        assertEquals("Office", standIn.getState(NEW_NODE_IP, "get_system").get("name").getAsString());
        // every node of the mesh is found and labelled, and consent is not yet given: setup goes on to the consent step
        assertTrue(MeshTestSupport.waitFor(() -> step(setup) instanceof ConsentApprovalFragment, 10));
    }

    /**
     * Returns whatever fragment fills solutionPackFramelayout, or null if none, so instanceof
     * checks identify the current setup step.
     */
    static Fragment step(SetupSolutionPackActivity setup) {
        return setup.getSupportFragmentManager().findFragmentById(R.id.solutionPackFramelayout);
    }
}
