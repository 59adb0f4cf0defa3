/*
 * Asks a yes/no question about the solution pack. Yes finishes the current activation step; No
 * opens Configuration.HOME_PAGE and the supported-devices text opens
 * Configuration.SUPPORTED_DEVICE_LIST, both through the action model. Resume and save-state events
 * go to the ActivationManager when one is set, and each resume clears
 * SetupSolutionPackActivity.block.
 */
package com.mivino.applibrary.ui.activation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;

public class SolutionPackInfoFragment extends BaseFragment implements View.OnClickListener, ActivationManager.FragmentCallback {

    Button cancelButton;
    Button continueButton;
    private ActivationManager manager;
    private TextView supportedDevicesTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fragment_solution_pack, container, false);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        supportedDevicesTextView = (TextView) view.findViewById(R.id.supportedDevicesTextView);
        continueButton = (Button) view.findViewById(R.id.continueButton);
        // Both buttons stay visible and are relabelled as answers, unlike the other steps, which
        // hide Cancel.
        cancelButton.setText(getString(R.string.no));
        continueButton.setText(getString(R.string.yes));


        supportedDevicesTextView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        // One listener serves three views and tells them apart by identity. Continue requires the
        // manager to be set already.
        if (v == continueButton) {
            manager.finishCurrentStep();
        } else if (v == cancelButton) {
            onAction(getModel().actionModel.openUrlAction(Configuration.HOME_PAGE));
        } else if (v == supportedDevicesTextView) {
            onAction(getModel().actionModel.openUrlAction(Configuration.SUPPORTED_DEVICE_LIST));
        }
    }

    @Override
    public void onResume() {
        if (manager != null) {
            manager.onFragmentResumed(this);
        }
        super.onResume();
        // Clears the shared setup-activity block flag whenever this step is shown.
        SetupSolutionPackActivity.block = false;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        if (manager != null) {
            manager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(state);
    }


    @Override
    public void setActivationManager(ActivationManager activationManager) {
        this.manager = activationManager;
    }
}
