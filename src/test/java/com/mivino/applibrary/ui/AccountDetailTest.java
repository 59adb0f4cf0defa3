/*
 * Seeds one RegisteredUser into Realm, opens the account screen on it, and drives its edit and
 * apply menu items. A valid edit must show the new values and be written back through
 * RealmManager. An email with nothing after the "@" must raise an error dialog and leave the
 * stored email as it was.
 */
package com.mivino.applibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.database.RealmManager;
import com.mivino.applibrary.database.RegisteredUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailTest {

    @Test
    public void showsTheStoredUserSavesEditsAndRefusesABadEmail() {
        // The user is saved before the activity is built, because the assertions right after setup
        // expect these stored values in the text views.
        RealmManager.saveUserToRealm(new RegisteredUser("ada@example.com", "Ada", "Lovelace", Locale.ENGLISH, null), "ACT-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class).putExtra("actionId", "AccountDetailActivity");
        AccountDetailActivity activity = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();

        assertEquals("Ada", text(activity, R.id.nameTextView));
        assertEquals("Lovelace", text(activity, R.id.surNameTextView));
        assertEquals("ada@example.com", text(activity, R.id.emailTextView));

        // menu_edit shows the edit fields filled with the current values, as the next assertion
        // checks for the name.
        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        assertEquals("Ada", text(activity, R.id.nameEditText));
        ((EditText) activity.findViewById(R.id.nameEditText)).setText("Grace");
        ((EditText) activity.findViewById(R.id.surNameEditText)).setText("Hopper");
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("grace@example.com");
        shadowOf(activity).clickMenuItem(R.id.menu_apply);

        assertEquals("Grace", text(activity, R.id.nameTextView));
        assertEquals("Hopper", text(activity, R.id.surNameTextView));
        assertEquals("grace@example.com", text(activity, R.id.emailTextView));
        RegisteredUser stored = RealmManager.getUserDetail();
        assertEquals("Grace", stored.getName());
        assertEquals("Hopper", stored.getSurname());
        assertEquals("grace@example.com", stored.getEmail());

        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("grace@");
        shadowOf(activity).clickMenuItem(R.id.menu_apply);
        // Idling the main looper runs posted work, so the error dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.email_is_not_valid),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("grace@example.com", RealmManager.getUserDetail().getEmail());
    }

    /**
     * Reads a view's text by id. The view must be a TextView, and EditText qualifies, or the cast
     * throws ClassCastException.
     */
    private static String text(AccountDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
