/*
 * Shows a setup-wizard step from fragment_no_wifi_connection5 that has no button handling at all.
 * On each resume it tells a possibly null SetupManager about itself. It then replaces the current
 * step with "step_search_ap" once Wi-Fi is connected. That replacement is the only way this
 * fragment advances the flow.
 */
package com.mivino.applibrary.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.ui.setup.SetupManager;
import com.mivino.applibrary.util.NetworkUtilities;

public class WifiConnectionInfoFragment5 extends BaseFragment<WifiConnectionInfoFragment5> implements SetupManager.FragmentCallback {

    /**
     * May remain null; both lifecycle callbacks and the Wi-Fi check skip it then, leaving a static
     * screen.
     */
    private SetupManager setupManager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_no_wifi_connection5, container, false);

        return root;
    }

    @Override
    public void setSetupManager(SetupManager setupManager) {
        this.setupManager = setupManager;
    }

    @Override
    public void onResume() {
        if (setupManager != null) {
            setupManager.onFragmentResumed(this);
        }
        super.onResume();
        // Runs on every resume, so the step advances only when the fragment resumes with Wi-Fi
        // already connected.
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
}
