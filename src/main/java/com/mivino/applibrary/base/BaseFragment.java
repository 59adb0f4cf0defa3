/*
 * Fragment base that keeps the context it was attached to and reaches the model, event buses and
 * actions through it as a BaseActivity. getHostFragmentManager returns the child fragment manager
 * for nested fragments.
 */
package com.mivino.applibrary.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

public abstract class BaseFragment<SelfReferal extends BaseFragment<SelfReferal>> extends Fragment implements BaseUi<SelfReferal> {
	private Activity baseActivity;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Stored on attach and not cleared in onDetach. getBaseActivity casts it, so the host must
		// be a BaseActivity.
		this.baseActivity = (Activity)context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public BaseActivity<?> getBaseActivity() {
		return (BaseActivity<?>) baseActivity;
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
		// A null model is only logged, and the same value is then returned to the caller.
		if(getBaseActivity().getModel()==null)
			Log.d("model","getBaseActivity().getModel() is null on BaseFragment");
		return getBaseActivity().getModel();
	}

	@Override
	public void onAction(UiAction action) {
		action.perform(this);
	}

	private final Class<SelfReferal> getSelfClass() {
		return (Class<SelfReferal>) getClass();
	}

	public BusProvider getBus() {
		return getModel().getBus();
	}
	/**
	 * Replay bus taken from the model, alongside the plain bus above.
	 */
	public ReplayBusProvider getReplayBus() {
		return getModel().getReplayBus();
	}

	private final SelfReferal getSelf() {
		return (SelfReferal) this;
	}
}
