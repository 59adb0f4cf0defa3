/*
 * Contract shared by the base activity and fragment classes, so a UI action can reach the model,
 * start activities and find the owning BaseActivity from any of them.
 */
package com.mivino.applibrary.base;

import android.content.Intent;
import com.mivino.applibrary.util.FragmentHost;

public interface BaseUi<SelfReferal extends BaseUi<SelfReferal>> extends FragmentHost {
	Model getModel();
	void onAction(UiAction action);
	void startActivity(Intent intent);
	void startActivityForResult(Intent intent, int requestCode);
	BaseActivity<?> getBaseActivity();
}
