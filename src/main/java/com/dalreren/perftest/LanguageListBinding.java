/*
 * Abstract binding for the language list page: it only exposes the RecyclerView for the page to
 * fill. Its inflate and bind overloads all reach inflateInternal or the inherited bind with
 * fragment_language_list, using the default binding component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.profile.R;

/**
 * Binding of fragment_language_list, the list of app languages.
 */
public abstract class LanguageListBinding extends ViewDataBinding {
    /**
     * The only view exposed; the layout binds nothing into it.
     */
    public final RecyclerView recyclerView;

    protected LanguageListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static LanguageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LanguageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_language_list, root, attachToRoot, component);
    }

    public static LanguageListBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    public static LanguageListBinding bind(View view) {
        // Wraps a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LanguageListBinding bind(View view, Object component) {
        return (LanguageListBinding) bind(component, view, R.layout.fragment_language_list);
    }
}
