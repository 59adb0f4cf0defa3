/*
 * Runs the setup wizard against a gateway whose get_system reports factory default network
 * settings. The flow covers naming the first node, leaving the second node unchanged, data-sharing
 * consent, and replacing the default SSID and password, and it ends on MainActivity. Each step is
 * the fragment in solutionPackFramelayout, driven through helpers that click, idle the main looper
 * and read text. A missing view reads as an empty string, so waits can poll across step changes.
 * The gateway's received JSON-RPC requests and stored state are read back to check what the wizard
 * wrote and what it did not.
 */
package com.mivino.applibrary.ui.setup;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static com.mivino.applibrary.MeshTestSupport.NODE_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.events.GatewayApReadyEvent;
import com.mivino.applibrary.base.ApiApplication;
import com.mivino.applibrary.base.Model;
import com.mivino.applibrary.ui.MainActivity;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {

    private MeshStandIn standIn;
    private SetupSolutionPackActivity setup;

    @Before
    public void startStandIn() throws Exception {
        // Constructed here instead of through MeshTestSupport, so the placeholder flag is in place
        // before start() and before any get_system request is answered.
        standIn = new MeshStandIn();
        // a gateway still on its factory network settings
        standIn.setDefaultPlaceholder(true);
        standIn.start();
        MeshTestSupport.joinWifi(MeshTestSupport.HOME_SSID);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void labelConsentAndDefaultSsidLeadToMainMenu() throws Exception {
        ApiApplication app = (ApiApplication) RuntimeEnvironment.getApplication();
        Model model = app.getModel();
        final List<Object> ready = new CopyOnWriteArrayList<>();
        model.getBus().register(GatewayApReadyEvent.class).subscribe(ready::add);
        // Waits for the gateway event and for NODE_IP in the AP map, so both nodes are known
        // before setup opens.
        assertTrue(MeshTestSupport.waitFor(() -> !ready.isEmpty() && model.getApMap().containsKey(NODE_IP), 40));
        setup = Robolectric.buildActivity(SetupSolutionPackActivity.class, new Intent(app, SetupSolutionPackActivity.class)).setup().get();

        // the first newly found node is the gateway: the user names it
        assertTrue(MeshTestSupport.waitFor(() -> text(R.id.deviceSerialNoTextView).contains("SN1001"), 20));
        assertEquals("Node 1", text(R.id.deviceLabelRadio));
        // otherRadio is chosen before typing so that the typed label, not the default one, is the
        // label continue sends.
        click(R.id.otherRadio);
        ((EditText) view(R.id.deviceLabelEditText)).setText("Hall");
        click(R.id.continueButton);
        // The rename is checked in the gateway's stored get_system state, which update_system
        // writes its params into.
        assertTrue(MeshTestSupport.waitFor(() -> standIn.getState(GATEWAY_IP, "get_system").get("name").getAsString().equals("Hall"), 20));
        JsonObject update = request(GATEWAY_IP, "update_system").get(0).getAsJsonObject("params");
        // The update must carry the token the model holds for the gateway; a token unknown to that
        // access point is answered with an error instead of a change.
        assertEquals(model.getAuthToken(GATEWAY_IP), update.get("token").getAsString());

        // then the second node, which the user leaves as it is
        assertTrue(MeshTestSupport.waitFor(() -> text(R.id.deviceSerialNoTextView).contains("SN1002"), 20));
        // cancelButton leaves the second node's name as it is.
        click(R.id.cancelButton);

        assertTrue(MeshTestSupport.waitFor(() -> current() instanceof ConsentApprovalFragment, 20));
        // Yes and then continue; the check of is_dc_enabled two steps on shows that the consent
        // reached the gateway's stats.
        click(R.id.consentYes);
        click(R.id.continueButton);
        assertTrue(MeshTestSupport.waitFor(() -> current() instanceof DefaultSsidSettingFragment, 20));
        assertTrue(standIn.getState(GATEWAY_IP, "get_stats").get("is_dc_enabled").getAsBoolean());

        assertEquals(MeshTestSupport.HOME_SSID, text(R.id.ssidName));
        // An empty name and then mismatched passwords each raise an error dialog, which shownError
        // reads and dismisses; the step stays and no update_my_network request is sent.
        enter("", "newpass123", "newpass123");
        assertEquals(setup.getString(R.string.network_name_cannot_be_empty), shownError());
        enter("NewHome", "newpass123", "newpass124");
        assertEquals(setup.getString(R.string.passwords_not_match), shownError());
        assertTrue(current() instanceof DefaultSsidSettingFragment);
        assertTrue(request(GATEWAY_IP, "update_my_network").isEmpty());

        // A valid entry moves on to the warning step, and only that step's continue finishes setup
        // with the new name and password stored in get_my_network.
        enter("NewHome", "newpass123", "newpass123");
        assertTrue(MeshTestSupport.waitFor(() -> current() instanceof DefaultSsidWarningFragment, 20));
        click(R.id.continueButton);
        assertTrue(MeshTestSupport.waitFor(setup::isFinishing, 20));
        JsonObject myNetwork = standIn.getState(GATEWAY_IP, "get_my_network");
        assertEquals("NewHome", myNetwork.get("name").getAsString());
        assertEquals("newpass123", myNetwork.get("password").getAsString());
        MeshTestSupport.followStartedActivity(MainActivity.class);
    }

    private Fragment current() {
        return setup.getSupportFragmentManager().findFragmentById(R.id.solutionPackFramelayout);
    }

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    /** The text of a view of the current step, "" while the step has no such view. */
    private String text(int id) {
        Fragment fragment = current();
        // The fragment and its view can both be missing while a step is being swapped; instanceof
        // also turns a missing or non-text view into "".
        View view = fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    private void click(int id) {
        view(id).performClick();
        // Idling after the click runs posted work, such as fragment transactions and dialogs,
        // before the caller looks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enter(String ssid, String password, String confirmation) {
        ((EditText) view(R.id.ssidName)).setText(ssid);
        ((EditText) view(R.id.password)).setText(password);
        ((EditText) view(R.id.confirmPassword)).setText(confirmation);
        // All three fields are set before continue, so validation sees the new values together.
        click(R.id.continueButton);
    }

    /** The message of the error dialog on screen; the user then presses OK. */
    private String shownError() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Pressing button1 dismisses the dialog, so a later call that finds this stale dialog
        // fails on isShowing instead of returning old text.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private List<JsonObject> request(String ip, String method) {
        List<JsonObject> found = new ArrayList<>();
        // Whole requests are kept, with method and params, oldest first; callers pick out params
        // themselves.
        for (JsonObject request : standIn.getRequests(ip)) {
            if (request.get("method").getAsString().equals(method)) {
                found.add(request);
            }
        }
        return found;
    }
}
