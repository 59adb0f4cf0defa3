/*
 * Builds an AlertDialog through a template method: the final onCreateDialog picks a themed
 * context, derives a builder and an inflater from it, lets the subclass fill the builder through
 * the abstract hook, then creates the dialog and applies the subclass's touch-outside setting.
 */
package com.mivino.applibrary.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

public abstract class AbstractDialogFragment extends DialogFragment {

    protected abstract void onCreateDialog(Bundle savedInstanceState,
                                                  AlertDialog.Builder alertBuilder, LayoutInflater inflater,
                                                  Context dialogContext);

    protected abstract boolean isCancelOnTouchOutside();

    @SuppressLint("NewApi")
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity parentActivity = getActivity();
        final AlertDialog.Builder alertBuilder;
        final Context dialogContext; // Context with the dialog built theme
        final LayoutInflater inflater;

        // Above API level 10 the builder supplies its own themed context; at or below it, the
        // activity is wrapped in the platform dialog theme and the builder is built on that
        // wrapper, so both share one theme.
        if ((Build.VERSION.SDK_INT > 10)) {
            alertBuilder = new AlertDialog.Builder(parentActivity);
            dialogContext = alertBuilder.getContext();
        } else {
            dialogContext = new ContextThemeWrapper(parentActivity,
                    android.R.style.Theme_Dialog);

            alertBuilder = new AlertDialog.Builder(dialogContext);
        }

        // Inflating through the dialog context gives custom views the dialog theme rather than the
        // activity theme.
        inflater = ((LayoutInflater)dialogContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        // The hook runs before create(), so all builder settings are in place when the dialog is
        // built.
        onCreateDialog(savedInstanceState, alertBuilder, inflater, dialogContext);

        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.setCanceledOnTouchOutside(isCancelOnTouchOutside());
        return alertDialog;
    }


}
