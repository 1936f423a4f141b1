package com.oplus.community.jsbridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.jsbridge.R;

/**
 * Binding of fragment_web_browser_op, the in-app browser: its toolbar, progress bar, the WebView in
 * its container, and the tips shown instead of a page the browser does not open.
 */
public abstract class FragmentWebBrowserOpBinding extends ViewDataBinding {
    public final COUIToolbar toolbar;
    public final ProgressBar progressBar;
    public final FrameLayout clWebView;
    public final WebView webView;
    public final LinearLayout tipsLayout;
    public final TextView urlText;
    public final TextView openWithBrowser;

    protected FragmentWebBrowserOpBinding(Object bindingComponent, View root, int localFieldCount, COUIToolbar toolbar, ProgressBar progressBar, FrameLayout clWebView, WebView webView, LinearLayout tipsLayout, TextView urlText, TextView openWithBrowser) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.clWebView = clWebView;
        this.webView = webView;
        this.tipsLayout = tipsLayout;
        this.urlText = urlText;
        this.openWithBrowser = openWithBrowser;
    }

    public static FragmentWebBrowserOpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWebBrowserOpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_web_browser_op, root, attachToRoot, component);
    }

    public static FragmentWebBrowserOpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWebBrowserOpBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWebBrowserOpBinding bind(View view, Object component) {
        return (FragmentWebBrowserOpBinding) bind(component, view, R.layout.fragment_web_browser_op);
    }
}
