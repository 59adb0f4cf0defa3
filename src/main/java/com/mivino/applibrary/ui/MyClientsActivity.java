/*
 * Lists the current access point's clients from the model's client map and, when a row is tapped,
 * runs the model's client action for it. The adapter's list is refilled on the main thread by
 * refreshUi, which runs on every resume and on every DeviceListChangedEvent from the model's bus.
 * The bus subscription lasts only from onResume to onPause, so changes made while paused appear
 * through the refresh on the next resume.
 */
package com.mivino.applibrary.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.Client;
import com.mivino.applibrary.api.entities.Entity;
import com.mivino.applibrary.api.events.DeviceListChangedEvent;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.DeviceListArrayAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * List all of the devices that are connected to current AccessPoint
 */


public class MyClientsActivity extends BaseActivity<MyClientsActivity> implements AdapterView.OnItemClickListener {
    public DeviceListArrayAdapter<AccessPointDevice> adapter = null;
    private ListView listView;
    /**
     * Passed to the adapter; refreshUi clears and refills this same list rather than replacing it,
     * then notifies the adapter.
     */
    List<Client> clientList = new ArrayList<>();
    private TextView emptyView;
    private Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_clients);
        listView = (ListView) findViewById(R.id.detailList);

        emptyView = (TextView) findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);

        clientList.addAll(getModel().getClientMap().values());
        adapter = new DeviceListArrayAdapter<>(this, R.layout.activity_device_detail_list_item, clientList, getModel().getGuestNetworkName());
        listView.setAdapter(adapter);
    }


    private void refreshUi() {
        // Posting to the main looper means refreshUi can be called from any thread, while the list
        // and adapter are changed only on the UI thread.
        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                clientList.clear();
                clientList.addAll(getModel().getClientMap().values());
                adapter.notifyDataSetChanged();
                listView.invalidateViews();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUi();

        subscription = getModel().getBus().register(DeviceListChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceListChangedEvent>() {
                    @Override
                    public void accept(DeviceListChangedEvent event) throws Exception {
                        refreshUi();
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

        if (subscription != null) {
            // Pairs with the subscribe in onResume, so at most one subscription is live and no
            // refresh runs while the activity is paused.
            subscription.dispose();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Rows are cast to Client before the model is asked for their action, so every row must
        // hold a Client.
        Entity entity = (Entity) listView.getItemAtPosition(i);
        onAction(getModel().actionModel.getClientActivityAction((Client)entity));
    }
}
