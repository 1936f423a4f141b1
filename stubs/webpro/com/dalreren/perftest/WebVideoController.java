package com.dalreren.perftest;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Stand-in for the web bridge framework's full-screen video contract (WebPro core).
 */
public interface WebVideoController {
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void hideCustomView();
}
