/*
 * Handles a late step of the activation flow. On resume it blocks UserActivationActivity and
 * records in my_preferences that the initial run is over. Its Next button opens the setup solution
 * pack activity through the action model instead of advancing the ActivationManager, which here
 * only receives resume and save-state notices.
 */
package com.mivino.applibrary.ui.activation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseFragment;

public class ModemInfoFragment extends BaseFragment<ModemInfoFragment> implements ActivationManager.FragmentCallback, View.OnClickListener {

    private ActivationManager manager;

    Button cancelButton;

    Button continueButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fragment_modem_info, container, false);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        continueButton = (Button) view.findViewById(R.id.continueButton);

        continueButton.setText(getString(R.string.next));
        continueButton.setOnClickListener(this);
        cancelButton.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        if (manager != null) {
            manager.onFragmentResumed(this);
        }
        super.onResume();
        // Unlike the other steps, this one sets the block flag on UserActivationActivity to true.
        UserActivationActivity.block = true;

        // Marks the first run as finished each time this step is shown. Any failure, such as a
        // detached activity, is ignored so the resume still completes.
        try {
            SharedPreferences pref = getActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
            pref.edit().putBoolean("initialRun", false).apply();
        }catch (Exception ignored){

        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        if (manager != null) {
            manager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(state);
    }


    @Override
    public void onClick(View v) {
        // Handle clicks for continueButton
        if (v == continueButton) {
            // Leaves the activation flow directly through the action model; the manager is not
            // asked to finish the step.
            onAction(getModel().actionModel.getSetupSolutionPackActivityAction());
        }
    }

    @Override
    public void setActivationManager(ActivationManager activationManager) {
        this.manager = activationManager;
    }
}
