/*
 * Checks the client list opened from the main menu. All three clients must appear with full signal
 * bars, and the guest tablet's row must show its network name. When MeshStandIn marks the phone
 * offline, the phone's row must change to an offline line and the empty-bar icon, while the
 * laptop's row stays as it was. Tapping the phone row must start ClientDetailActivity carrying the
 * phone's Client parcel.
 */
package com.mivino.applibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyClientsTest {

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
    public void listShowsClientsGoingOfflineAndOpensDetails() throws Exception {
        MeshTestSupport.waitForMesh(2, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.myClients).performClick();
        MyClientsActivity clients = MeshTestSupport.followStartedActivity(MyClientsActivity.class);
        ListView list = clients.findViewById(R.id.detailList);

        // Polls until each of the three names has a row, since the rows are not filled when the
        // screen first opens.
        assertTrue(MeshTestSupport.waitFor(() -> row(list, "Laptop") != null && row(list, "Phone") != null
                && row(list, "Guest tablet") != null, 10));
        for (String name : new String[]{"Laptop", "Phone", "Guest tablet"}) {
            // rssi -550 is a full-strength signal
            assertEquals(R.drawable.wireless_bar_4, bars(row(list, name)));
        }
        // A client online on the main network hides its last-seen line; the guest client instead
        // uses that line for its network name in brackets.
        assertEquals(View.INVISIBLE, row(list, "Laptop").findViewById(R.id.lastSeen).getVisibility());
        assertEquals("(HomeNet-Guest)", lastSeen(row(list, "Guest tablet")));

        standIn.setClientOnline(MeshStandIn.NODE_CLIENT_MAC, false);
        // Only the prefix is compared, because the rest of the offline line varies.
        assertTrue(MeshTestSupport.waitFor(() -> lastSeen(row(list, "Phone")).startsWith("offline - Last seen"), 40));
        assertEquals(R.drawable.wireless_bar, bars(row(list, "Phone")));
        // The laptop row is unchanged, so only the phone was marked offline.
        assertEquals(View.INVISIBLE, row(list, "Laptop").findViewById(R.id.lastSeen).getVisibility());

        View phone = row(list, "Phone");
        // performItemClick needs the row's position among the list's children, which indexOfChild
        // supplies.
        list.performItemClick(phone, list.indexOfChild(phone), 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClientDetailActivity.class.getName(), details.getComponent().getClassName());
        Client client = details.getParcelableExtra(ClientDetailActivity.CLIENT_ITEM_EXTRA);
        assertEquals(MeshStandIn.NODE_CLIENT_MAC, client.getStaDevice().getMac());
    }

    /**
     * populateItems lays out the adapter's rows as child views so getChildAt can see them. It runs
     * on every call, so each lookup reflects the adapter's latest data. Returns null when no row
     * shows the name, which the polling lambdas rely on while rows are still missing.
     */
    private static View row(ListView list, String name) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.deviceName)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Returns the resource ID the signal icon's background was created from, for comparison with
     * the wireless_bar drawables.
     */
    private static int bars(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.signalStrengthImageView)).getBackground()).getCreatedFromResId();
    }

    private static String lastSeen(View row) {
        return ((TextView) row.findViewById(R.id.lastSeen)).getText().toString();
    }
}
