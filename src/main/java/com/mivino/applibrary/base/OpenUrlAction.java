package com.mivino.applibrary.base;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL in the app that handles ACTION_VIEW for it, usually a browser.
 */
public class OpenUrlAction extends UiAction {
    private final String url;

    public OpenUrlAction(String id, String url) {
        super(id);
        this.url = url;
    }

    @Override
    public void perform(BaseUi<?> ui) {
        // The url is parsed only here, when the action runs, not when the action is built.
        ui.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
