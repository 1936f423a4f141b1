package com.dalreren.perftest;

import android.webkit.WebChromeClient;

import com.heytap.webpro.core.WebProFragment;

/**
 * Stand-in for the web bridge framework's chrome client base (WebPro core): a WebChromeClient that
 * knows the web fragment it serves.
 */
public class BaseChromeClient extends WebChromeClient {
    private final WebProFragment fragment;

    public BaseChromeClient(WebProFragment fragment) {
        this.fragment = fragment;
    }

    public WebProFragment getFragment() {
        return fragment;
    }
}
