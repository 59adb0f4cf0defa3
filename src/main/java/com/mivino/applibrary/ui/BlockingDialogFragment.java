/*
 * A dialog that cannot be cancelled, built from a fixed layout and a fixed title string set on the
 * builder passed in by the base class.
 */
package com.mivino.applibrary.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseAlertDialogFragment;

public class BlockingDialogFragment extends BaseAlertDialogFragment<BlockingDialogFragment> implements DialogInterface.OnClickListener, View.OnClickListener
{
    @Override
    protected void onCreateDialog(Bundle savedInstanceState, AlertDialog.Builder dialogBuilder, LayoutInflater inflater)
    {
        getArguments();

        // Back presses and taps outside the dialog do not dismiss it, so whoever shows it must
        // also dismiss it.
        setCancelable(false);

        final View inflatedView = inflater.inflate(R.layout.dialog_blocking_fragment, null, false);
        // The view is inflated without a parent because the builder attaches it to the dialog.
        dialogBuilder.setView(inflatedView);
        dialogBuilder.setTitle("Uyarı");
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }

    @Override
    public void onClick(View view)
    {

    }
}
