/*
 * Exposes the tab strip and ViewPager2 of fragment_search_host and creates bindings for that
 * layout. The subclass passes both views to the constructor, which keeps them in public final
 * fields. The inflate overloads reduce to inflateInternal with R.layout.fragment_search_host,
 * adding the default component, a null parent or no attaching when the caller omits them. bind
 * reaches ViewDataBinding.bind with the same layout and casts.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.oplus.community.search.R;

/**
 * Binding of fragment_search_host: the tabs of the search results over their pages.
 */
public abstract class FragmentSearchHostBinding extends ViewDataBinding {
    public final COUITabLayout tabs;
    /**
     * Filled from the view with R.id.view_pager, slot 2 of the bindings array.
     */
    public final ViewPager2 viewPager;

    protected FragmentSearchHostBinding(Object bindingComponent, View root, int localFieldCount,
            COUITabLayout tabs,
            ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    public static FragmentSearchHostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSearchHostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_host, root, attachToRoot, component);
    }}
    
    public static FragmentSearchHostBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static FragmentSearchHostBinding bind(View view) {{
        // Uses the default component, which is null unless one was set through DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSearchHostBinding bind(View view, Object component) {{
        return (FragmentSearchHostBinding) bind(component, view, R.layout.fragment_search_host);
    }}
}
