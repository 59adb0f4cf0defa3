/*
 * Follow-up Wi-Fi setup step that shows only a continue button, with cancel hidden, and finishes
 * the current step when it is pressed. On resume it clears SetupSolutionPackActivity.block. Like
 * WifiConnectionInfoFragment, it leaves through the previous or next step once Wi-Fi is connected.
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

public class WifiConnectionInfoFragment1 extends BaseFragment<WifiConnectionInfoFragment1> implements SetupManager.FragmentCallback, View.OnClickListener {
    private SetupManager setupManager;
    private Button continueButton;
    private Button cancelButton;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_no_wifi_connection1, container, false);

        continueButton = (Button)v.findViewById(R.id.continueButton);
        cancelButton = (Button)v.findViewById(R.id.cancelButton);
        // Cancel stays hidden and has no listener, so continue is the only way forward from the
        // button row.
        cancelButton.setVisibility(View.GONE);
        continueButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void setSetupManager(SetupManager setupManager) {
        this.setupManager = setupManager;
    }

    @Override
    public void onResume() {
        if (null != setupManager) {
            setupManager.onFragmentResumed(this);
        }
        super.onResume();
        // Clears the flag that WifiConnectionInfoFragment sets while it is shown.
        SetupSolutionPackActivity.block = false;
        checkWifiConnectionChange();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != setupManager) {
            setupManager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(outState);
    }

    private void checkWifiConnectionChange() {
        // Like the lifecycle hooks, this is skipped when no setupManager has been set.
        if (null != setupManager && NetworkUtilities.isConnectedWifi(getActivity())) {
            // Falls forward to the next step when going back is not possible.
            if(!setupManager.gotoPreviousStep()){
                setupManager.replaceWithNextStep();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view == continueButton){
            if(null != setupManager) {
                // Continue ends the step through the manager; without one the press does nothing.
                setupManager.finishCurrentStep();
            }
        }
    }
}
