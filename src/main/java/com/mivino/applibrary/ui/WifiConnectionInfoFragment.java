/*
 * Setup step shown when the device has no Wi-Fi connection. It explains how to connect and sets
 * SetupSolutionPackActivity.block to true while resumed. On every resume it checks for Wi-Fi and,
 * if connected, asks the SetupManager to go back a step, or forward when going back is not
 * possible. The manager is passed in through setSetupManager, and every setup call is skipped
 * while it is null. The button jumps to the step named "step_wifi_connection1".
 */
package com.mivino.applibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.ui.setup.SetupManager;
import com.mivino.applibrary.ui.setup.SetupSolutionPackActivity;
import com.mivino.applibrary.util.NetworkUtilities;

public class WifiConnectionInfoFragment extends BaseFragment<WifiConnectionInfoFragment> implements SetupManager.FragmentCallback, View.OnClickListener {
    private SetupManager setupManager;
    private TextView settingsMenuTextView;
    private Button noWifiButton;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_no_wifi_connection, container, false);

        settingsMenuTextView = (TextView) v.findViewById(R.id.settingsMenuTextView);
        settingsMenuTextView.setMovementMethod(LinkMovementMethod.getInstance());
        noWifiButton = (Button)v.findViewById(R.id.noWifiButton);
        noWifiButton.setOnClickListener(this);

        // Only the English text gets a clickable span that opens the system Wi-Fi settings; it
        // covers the fixed character range 98 to 111, so changing that string means changing these
        // offsets. Other languages get plain text.
        if(getModel().locale.getLanguage().equals("en")){
            SpannableString spannableString = new SpannableString(getString(R.string.no_wifi_connection_info_text1));
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            }, 98, 111, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            settingsMenuTextView.setText(spannableString);
            settingsMenuTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // A highlight colour of 0 is fully transparent, so tapping the link shows no
            // highlight.
            settingsMenuTextView.setHighlightColor(0);
        }else{
            settingsMenuTextView.setText(getString(R.string.no_wifi_connection_info_text1));
        }

        return v;
    }

    @Override
    public void setSetupManager(SetupManager setupManager) {
        this.setupManager = setupManager;
    }

    @Override
    public void onResume() {
        // The manager is told about the resume before super.onResume.
        if (null != setupManager) {
            setupManager.onFragmentResumed(this);
        }
        super.onResume();
        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(), "WifiConnectionInfoFragment");
        // Set to true while this step is shown; WifiConnectionInfoFragment1 sets it back to false.
        SetupSolutionPackActivity.block = true;
        // Checked on each resume, so returning from Wi-Fi settings with a connection moves the
        // setup on.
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
        if (null != setupManager && NetworkUtilities.isConnectedWifi(getActivity())) {
            // If no previous step can be reached, the setup moves on to the next step instead.
            if(!setupManager.gotoPreviousStep()){
                setupManager.replaceWithNextStep();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view == noWifiButton){
            if(null != setupManager) {
                setupManager.jumpToStep("step_wifi_connection1");
            }
        }
    }
}
