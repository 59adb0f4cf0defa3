/*
 * Drives a node rename through the login flow. The first rename finds no token, so
 * NodeDetailActivity starts LoginActivity for a result, and the rename must complete once login
 * returns RESULT_OK. A wrong password must keep the login screen open with an error toast. After
 * MeshStandIn invalidates its tokens, a second rename must succeed without any new login screen.
 * Each rename is verified through the node's stored name and the token on the last recorded
 * request.
 */
package com.mivino.applibrary.ui;

import static com.mivino.applibrary.MeshTestSupport.NODE_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.base.Model;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
    public void loginScreenTakesTheRightPasswordAndTheInterruptedRenameIsSentAgain() throws Exception {
        // waitForMesh returns the app's Model, whose AP map supplies the node passed to the detail
        // screen.
        Model model = MeshTestSupport.waitForMesh(2, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NodeDetailActivity.class)
                .putExtra(NodeDetailActivity.EXTRA_DEVICE, model.getApMap().get(NODE_IP));
        ActivityController<NodeDetailActivity> nodeController = Robolectric.buildActivity(NodeDetailActivity.class, intent).setup();
        NodeDetailActivity node = nodeController.get();

        // the app holds no token of this node yet, so the rename asks for its login
        rename(node, "Attic");
        ShadowActivity.IntentForResult loginRequest = shadowOf(node).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), loginRequest.intent.getComponent().getClassName());
        // The node screen is paused before the login screen is built, matching Android's lifecycle
        // where the caller pauses when the started activity appears.
        nodeController.pause();
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class, loginRequest.intent).setup();
        LoginActivity login = loginController.get();

        logIn(login, "wrong");
        assertTrue(MeshTestSupport.waitFor(() -> "Wrong Username or Password".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(login.isFinishing());
        // The empty password is the one this test expects the node to accept for admin.
        logIn(login, "");
        assertTrue(MeshTestSupport.waitFor(login::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Login is torn down, then its result is delivered and the node screen resumed: the order
        // Android follows when a for-result activity returns.
        loginController.pause().stop().destroy();
        shadowOf(node).receiveResult(loginRequest.intent, Activity.RESULT_OK, null);
        nodeController.resume();
        assertTrue(MeshTestSupport.waitFor(() -> "Attic".equals(text(node, R.id.nodeName)), 10));
        assertEquals("Attic", standIn.getState(NODE_IP, "get_system").get("name").getAsString());
        // The token on the last update_system request must equal the one the model now holds for
        // the node, so the retried rename used the token from this login.
        assertEquals(model.getAuthToken(NODE_IP), lastUpdate().getAsJsonObject("params").get("token").getAsString());

        // a token the node no longer accepts: the stored credentials log in again and the rename is resent
        standIn.invalidateTokens();
        rename(node, "Loft");
        assertTrue(MeshTestSupport.waitFor(() -> "Loft".equals(text(node, R.id.nodeName)), 10));
        assertEquals("Loft", standIn.getState(NODE_IP, "get_system").get("name").getAsString());
        assertEquals(model.getAuthToken(NODE_IP), lastUpdate().getAsJsonObject("params").get("token").getAsString());
        // The only for-result start was consumed above, so null here means the re-login after
        // invalidateTokens happened without asking the user.
        assertNull(shadowOf(node).getNextStartedActivityForResult());
    }

    /**
     * Returns the newest request recorded for the node and fails unless it is update_system; with
     * no requests, get(-1) throws.
     */
    private JsonObject lastUpdate() {
        List<JsonObject> requests = standIn.getRequests(NODE_IP);
        JsonObject last = requests.get(requests.size() - 1);
        assertEquals("update_system", last.get("method").getAsString());
        return last;
    }

    private static void rename(NodeDetailActivity node, String name) {
        shadowOf(node).clickMenuItem(R.id.menu_edit_ap);
        ((EditText) node.findViewById(R.id.nodeNameEditText)).setText(name);
        shadowOf(node).clickMenuItem(R.id.menu_save_ap);
    }

    /**
     * Always uses the admin user; only the password varies between calls.
     */
    private static void logIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.username)).setText("admin");
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
