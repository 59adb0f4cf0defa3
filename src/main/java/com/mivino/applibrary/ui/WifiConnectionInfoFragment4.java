/*
 * Presents a setup-wizard step from fragment_no_wifi_connection4 in which only the continue button
 * is visible. Flow control goes through a SetupManager that may be null. On resume the manager is
 * notified and a screen view named "WifiConnectionInfoFragment4" is sent through
 * GoogleAnalyticsHelper. The fragment then checks Wi-Fi: when connected it replaces the current
 * step with "step_search_ap". Without a connection, a continue tap finishes the step instead.
 */
package com.mivino.applibrary.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.ui.setup.SetupManager;
import com.mivino.applibrary.util.NetworkUtilities;

public class WifiConnectionInfoFragment4 extends BaseFragment<WifiConnectionInfoFragment4> implements SetupManager.FragmentCallback, View.OnClickListener {

    /**
     * Supplied through setSetupManager and possibly null; all uses are guarded, so without it the
     * screen shows but cannot advance.
     */
    private SetupManager setupManager;

    private Button cancelButton;
    private Button continueButton;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_no_wifi_connection4, container, false);

        continueButton = (Button)root.findViewById(R.id.continueButton);
        cancelButton = (Button)root.findViewById(R.id.cancelButton);

        cancelButton.setVisibility(View.GONE);

        continueButton.setOnClickListener(this);


        return root;
    }

    @Override
    public void setSetupManager(SetupManager setupManager) {
        this.setupManager = setupManager;
    }

    @Override
    public void onResume() {
        if (setupManager != null) {
            // Notified before the Wi-Fi check further down, since that check can replace the
            // current step.
            setupManager.onFragmentResumed(this);
        }
        super.onResume();

        // Sent on every resume, after super.onResume, under a fixed screen name.
        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(), "WifiConnectionInfoFragment4");

        // Repeated on each resume, so connecting while the fragment is paused skips ahead on
        // return without a tap.
        checkWifiConnectionChange();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (setupManager != null) {
            setupManager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(outState);
    }

    private void checkWifiConnectionChange() {
        // check if we are already connected ...
        if(NetworkUtilities.isConnectedWifi(getActivity())) {
            if(setupManager != null) {
                // replace current step
                setupManager.replaceCurrentStep("step_search_ap");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Matched by reference; only the continue button carries this listener.
        if (v == continueButton) {
            if(setupManager != null) {
                setupManager.finishCurrentStep();
            }
        }
    }
}
