/*
 * Starts a MeshStandIn on the home Wi-Fi, waits for the app's Model to see the mesh, and opens
 * client details from the my-clients list. It checks the fields shown for the gateway's client. It
 * checks that an empty rename is refused with a dialog, while a real one lands in user preferences
 * and the list row. It checks that a client gone offline can be forgotten, leaving both the Model
 * and the list. The helpers find a row by the client's MAC and read texts by view id.
 */
package com.mivino.applibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.base.Model;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClientDetailTest {

    private MeshStandIn standIn;

    /**
     * Each test gets its own standIn, started and joined to the home network before the app looks
     * for the mesh.
     */
    @Before
    public void startStandIn() throws Exception {
        standIn = MeshTestSupport.startStandIn();
        MeshTestSupport.joinWifi(MeshTestSupport.HOME_SSID);
    }

    /**
     * Stops the standIn so it does not outlive the test that started it.
     */
    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void detailsShowTheClientRenameIsStoredAndOfflineClientIsForgotten() throws Exception {
        Model model = MeshTestSupport.waitForMesh(2, 3);
        // Taking the node's client offline this early lets its last-seen time age during the rest
        // of the test, which the forget step at the end depends on.
        standIn.setClientOnline(MeshStandIn.NODE_CLIENT_MAC, false);
        // two polls apart, the stand-in's counters give 250000 bytes a second
        assertTrue(MeshTestSupport.waitFor(() -> "1.9074".equals(model.getClientMap().get(MeshStandIn.GATEWAY_CLIENT_MAC).getDataRate()), 20));
        // The data rate must settle before the list opens, since the detail screen's rate line is
        // asserted below with the same value.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.myClients).performClick();
        MyClientsActivity clients = MeshTestSupport.followStartedActivity(MyClientsActivity.class);
        // Rows of detailList are Client items identified by their STA device MAC, which position()
        // relies on.
        ListView list = clients.findViewById(R.id.detailList);

        ClientDetailActivity laptop = open(list, MeshStandIn.GATEWAY_CLIENT_MAC);
        assertEquals("Laptop", text(laptop, R.id.deviceName));
        assertEquals("02:00:00:00:10:01", text(laptop, R.id.mac));
        assertEquals("192.168.1.10", text(laptop, R.id.ipAddressTextView));
        assertEquals("5 GHz", text(laptop, R.id.frequency));
        assertEquals("Node 1", text(laptop, R.id.connectedNode));
        assertEquals("1.9074 Mbps", text(laptop, R.id.dataRate));
        assertEquals("Online", text(laptop, R.id.status));

        // An empty name must be refused with an error dialog. It is dismissed so it no longer
        // covers the screen during the valid rename.
        rename(laptop, "");
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("The device name cannot be empty.", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.dismiss();
        rename(laptop, "Work laptop");
        assertEquals("Work laptop", text(laptop, R.id.deviceName));
        // The new name is kept in model.userPreferences keyed by MAC. The list row shows it only
        // later, hence the polling wait next.
        assertEquals("Work laptop", model.userPreferences.getClientName(MeshStandIn.GATEWAY_CLIENT_MAC));
        assertTrue(MeshTestSupport.waitFor(() -> "Work laptop".equals(rowName(list, MeshStandIn.GATEWAY_CLIENT_MAC)), 10));

        // 15 s after the last topology that named it, the client counts as offline
        assertTrue(MeshTestSupport.waitFor(() -> model.getLeftTime(model.getClientMap().get(MeshStandIn.NODE_CLIENT_MAC).getLastSeenDate()) > 16, 40));
        // The wait above requires more than 16 seconds since last seen, past the 15 s limit, so
        // the detail screen must now report Offline.
        ClientDetailActivity phone = open(list, MeshStandIn.NODE_CLIENT_MAC);
        assertEquals("Offline", text(phone, R.id.status));
        phone.findViewById(R.id.forgotDeviceButton).performClick();
        assertTrue(phone.isFinishing());
        assertFalse(model.getClientMap().containsKey(MeshStandIn.NODE_CLIENT_MAC));
        assertTrue(model.getForgottenClientList().contains(MeshStandIn.NODE_CLIENT_MAC));
        assertTrue(MeshTestSupport.waitFor(() -> list.getCount() == 2 && rowName(list, MeshStandIn.NODE_CLIENT_MAC) == null, 10));
    }

    /**
     * Clicks the row holding the given MAC and returns the detail activity that click started. The
     * MAC must be listed, since position() gives -1 otherwise.
     */
    private static ClientDetailActivity open(ListView list, String mac) {
        int position = position(list, mac);
        list.performItemClick(list.getChildAt(position), position, 0);
        return MeshTestSupport.followStartedActivity(ClientDetailActivity.class);
    }

    /**
     * Opens the edit field through menu_edit_client, checks that it became visible, types the name
     * and saves. Idling afterwards lets the dialog or update posted by the save run.
     */
    private static void rename(ClientDetailActivity activity, String name) {
        shadowOf(activity).clickMenuItem(R.id.menu_edit_client);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deviceNameEditText).getVisibility());
        ((EditText) activity.findViewById(R.id.deviceNameEditText)).setText(name);
        shadowOf(activity).clickMenuItem(R.id.menu_save_client);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * populateItems lays out the rows so getChildAt lines up with getItemAtPosition. Returns the
     * first row whose client's STA MAC equals mac, or -1 when none does.
     */
    private static int position(ListView list, String mac) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getCount(); i++) {
            if (mac.equals(((Client) list.getItemAtPosition(i)).getStaDevice().getMac())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the device name shown in mac's row, or null when no row has it; the final wait uses
     * the null to see that the forgotten client is gone.
     */
    private static String rowName(ListView list, String mac) {
        int position = position(list, mac);
        return position < 0 ? null : ((TextView) list.getChildAt(position).findViewById(R.id.deviceName)).getText().toString();
    }

    private static String text(ClientDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
