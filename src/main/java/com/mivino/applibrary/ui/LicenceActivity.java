/*
 * Shows bundled third-party licence HTML in a web view. On first creation it picks a Spanish,
 * German or default asset from the device language; after recreation it restores the web view's
 * own saved state. Back walks the web view history before leaving the screen.
 */
package com.mivino.applibrary.ui;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.BaseWebView;
import com.mivino.applibrary.util.OsUtilities;

import java.util.Locale;

/**
 * Displays showing a list of licences of the libraries used in the application.
 */
public class LicenceActivity extends BaseActivity<LicenceActivity> {
    /**
     * Kept as a field because onSaveInstanceState and onBackPressed use it after onCreate.
     */
    private BaseWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence);

        setTitle(getString(R.string.licenses));

        webView = (BaseWebView) findViewById(R.id.licenceWebview);
        // Any failure while applying settings is swallowed, so the page still loads with whatever
        // settings were applied.
        try {
            WebSettings settings = webView.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            settings.setBuiltInZoomControls(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            // setDisplayZoomControls exists only from Honeycomb onward; below that, built-in zoom
            // keeps its on-screen controls.
            if (OsUtilities.hasHoneycomb()) {
                settings.setDisplayZoomControls(false);
            }
        } catch (Exception exception) {
        }

        if (savedInstanceState == null) {
            // Only the language code is compared, so any Spanish region (es_ES, es_MX) selects the
            // Spanish page, and any language other than es or de gets the default file.
            if (Locale.getDefault().getLanguage().toLowerCase().equals("es")) {
                webView.loadUrl("file:///android_asset/third_party_libraries_es.html");
            } else if (Locale.getDefault().getLanguage().toLowerCase().equals("de")) {
                webView.loadUrl("file:///android_asset/third_party_libraries_de.html");
            } else {
                webView.loadUrl("file:///android_asset/third_party_libraries.html");
            }
        } else {
            // On recreation, the state written by onSaveInstanceState is restored instead of doing
            // a fresh load.
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Store internal state
        webView.saveState(outState);
    }

    // Handle webview back event.
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
