package com.mivino.applibrary.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens an activity. The intent carries the action id as the "actionId" extra, which
 * BaseActivity.getActionId reads; subclasses add extras or flags in getIntent.
 */
public class ShowActivityAction extends UiAction {
    private final Class<? extends Activity> activityClass;

    public ShowActivityAction(String id, Class<? extends Activity> activityClass) {
        super(id);
        this.activityClass = activityClass;
    }

    /**
     * An override should start from super.getIntent, so the action id extra stays on the intent.
     */
    protected Intent getIntent(BaseUi ui) {
        return new Intent(ui.getHostContext(), activityClass).putExtra(BaseActivity.ACTION_ID, id);
    }

    @Override
    public void perform(BaseUi<?> ui) {
        ui.startActivity(getIntent(ui));
    }
}
