/*
 * Typed handle on layout_draft_header, which exposes no child views. Each inflate and bind
 * overload resolves to the library's inflateInternal or the inherited bind, filling in
 * DataBindingUtil's default component where the caller leaves it out. The layout-specific work of
 * mapping and tagging the root lives in the concrete subclass.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binding of layout_draft_header, the note at the head of the drafts list.
 */
public abstract class LayoutDraftHeaderBinding extends ViewDataBinding {

    protected LayoutDraftHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutDraftHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutDraftHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_draft_header, root, attachToRoot, component);
    }

    public static LayoutDraftHeaderBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root unattached, for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    public static LayoutDraftHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutDraftHeaderBinding bind(View view, Object component) {
        // The layout id tells the library which binding to build for the given view.
        return (LayoutDraftHeaderBinding) bind(component, view, R.layout.layout_draft_header);
    }
}
