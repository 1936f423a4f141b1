/*
 * Gives typed access to the views of activity_search. The generated implementation passes the
 * toolbar, search box and divider into the constructor, and callers get an instance through the
 * static inflate or bind methods. The inflate overloads narrow step by step to the four-argument
 * one, which inflates through ViewDataBinding. The one-argument bind narrows to the two-argument
 * one.
 */
package com.oplus.community.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.search.R;
import com.oplus.community.search.ui.widget.OrbitSearchView;

/**
 * Binding of activity_search: the toolbar with the search box, the divider under it and the container of the trending page or the results.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    public final COUIToolbar toolbar;
    public final OrbitSearchView searchView;
    public final View divider;

    protected ActivitySearchBinding(Object bindingComponent, View root, int localFieldCount,
            COUIToolbar toolbar,
            OrbitSearchView searchView,
            View divider) {
        // Called by the generated implementation once the views are found. The three view fields
        // are final, so they stay fixed for the binding's life.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.searchView = searchView;
        this.divider = divider;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
    }}
    
    public static ActivitySearchBinding inflate(LayoutInflater inflater) {{
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return inflate(inflater, null, false);
    }}
    
    public static ActivitySearchBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ActivitySearchBinding bind(View view, Object component) {{
        // The cast holds only when view is the root of activity_search.
        return (ActivitySearchBinding) bind(component, view, R.layout.activity_search);
    }}
}
