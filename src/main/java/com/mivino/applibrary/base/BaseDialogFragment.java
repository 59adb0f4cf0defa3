/*
 * Dialog-fragment base that meets BaseUi by delegating to its host activity. Model access goes
 * through the activity's getModel, actions are performed against the fragment itself, and nested
 * fragments use the child fragment manager.
 */
package com.mivino.applibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

@SuppressWarnings("deprecation")
public abstract class BaseDialogFragment<SelfReferal extends BaseDialogFragment<SelfReferal>> extends DialogFragment implements BaseUi<SelfReferal> {
	private static final String TAG = "Base.BaseDialogF";

	@Override
	public BaseActivity<?> getBaseActivity() {
		// The host activity must be a BaseActivity, or the cast throws ClassCastException.
		return (BaseActivity<?>) getActivity();
	}

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return getChildFragmentManager();
    }

	@Override
	public Model getModel() {
		return getBaseActivity().getModel();
	}

	@Override
	public void onAction(UiAction action) {
		action.perform(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {

		// Logs only when the destruction is final: either the activity is finishing or this
		// fragment is being removed.
		boolean finishing = getActivity().isFinishing();
		boolean removing = isRemoving();
		if(finishing || removing) {
			Log.d(TAG, "destroyed2");
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Unchecked cast; it holds as long as each subclass passes its own type as SelfReferal.
	 */
	private final Class<SelfReferal> getSelfClass() {
		return (Class<SelfReferal>) getClass();
	}

	private final SelfReferal getSelf() {
		return (SelfReferal) this;
	}
}
