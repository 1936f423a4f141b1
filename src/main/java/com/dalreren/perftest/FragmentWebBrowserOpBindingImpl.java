/*
 * Maps the in-app browser page's root LinearLayout and seven views found by id (toolbar, progress
 * bar, web view container, web view, tips layout, urlText and openWithBrowser) into the base
 * binding. With no variables, the only state is a dirty flag. invalidateAll sets bit 0x1 and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it until then.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.jsbridge.R;
import com.oplus.community.jsbridge.databinding.FragmentWebBrowserOpBinding;

/**
 * Binds fragment_web_browser_op. The layout has no variables; every view is found by id.
 */
public class FragmentWebBrowserOpBindingImpl extends FragmentWebBrowserOpBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.clWebView, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.tipsLayout, 5);
        sViewsWithIds.put(R.id.urlText, 6);
        // Slots 1 to 7 follow the root in slot 0, so mapBindings below gets size 8, and the
        // constructor casts each slot in this order.
        sViewsWithIds.put(R.id.openWithBrowser, 7);
    }

    private final LinearLayout mboundView0;
    /**
     * All bits are set from the start, so the binding counts as pending even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentWebBrowserOpBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentWebBrowserOpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (COUIToolbar) bindings[1], (ProgressBar) bindings[2], (FrameLayout) bindings[3], (WebView) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag without reading it, since there is nothing to apply to the views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
