/*
 * Shows the stored user's name, surname and email, and lets the user edit them in place. editMode
 * decides which widgets and menu items are visible. changeUi swaps the read-only text views for
 * edit fields, and onPrepareOptionsMenu shows either the edit item or the apply item. Applying
 * runs isValid, saves a new RegisteredUser through RealmManager, and then reloads from storage so
 * the labels show what was saved.
 */
package com.mivino.applibrary.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.database.RealmManager;
import com.mivino.applibrary.database.RegisteredUser;
import com.mivino.applibrary.util.MessageDialogFragment;
import com.mivino.applibrary.util.ValidationUtilities;

public class AccountDetailActivity extends BaseActivity<AccountDetailActivity> {
    private TextView nameTextView;
    private TextView surNameTextView;
    private TextView emailTextView;
    
    private EditText nameEditText;
    private EditText surNameEditText;
    private EditText emailEditText;
    
    /**
     * The user last read by retrieveUserDetails. It is null when RealmManager has none, and
     * changeUi reads it to prefill the edit fields.
     */
    private RegisteredUser userDetail;
    
    /**
     * Starts false so the screen opens read-only. Both changeUi and onPrepareOptionsMenu branch on
     * it, so it must be updated before either of them runs.
     */
    private boolean editMode = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        surNameTextView = (TextView) findViewById(R.id.surNameTextView);
        emailTextView = (TextView) findViewById(R.id.emailTextView);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        surNameEditText = (EditText) findViewById(R.id.surNameEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        
        // This fills the labels only; the edit fields stay hidden until edit mode is entered.
        retrieveUserDetails();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Both the edit and apply items are inflated here, and onPrepareOptionsMenu hides
        // whichever one does not match the mode.
        getMenuInflater().inflate(R.menu.account_detail_edit_menu, menu);
        return true;
    }
    
    void changeUi()
    {
        // Entering edit mode copies the stored values into the edit fields. Leaving it reloads
        // from storage, so the labels show the saved data and not the text that was typed.
        if(editMode)
        {
            // With no stored user, the edit fields keep whatever text they already held.
            if(userDetail != null)
            {
                nameEditText.setText(userDetail.getName().toString());
                surNameEditText.setText(userDetail.getSurname().toString());
                emailEditText.setText(userDetail.getEmail().toString());
            }
            
            nameEditText.setVisibility(View.VISIBLE);
            nameTextView.setVisibility(View.GONE);
            surNameEditText.setVisibility(View.VISIBLE);
            surNameTextView.setVisibility(View.GONE);
            emailEditText.setVisibility(View.VISIBLE);
            emailTextView.setVisibility(View.GONE);
        }
        else
        {
            retrieveUserDetails();
            
            nameEditText.setVisibility(View.GONE);
            nameTextView.setVisibility(View.VISIBLE);
            surNameEditText.setVisibility(View.GONE);
            surNameTextView.setVisibility(View.VISIBLE);
            emailEditText.setVisibility(View.GONE);
            emailTextView.setVisibility(View.VISIBLE);
        }
        
        // Forces onPrepareOptionsMenu to run again so the menu matches the new mode.
        invalidateOptionsMenu();
    }
    
    void retrieveUserDetails()
    {
        // Replaces the cached userDetail on every call, so changeUi always prefills from the
        // latest stored copy.
        userDetail = RealmManager.getUserDetail();
        
        if(userDetail != null)
        {
            String name = userDetail.getName();
            
            // A null or empty value leaves the label's previous text in place instead of blanking
            // it.
            if(!ValidationUtilities.isNullOrEmpty(name))
            {
                nameTextView.setText(name.toString());
            }
            
            String surname = userDetail.getSurname();
            
            if(!ValidationUtilities.isNullOrEmpty(surname))
            {
                surNameTextView.setText(surname.toString());
            }
            
            String email = userDetail.getEmail();
            
            if(!ValidationUtilities.isNullOrEmpty(email))
            {
                emailTextView.setText(email.toString());
            }
        }
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // In each mode exactly one of the two items is visible.
        if(editMode)
        {
            menu.findItem(R.id.menu_edit).setVisible(false);
            menu.findItem(R.id.menu_apply).setVisible(true);
        }
        else
        {
            menu.findItem(R.id.menu_edit).setVisible(true);
            menu.findItem(R.id.menu_apply).setVisible(false);
        }
        
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if(menuItem.getItemId() == R.id.menu_edit)
        {
            // The tapped item is retitled, but it is then hidden by onPrepareOptionsMenu after the
            // invalidate below.
            menuItem.setTitle(getString(R.string.wifi_settings_apply));
            
            // This is set before changeUi, which branches on it to show the edit fields.
            editMode = true;
            // re-inflate menu
            invalidateOptionsMenu();
            // change ui
            changeUi();
            
            return true;
        }
        else
        if(menuItem.getItemId() == R.id.menu_apply)
        {
            // When validation fails, isValid has already shown an error dialog, and editMode stays
            // true so the user can correct the input. The method then returns false.
            if(isValid())
            {
                menuItem.setTitle(getString(R.string.account_detail_edit));
    
                editMode = false;
                // re-inflate menu
                invalidateOptionsMenu();
                // Saving happens before changeUi, so the reload inside changeUi reads the new
                // data. The fields are trimmed, the locale comes from the current resource
                // configuration, and the last argument is passed as null.
                RealmManager.updateUserData(new RegisteredUser(emailEditText.getText().toString().trim(),
                        nameEditText.getText().toString().trim(), surNameEditText.getText().toString().trim(),
                        getResources().getConfiguration().locale, null));

                // change ui
                changeUi();
    
                return true;
            }
    
            return false;
        }
        
        // Items other than edit and apply, such as home, are left to the base class.
        return super.onOptionsItemSelected(menuItem);
    }
    
    /**
     * The checks run in a fixed order and stop at the first failure, so only one dialog is shown
     * and each failure has its own tag. All three empty checks come before any format check. For
     * example, an empty name together with a malformed email shows only the name dialog. After
     * that, the name is checked with isAcceptedRegex, the surname with isPlainText and the email
     * with isEmailValid.
     */
    private boolean isValid()
    {
        // The untrimmed text is validated here, while onOptionsItemSelected saves the trimmed
        // text.
        String name = nameEditText.getText().toString();
        String surname = surNameEditText.getText().toString();
        String email = emailEditText.getText().toString();
    
        if (ValidationUtilities.isNullOrEmpty(name))
        {
            MessageDialogFragment.show(getHostFragmentManager(), "name2ErrorDialog", 0, getString(R.string.error),
                    getString(R.string.name_cannot_be_empty), getString(R.string.base_ok), null, null);
            return false;
        }

        if (ValidationUtilities.isNullOrEmpty(surname))
        {
            MessageDialogFragment.show(getHostFragmentManager(), "surname2ErrorDialog", 0, getString(R.string.error),
                    getString(R.string.surname_cannot_be_empty), getString(R.string.base_ok), null, null);
            return false;
        }

        if (ValidationUtilities.isNullOrEmpty(email))
        {
            MessageDialogFragment.show(getHostFragmentManager(), "email2ErrorDialog", 0, getString(R.string.error),
                    getString(R.string.email_cannot_be_empty), getString(R.string.base_ok), null, null);
            return false;
        }


        if (!ValidationUtilities.isAcceptedRegex(name))
        {
            MessageDialogFragment.show(getHostFragmentManager(), "nameErrorDialog", 0, getString(R.string.error),
                    getString(R.string.name_not_valid), getString(R.string.base_ok), null, null);
            return false;
        }

        if (!ValidationUtilities.isPlainText(surname))
        {
            MessageDialogFragment.show(getHostFragmentManager(), "surnameErrorDialog", 0, getString(R.string.error),
                    getString(R.string.surname_not_valid), getString(R.string.base_ok), null, null);
            return false;
        }

        if (!ValidationUtilities.isEmailValid(email))
        {
            MessageDialogFragment.show(getHostFragmentManager(), "emailErrorDialog", 0, getString(R.string.error),
                    getString(R.string.email_is_not_valid), getString(R.string.base_ok), null, null);
            return false;
        }
    
        return true;
    }
}
