/*
 * Displays one setup-wizard step by inflating fragment_no_wifi_connection2 with only its continue
 * button visible. The fragment is driven by a SetupManager, which is injected via setSetupManager
 * and may be null. On each resume the fragment reports itself to the manager, clears
 * SetupSolutionPackActivity.block, then checks Wi-Fi. If Wi-Fi is already connected, the current
 * step is replaced with "step_search_ap". Otherwise tapping continue finishes the step.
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
import com.mivino.applibrary.ui.setup.SetupManager;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;
import com.mivino.applibrary.util.NetworkUtilities;

public class WifiConnectionInfoFragment2 extends BaseFragment<WifiConnectionInfoFragment2> implements SetupManager.FragmentCallback, View.OnClickListener {

    /**
     * Injected by the setup flow and may stay null; every use below is guarded, so without it the
     * screen renders but nothing advances.
     */
    private SetupManager setupManager;

    private Button cancelButton;
    private Button continueButton;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_no_wifi_connection2, container, false);

        continueButton = (Button)root.findViewById(R.id.continueButton);
        cancelButton = (Button)root.findViewById(R.id.cancelButton);

        // Hidden, which leaves continue as the only visible button on this screen.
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
        // The manager hears of this fragment before the Wi-Fi check below, which may replace the
        // step.
        if (setupManager != null) {
            setupManager.onFragmentResumed(this);
        }
        super.onResume();
        SetupSolutionPackActivity.block = false;
        // Runs on each resume, so a connection made while the fragment was paused is acted on as
        // soon as it comes back.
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
        // Identity comparison; only the continue button has this fragment as its click listener.
        if (v == continueButton) {
            if(setupManager != null) {
                setupManager.finishCurrentStep();
            }
        }
    }
}
