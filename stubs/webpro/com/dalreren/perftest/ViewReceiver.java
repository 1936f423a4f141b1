package com.dalreren.perftest;

import android.view.View;
import android.webkit.WebView;

/**
 * Stand-in for the web bridge framework's view holder (WebPro core): a web fragment hands it the
 * root view, the WebView and the error view it built.
 */
public class ViewReceiver {
    private View rootView;
    private WebView webView;
    private View errorView;

    public ViewReceiver setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    public ViewReceiver setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public ViewReceiver setErrorView(View errorView) {
        this.errorView = errorView;
        return this;
    }

    public View getRootView() {
        return rootView;
    }

    public WebView getWebView() {
        return webView;
    }

    public View getErrorView() {
        return errorView;
    }
}
