/*
 * Sets both access points in MeshStandIn to require a newer app version, then opens setup. It
 * checks that the app asks each one for its configuration and then goes no further. The search
 * ends on the no-access-point screen, and nothing is logged into or stored in the model.
 */
package com.mivino.applibrary.base;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static com.mivino.applibrary.MeshTestSupport.NODE_IP;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.ui.setup.NoApFoundStep1Fragment;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RefusedAccessPointTest {

    private MeshStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = new MeshStandIn();
        // the app is 1.4.0; both access points ask for a newer one before they may be managed
        standIn.setConfiguration("9.0.0", true);
        standIn.start();
        MeshTestSupport.joinWifi(MeshTestSupport.HOME_SSID);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void accessPointAskingForNewerAppIsNotManaged() throws Exception {
        Model model = ((ApiApplication) RuntimeEnvironment.getApplication()).getModel();
        final List<Object> ready = new CopyOnWriteArrayList<>();
        // Any ready event is collected so that its absence can be checked at the end.
        model.getBus().register(GatewayApReadyEvent.class).subscribe(ready::add);
        // Setup is the screen whose fragment shows the search's outcome.
        SetupSolutionPackActivity setup = Robolectric.buildActivity(SetupSolutionPackActivity.class).setup().get();

        // Waiting until both addresses have been asked for get_configuration shows that the
        // refusal comes after the check, not from an access point that could not be reached.
        assertTrue(MeshTestSupport.waitFor(() -> methods(GATEWAY_IP).contains("get_configuration")
                && methods(NODE_IP).contains("get_configuration"), 40));
        // the search runs out as if nothing had answered
        assertTrue(MeshTestSupport.waitFor(() -> setup.getSupportFragmentManager()
                .findFragmentById(R.id.solutionPackFramelayout) instanceof NoApFoundStep1Fragment, 60));

        // No gateway event, an empty access-point map and a dead gateway: the refused access
        // points leave no trace, and neither was sent a login.
        assertTrue(ready.isEmpty());
        assertTrue(model.getApMap().isEmpty());
        assertFalse(model.isGatewayApAlive());
        assertFalse(methods(GATEWAY_IP).contains("login"));
        assertFalse(methods(NODE_IP).contains("login"));
    }

    /**
     * Method names of the requests MeshStandIn recorded for the address, in the order its list
     * gives them.
     */
    private List<String> methods(String ip) {
        List<String> methods = new ArrayList<>();
        for (JsonObject request : standIn.getRequests(ip)) {
            methods.add(request.get("method").getAsString());
        }
        return methods;
    }
}
