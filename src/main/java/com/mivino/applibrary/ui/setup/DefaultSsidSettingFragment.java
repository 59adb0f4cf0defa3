/*
 * Collects a new network name and password during setup, with the name prefilled from
 * connectedWifiSsid after stripping double quotes. Continue runs isValid, which shows the first
 * failing rule in a dialog. When every rule passes, it asks the SetupManager to finish the current
 * step, and getSsid and getPassword expose the entered values. connectedWifiSsid is set through
 * setConnectedWifiSsid or restored from saved state. onResume also sets the static
 * SetupSolutionPackActivity.block flag. The show-password checkbox switches both password fields
 * between hidden and visible input while keeping each field's selection.
 */
package com.mivino.applibrary.ui.setup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseFragment;
import com.mivino.applibrary.base.GoogleAnalyticsHelper;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.mivino.applibrary.util.ValidationUtilities;

public class DefaultSsidSettingFragment extends BaseFragment<DefaultSsidSettingFragment>
        implements SetupManager.FragmentCallback, View.OnClickListener, CheckBox.OnCheckedChangeListener  {

    private SetupManager  manager;
    private EditText ssid, password, confirmPassword;
    private CheckBox showPasswordCheckBox;
    /**
     * The name of the currently connected network. It may hold surrounding double quotes, which
     * onResume removes before display.
     */
    private String connectedWifiSsid;

    Button cancelButton;
    Button continueButton;
    @Override @Nullable
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstance) {
        View layout = inflater.inflate(R.layout.fragment_ssid_setting_on_default, parent, false);
        if(savedInstance != null) {
            this.connectedWifiSsid = savedInstance.getString("connectedWifiSsid");
        }
        cancelButton       = (Button) layout.findViewById(R.id.cancelButton);
        continueButton     = (Button) layout.findViewById(R.id.continueButton);
        showPasswordCheckBox= (CheckBox) layout.findViewById(R.id.showPasswordCheckBox);
        ssid                = (EditText) layout.findViewById(R.id.ssidName);
        password            = (EditText) layout.findViewById(R.id.password);
        confirmPassword     = (EditText) layout.findViewById(R.id.confirmPassword);
        showPasswordCheckBox.setOnCheckedChangeListener(this);
        continueButton.setText(getString(R.string.next));
        continueButton.setOnClickListener(this);
        // The cancel button is hidden, so Continue is the only action this screen offers.
        cancelButton.setVisibility(View.GONE);

        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override public void setSetupManager (SetupManager manager) {
        this.manager = manager;
    }

    public void setConnectedWifiSsid(String connectedWifiSsid) {
        this.connectedWifiSsid = connectedWifiSsid;
    }

    @Override
    public void onResume() {
        // The manager is told about the resume before the base class runs, as in the other setup
        // fragments.
        if (this.manager != null) this.manager.onFragmentResumed(this);
        super.onResume();
        SetupSolutionPackActivity.block=true;
        // The field is refilled on every resume, so any name typed earlier is replaced. For
        // example, "\"Home\"" shows as Home, and a null value shows as empty.
        ssid.setText(connectedWifiSsid==null ? "" : connectedWifiSsid.replace("\"","") );
        GoogleAnalyticsHelper.sendScreenView(getBaseActivity(), "DefaultSsidSettingFragment");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The manager is notified before the base class saves state; connectedWifiSsid is saved so
        // it can be restored in onCreateView.
        if (this.manager != null)
            this.manager.onFragmentSaveInstanceState(this);
        super.onSaveInstanceState(outState);
        outState.putString("connectedWifiSsid", connectedWifiSsid);
    }

    /**
     * Rules run in a fixed order and stop at the first failure, each showing its own dialog.
     * Matching passwords come first, so two empty passwords pass that check and fail later at the
     * empty-password rule. After that come the name rules: not empty, at most 32 characters, no
     * leading or trailing space, ASCII. Then come the password rules: not empty, 8 to 64
     * characters, limited alphanumeric when exactly 64 long, no leading or trailing space, ASCII.
     */
    private boolean isValid(){
        String ssidValue        = ssid.getText().toString();
        String passwordValue    = password.getText().toString();
        String confirmPassValue = confirmPassword.getText().toString();
        if (!confirmPassValue.equals(passwordValue)){
            MessageDialogFragment.show(this.getHostFragmentManager(), "error11MessageDialog", 0, getString(R.string.error), getString(R.string.passwords_not_match),
                    getString(R.string.base_ok), null, null);
            return false;
        }else if (ValidationUtilities.isNullOrEmpty(ssidValue)) {
            MessageDialogFragment.show(this.getHostFragmentManager(), "error1MessageDialog", 0, getString(R.string.error), getString(R.string.network_name_cannot_be_empty),
                    getString(R.string.base_ok), null, null);
            return false;
        }else if ( ssidValue.length() > 32) {
            MessageDialogFragment.show(this.getHostFragmentManager(), "error2MessageDialog", 0, getString(R.string.error), getString(R.string.network_name_length),
                    getString(R.string.base_ok), null, null);
            return false;
        }else  if (ssidValue.startsWith(" ") || ssidValue.endsWith(" ")) {
            MessageDialogFragment.show(this.getHostFragmentManager(), "error3MessageDialog", 0, getString(R.string.error), getString(R.string.network_name_start_end_space),
                    getString(R.string.base_ok), null, null);
            return false;
        }else  if (!ValidationUtilities.isSpecialAscii(ssidValue)) {
            MessageDialogFragment.show(this.getHostFragmentManager(), "error4MessageDialog", 0, getString(R.string.error), getString(R.string.network_name_ascii),
                    getString(R.string.base_ok), null, null);
            return false;
        }else if (ValidationUtilities.isNullOrEmpty(passwordValue)) {
            MessageDialogFragment.show(this.getHostFragmentManager(), "error5MessageDialog", 0, getString(R.string.error), getString(R.string.password_cannot_be_empty),
                    getString(R.string.base_ok), null, null);

            return false;
        }else  if ( passwordValue.length() < 8) {
            MessageDialogFragment.show(this.getHostFragmentManager(), "error6MessageDialog", 0, getString(R.string.error), getString(R.string.password_length_min),
                    getString(R.string.base_ok), null, null);
            return false;
        }else  if ( passwordValue.length()  > 64) {
            MessageDialogFragment.show(this.getHostFragmentManager(), "error9MessageDialog", 0, getString(R.string.error), getString(R.string.password_length_max),
                    getString(R.string.base_ok), null, null);
            return false;
        }else  if ( passwordValue.length()  == 64 && !ValidationUtilities.isAlphaNumericLimited(passwordValue)) {
            MessageDialogFragment.show(this.getHostFragmentManager(), "error4MessageDialog", 0, getString(R.string.error), getString(R.string.password_is_alphanumeric),
                    getString(R.string.base_ok), null, null);
            return false;
        }else  if (passwordValue.startsWith(" ") || passwordValue.endsWith(" ")) {
            MessageDialogFragment.show(this.getHostFragmentManager(), "error7MessageDialog", 0, getString(R.string.error), getString(R.string.password_contains_space),
                    getString(R.string.base_ok), null, null);
            return false;
        }else  if (!ValidationUtilities.isSpecialAscii(passwordValue)) {
            MessageDialogFragment.show(this.getHostFragmentManager(), "error8MessageDialog", 0, getString(R.string.error), getString(R.string.password_is_ascii),
                    getString(R.string.base_ok), null, null);
            return false;
        }else {
            return true;
        }
    }
    @Override
    public void onClick(View v) {
        if(v == this.continueButton){
            // A failed check shows both the dialog from isValid and this toast. Without a manager,
            // a valid form does nothing.
            if (isValid()){
               if (manager != null) {
                   manager.finishCurrentStep();
               }
            }else {
                Toast.makeText(getActivity(),"Lütfen geçerli bir Ağ Adı ve Şifre Griniz",Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Return the SSID specified by user
    public String getSsid(){
        // Returns an empty string instead of failing when the view has not been created yet.
        return ssid == null ? "" : ssid.getText().toString();
    }

    // Return the password specified by user
    public String getPassword(){
        return password == null ? "" : password.getText().toString();
    }

    void syncPasswordVisibility (boolean shouldSeePassword) {
        // Both selections are read before the input type changes and put back afterwards, so
        // switching visibility leaves the cursor and highlighted text in place.
        int passwordSelectionStart = this.password.getSelectionStart();
        int passwordSelectionEnd = this.password.getSelectionEnd();
        int confirmPasswordSelection = this.confirmPassword.getSelectionStart();
        int confirmPasswordSelectionEnd = this.confirmPassword.getSelectionEnd();

        // Both fields always get the same mode, so the password and its confirmation are shown or
        // hidden together.
        if (!shouldSeePassword) {
            this.password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            this.password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        this.password.setSelection(passwordSelectionStart, passwordSelectionEnd);
        this.confirmPassword.setSelection(confirmPasswordSelection, confirmPasswordSelectionEnd);
    }

    @Override public void onCheckedChanged (CompoundButton button, boolean isChecked) {
        // Only the show-password checkbox is registered, but the check keeps other buttons from
        // changing visibility.
        if (button == this.showPasswordCheckBox) {
            this.syncPasswordVisibility(isChecked);
        }
    }
}
