package com.dalreren.perftest;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the web bridge framework's full-screen video controller (WebPro core): shows a page's
 * full-screen view over the activity and hides the WebView until the page leaves full screen.
 */
public class DefaultWebVideoController implements WebVideoController {
    private final Fragment fragment;
    private final WebView webView;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public DefaultWebVideoController(Fragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        Activity activity = fragment.getActivity();
        if (activity == null || customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.GONE);
    }

    @Override
    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) customView.getParent();
        if (parent != null) {
            parent.removeView(customView);
        }
        customView = null;
        webView.setVisibility(View.VISIBLE);
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
