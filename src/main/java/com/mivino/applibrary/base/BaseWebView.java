/*
 * WebView that reports the end of one load to an optional one-shot CallBack and can turn link
 * clicks into actions of the hosting BaseUi. loadHtml and loadUrl store the callback. The
 * WebViewClient installed by initialize calls it when the page finishes or fails, then clears it.
 * loadHtml also decides whether clicks are intercepted. When they are, and the context is a BaseUi
 * whose model maps the URL to a UiAction, the action goes to BaseUi.onAction instead of the
 * WebView loading the link.
 */
package com.mivino.applibrary.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import javax.annotation.CheckForNull;

public class BaseWebView extends WebView {
    private final Context mContext;
    /**
     * Belongs to the current load only and is cleared by whichever of onPageFinished or
     * onReceivedError fires first.
     */
    private CallBack mCallBack;
    /**
     * Set by loadHtml; when false, shouldOverrideUrlLoading lets the WebView load links itself.
     */
    private boolean shouldOverrideUrlLoading = false;

    public BaseWebView(final Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    public BaseWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    public BaseWebView(final Context context,
                       final AttributeSet attrs,
                       final int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initialize();
    }

    public void loadHtml(final String html) {
        // Turns click interception on and passes no callback, which also drops any callback still
        // pending from an earlier load.
        loadHtml(html, null, true);
    }

    public void loadHtml(final String html, final CallBack callBack, final boolean shouldInterceptClicks) {
        mCallBack = callBack;
        shouldOverrideUrlLoading = shouldInterceptClicks;

        // Base64 encoding lets the raw markup pass through loadData without URL-escaping it first.
        loadData(Base64.encodeToString(html.getBytes(), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
    }

    public void loadUrl(final String url, final CallBack callBack) {
        mCallBack = callBack;
        // Leaves the click-interception flag as the last loadHtml call set it; before any loadHtml
        // it is false.
        loadUrl(url);
    }

    @CheckForNull
    private BaseUi<?> getBaseUi() {
        final Context context = getContext();
        if (context instanceof BaseUi<?>) {
            return (BaseUi<?>) context;
        } else {
            return null;
        }
    }

    private void initialize() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view,
                                       final String url) {
                super.onPageFinished(view, url);

                if (mCallBack != null) {
                    // The finally clears the callback even if it throws, so it runs at most once
                    // per load.
                    try {
                        mCallBack.onSuccessfullyLoaded();
                    } finally {
                        mCallBack = null;
                    }
                }
            }

            @Override
            public void onReceivedError(final WebView view,
                                        final int errorCode,
                                        final String description,
                                        final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (mCallBack != null) {
                    try {
                        mCallBack.onFailedLoading();
                    } finally {
                        mCallBack = null;
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                    final String url) {
                // Returning false lets the WebView load the URL itself, as it also does below when
                // the context is not a BaseUi or the model has no action for the URL.
                if (!BaseWebView.this.shouldOverrideUrlLoading) {
                    return false;
                }
                final BaseUi<?> baseUi = getBaseUi();
                if (baseUi == null) {
                    return false;
                }

                final UiAction ac = baseUi
                        .getModel()
                        .actionModel
                        .openUrlAction(url);
                if (ac == null) {
                    return false;
                }

                baseUi.onAction(ac);
                return true;
            }
        });
    }

    public interface CallBack {
        void onSuccessfullyLoaded();
        void onFailedLoading();
    }
}
