/*
 * Shows a try-again screen when no gateway access point is available, and on resume sets the
 * activity-wide SetupSolutionPackActivity.block flag, which the other setup steps clear on their
 * own resume. Like those steps, it reports itself to the SetupManager on resume and before saving
 * state.
 */
package com.mivino.applibrary.ui.setup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseFragment;

public class NoGatewayApFragment extends BaseFragment<NoGatewayApFragment> implements SetupManager.FragmentCallback, View.OnClickListener {


    /**
     * Bound in onCreateView; onClick compares the clicked view with it by identity.
     */
    private Button tryAgainButton;

    private SetupManager manager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_no_gateway_ap, container, false);

        tryAgainButton = (Button) rootView.findViewById(R.id.tryAgainButton);


        // The fragment handles the click itself, in onClick.
        tryAgainButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        if (manager != null)
            manager.onFragmentResumed(this);
        super.onResume();
        // Set after super.onResume, and stays true until another step's onResume clears it.
        SetupSolutionPackActivity.block = true;
    }

    @Override
    public void setSetupManager(SetupManager manager) {
        this.manager = manager;
    }


    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (manager != null) {
            manager.onFragmentSaveInstanceState(this);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        if (v == tryAgainButton) {

        }
    }
}
