package com.mivino.applibrary.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.Utilities;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.topology.MeshDevice;
import com.mivino.applibrary.api.events.DeviceListChangedEvent;
import com.mivino.applibrary.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the mesh as a ring of node images, gateway first at the top, with MapView drawing the
 * links between them. Tapping a node opens its detail screen, and the add button starts setup for
 * one more node.
 */
public class NetworkMapActivity extends BaseActivity<NetworkMapActivity> {

    private static final int NODE_SIZE_DP = 64;

    private MapView mapView;
    private RelativeLayout nodeLayout;
    private Button addNodeButton;
    private Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_map);
        mapView = (MapView) findViewById(R.id.mapView);
        nodeLayout = (RelativeLayout) findViewById(R.id.nodeLayout);
        addNodeButton = (Button) findViewById(R.id.addNodeButton);
        addNodeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted so the nodes are placed once the layout has its size.
        nodeLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshMap();
            }
        });

        subscription = getModel().getBus().register(DeviceListChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceListChangedEvent>() {
                    @Override
                    public void accept(DeviceListChangedEvent event) throws Exception {
                        refreshMap();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registering in onResume and disposing here keeps at most one live subscription at a
        // time.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Rebuilds one same-sized image per node, tagged with its device, which is what MapView reads
     * from the first RelativeLayout of its FrameLayout. Nodes are spread evenly on a ring starting
     * at the top, so two nodes stand one above the other as MapView's two-node arcs expect.
     */
    private void refreshMap() {
        HashMap<String, AccessPointDevice> apMap = getModel().getApMap();
        if (apMap == null) {
            return;
        }
        List<AccessPointDevice> devices = getModel().getOrderedSetByGatewayAp(apMap.values());
        int count = devices.size();
        int size = Utilities.dpToPixels(this, NODE_SIZE_DP);
        // Width and height are 0 until the first layout pass, which is why onResume posts the
        // first refresh.
        int centerX = nodeLayout.getWidth() / 2;
        int centerY = nodeLayout.getHeight() / 2;
        // With a single node the radius is 0 and that node sits in the centre; otherwise the ring
        // is inset by one node size from the shorter half-side so images stay inside the layout.
        // For example, a 1080x1600 px layout with 168 px nodes gives a centre of (540, 800) and a
        // radius of 540 - 168 = 372.
        float radius = count > 1 ? Math.min(centerX, centerY) - size : 0;

        // Refreshes happen on every resume and every device list change, so old images are removed
        // first to keep one image per device.
        nodeLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            AccessPointDevice device = devices.get(i);
            // Starting at -π/2 puts node 0, the gateway, at the top. Screen y grows downward, so
            // the ring runs clockwise: with 4 nodes they go top, right, bottom, left.
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            // The half-size offset centres each image on its ring point instead of putting its
            // top-left corner there.
            params.leftMargin = centerX + (int) (radius * Math.cos(angle)) - size / 2;
            params.topMargin = centerY + (int) (radius * Math.sin(angle)) - size / 2;

            ImageView nodeImage = new ImageView(this);
            nodeImage.setImageResource(Utilities.retrieveNodeDrawable(retrieveNodeRssi(device), device.isMyClientConnected()));
            nodeImage.setTag(device);
            nodeImage.setOnClickListener(this);
            nodeLayout.addView(nodeImage, params);
        }
        mapView.invalidate();
    }

    /**
     * The gateway has no uplink and gets the healthy colour; any other node is coloured by its
     * strongest mesh link, or healthy when it reports none.
     */
    private Long retrieveNodeRssi(AccessPointDevice device) {
        Long rssi = null;
        if (!device.isGatewayAp()) {
            for (MeshDevice meshDevice : Utilities.retrieveMeshNodeList(device.getDeviceList())) {
                if (rssi == null || meshDevice.getRssi() > rssi) {
                    rssi = meshDevice.getRssi();
                }
            }
        }
        return rssi;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == addNodeButton) {
            onAction(getModel().actionModel.getAdditionalNodeSetupAction());
        } else if (view.getTag() instanceof AccessPointDevice) {
            onAction(getModel().actionModel.getNodeDetailActivityAction((AccessPointDevice) view.getTag()));
        }
    }
}
