/*
 * Builds each subclass dialog as an AlertDialog. The final onCreateDialog creates a builder and a
 * layout inflater bound to the dialog's context and passes both to the abstract hook, which fills
 * in content. It then creates the dialog.
 */
package com.mivino.applibrary.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

@SuppressWarnings("deprecation")
public abstract class BaseAlertDialogFragment<SelfReferal extends BaseDialogFragment<SelfReferal>> extends BaseDialogFragment<SelfReferal> {

	@SuppressLint("NewApi")
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();

		AlertDialog.Builder builder;
		Context context;
		// Above API 10 the builder supplies its own themed context. Below that, the activity is
		// wrapped in the platform dialog theme first, so inflated views match the dialog.
		if (Build.VERSION.SDK_INT > 10) {
			builder = new AlertDialog.Builder(activity);
			context = builder.getContext();
		} else {
			context = new ContextThemeWrapper(activity, android.R.style.Theme_Dialog);
			builder = new AlertDialog.Builder(context);
		}
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		onCreateDialog(savedInstanceState, builder, inflater);

		return builder.create();
	}

	/**
	 * Subclasses set the title, buttons and views on the builder here; they do not create the
	 * dialog themselves.
	 */
	protected abstract void onCreateDialog(Bundle savedInstanceState, AlertDialog.Builder builder, LayoutInflater inflater);
}
