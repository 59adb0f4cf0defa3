/*
 * Shows the introduction step of the activation flow with only a Continue button, which asks the
 * ActivationManager to finish the current step. Resume and save-state events go to the manager
 * once one is set, and each resume clears SetupSolutionPackActivity.block.
 */
package com.mivino.applibrary.ui.activation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;

public class IntroductionFragment extends BaseFragment implements View.OnClickListener, ActivationManager.FragmentCallback {

    Button cancelButton;
    Button continueButton;
    private ActivationManager manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(
                R.layout.fragment_introduction, container, false);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        continueButton = (Button) view.findViewById(R.id.continueButton);

        // Only Continue is offered, because this first step has nothing to cancel.
        cancelButton.setVisibility(View.GONE);
        continueButton.setText(getString(R.string.continue_text));
        continueButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        if (manager != null) {
            manager.onFragmentResumed(this);
        }
        super.onResume();
        // Clears the shared block flag whenever this step is shown.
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

    @Override
    public void onClick(View v) {
        // Handle clicks for continueButton
        if (v == continueButton) {
            // setActivationManager must have run before the user taps Continue. The manager
            // decides which step comes next.
            manager.finishCurrentStep();
        }
    }
}
