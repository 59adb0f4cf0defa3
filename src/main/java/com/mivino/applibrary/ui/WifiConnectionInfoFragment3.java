/*
 * Shows a setup-wizard step from fragment_no_wifi_connection3 with the cancel button hidden, so
 * continue is the only visible button. A possibly null SetupManager, set through setSetupManager,
 * receives resume and save-state notifications. On each resume the fragment clears
 * SetupSolutionPackActivity.block and looks at the Wi-Fi state. A connected device has its current
 * step swapped for "step_search_ap". A tap on continue instead finishes the step.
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

public class WifiConnectionInfoFragment3 extends BaseFragment<WifiConnectionInfoFragment3> implements SetupManager.FragmentCallback, View.OnClickListener {

    /**
     * Stays null until setSetupManager is called; each call into it is null-checked, so an unset
     * manager makes resume and clicks do nothing beyond the UI.
     */
    private SetupManager setupManager;

    private Button cancelButton;
    private Button continueButton;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_no_wifi_connection3, container, false);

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
        // Reported before the connectivity check so the manager knows this fragment before the
        // step may be replaced.
        if (setupManager != null) {
            setupManager.onFragmentResumed(this);
        }
        super.onResume();
        SetupSolutionPackActivity.block = false;
        // Checked on every resume rather than once, so a Wi-Fi connection made while the fragment
        // was paused moves the flow on when it returns.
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
        // Buttons are told apart by reference; cancel never gets a listener, so only continue
        // reaches this branch.
        if (v == continueButton) {
            if(setupManager != null) {
                setupManager.finishCurrentStep();
            }
        }
    }
}
