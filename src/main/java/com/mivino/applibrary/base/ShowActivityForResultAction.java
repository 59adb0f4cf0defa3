package com.mivino.applibrary.base;

import android.app.Activity;

/**
 * Opens an activity for a result. The request code depends on the id alone, so a freshly built
 * action of the same id can be compared with the code in onActivityResult.
 */
public class ShowActivityForResultAction extends ShowActivityAction {

    public ShowActivityForResultAction(String id, Class<? extends Activity> activityClass) {
        super(id, activityClass);
    }

    /**
     * Kept within 16 bits, the most a support library fragment may use.
     */
    public int getRequestCode() {
        // The mask keeps the low 16 bits, so the code is in 0..65535 and never negative. Two
        // different ids can share a code.
        return id.hashCode() & 0xFFFF;
    }

    @Override
    public void perform(BaseUi<?> ui) {
        ui.startActivityForResult(getIntent(ui), getRequestCode());
    }
}
