/*
 * Alert dialog asking for a username and password for an access point at a given IP. Callers build
 * its arguments with createArguments, and onCreateDialog reads tag and ip back from them. The OK
 * button passes ip and the typed credentials to the hosting BaseActivity's onLogInDialogOk.
 */
package com.mivino.applibrary.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.BaseAlertDialogFragment;

public class LoginDialogFragment extends BaseAlertDialogFragment<LoginDialogFragment> implements
        DialogInterface.OnClickListener, View.OnClickListener {
    private String tag;
    private EditText username;
    private EditText password;
    private String ip;

    /**
     * Creates a new dialog.
     *
     * @return A empty dialog.
     */
    public static LoginDialogFragment create() {
        return new LoginDialogFragment();
    }

    /**
     * Builds up the dialog.
     *
     * @param savedInstanceState Bundle with saved information.
     * @param builder            AlertDialog.Builder
     */
    @Override
    protected void onCreateDialog(Bundle savedInstanceState, AlertDialog.Builder builder,
            LayoutInflater inflater) {
        Bundle arguments = getArguments();

        // Without arguments, tag and ip stay null, and a null ip is what reaches onLogInDialogOk.
        if (arguments != null) {
            tag = arguments.getString("tag");
            ip = arguments.getString("ip");
        }

        // Inflated without a parent because the builder takes ownership of the view through
        // setView.
        View layout = inflater.inflate(R.layout.login_dialog_frament, null, false);
        username = (EditText) layout.findViewById(R.id.username);
        password = (EditText) layout.findViewById(R.id.password);

        // Focus starts in the password field rather than the username field.
        password.requestFocus();
        builder.setView(layout);

        // Only a positive button is added, with this fragment as its click listener.
        builder.setPositiveButton(getResources().getText(R.string.base_ok), this);

        builder.setTitle(getResources().getString(R.string.login_dialog_title));

    }

    /**
     * The keys written here must match the ones onCreateDialog reads.
     */
    public static Bundle createArguments(String tag, String ip) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("ip", ip);
        return args;
    }

    /**
     * See {@link DialogInterface.OnClickListener#onClick(DialogInterface, int)}
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //extract button click as it is ok or cancel
        if (which == DialogInterface.BUTTON_POSITIVE) {
            FragmentActivity activity = getActivity();
            // If the host is not a BaseActivity, the OK click only gets the dialog's default
            // dismissal.
            if (activity instanceof BaseActivity<?>) {
                BaseActivity<?> fragmentActivity = (BaseActivity<?>) activity;
                fragmentActivity.onLogInDialogOk(ip, username.getText().toString(),
                        password.getText().toString());
            }
        } else {
            // Any button index other than positive dismisses the dialog explicitly.
            dismiss();
        }
    }

    /**
     * Interface for this specific fragment.
     */
    public interface Listener {
        void onLoginDialogResult(String ip, String tag, String username, String password);
    }

    @Override
    public void onClick(View v) {

    }


}
