/*
 * Opens the network map from the main menu. It checks that one view is laid out per access point,
 * gateway first, each tagged with its AccessPointDevice. It then draws MapView into a bitmap and
 * counts linkGreen pixels to confirm the link arcs are drawn, and checks that tapping the node
 * opens NodeDetailActivity for it. @GraphicsMode NATIVE makes Robolectric render real pixels,
 * which the colour count needs.
 */
package com.mivino.applibrary.ui;

import static com.mivino.applibrary.MeshTestSupport.GATEWAY_IP;
import static com.mivino.applibrary.MeshTestSupport.NODE_IP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.mivino.applibrary.MeshTestSupport;
import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.standin.MeshStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkMapTest {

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
    public void mapDrawsEveryNodeLinkedToTheGatewayAndOpensNodeDetails() throws Exception {
        MeshTestSupport.waitForMesh(2, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.myNetworkMap).performClick();
        NetworkMapActivity map = MeshTestSupport.followStartedActivity(NetworkMapActivity.class);
        RelativeLayout nodes = map.findViewById(R.id.nodeLayout);

        // Also waits for the second child to have a width, so layout has completed before the map
        // is drawn.
        assertTrue(MeshTestSupport.waitFor(() -> nodes.getChildCount() == 2 && nodes.getChildAt(1).getWidth() > 0, 10));
        assertEquals(GATEWAY_IP, ((AccessPointDevice) nodes.getChildAt(0).getTag()).getIp());
        assertEquals(NODE_IP, ((AccessPointDevice) nodes.getChildAt(1).getTag()).getIp());

        MapView mapView = map.findViewById(R.id.mapView);
        // The bitmap takes MapView's size, which is nonzero only once the layout waited for above
        // has run.
        Bitmap picture = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(picture));
        // the arcs between the gateway and the node take the colour of their mesh link
        int linkGreen = map.getResources().getColor(R.color.linkGreen);
        int linkPixels = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                // Only exact colour matches count, so blended edge pixels are missed; more than
                // 100 exact pixels is taken as proof the arcs were drawn.
                linkPixels += picture.getPixel(x, y) == linkGreen ? 1 : 0;
            }
        }
        assertTrue(linkPixels > 100);

        nodes.getChildAt(1).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NodeDetailActivity.class.getName(), details.getComponent().getClassName());
        // The EXTRA_DEVICE passed to the details must be the clicked child's node.
        assertEquals(NODE_IP, ((AccessPointDevice) details.getParcelableExtra(NodeDetailActivity.EXTRA_DEVICE)).getIp());
    }
}
