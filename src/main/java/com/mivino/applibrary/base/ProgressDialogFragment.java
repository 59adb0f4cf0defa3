package com.mivino.applibrary.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * An indeterminate progress dialog, shown under a tag so BaseUiUtilities.hideProgressDialog can
 * find and dismiss it.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static void show(BaseUi<?> ui, String tag) {
        // The tag given here is the one hideProgressDialog must receive to find this fragment
        // again.
        new ProgressDialogFragment().show(ui.getHostFragmentManager(), tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // With an indeterminate dialog, no progress value ever needs updating.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
