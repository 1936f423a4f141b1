/*
 * Exposes four views of fragment_search_topic, an EditText, an ImageView, a TextView and a
 * FrameLayout, and creates bindings for that layout. A subclass passes the views to the
 * constructor, which stores each in a public final field for callers to use directly. Each inflate
 * overload reaches inflateInternal with R.layout.fragment_search_topic, filling in the default
 * component, a null parent or no attaching when the caller leaves them out. bind reaches
 * ViewDataBinding.bind with the same layout and casts the result.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.topic.R;

/**
 * Binding of fragment_search_topic, the topic picker: the search box with its clear and cancel buttons over the page below (history, recommendations or results).
 */
public abstract class FragmentSearchTopicBinding extends ViewDataBinding {
    public final EditText searchView;
    public final ImageView quickDelete;
    public final TextView cancel;
    public final FrameLayout llTopicContainer;

    protected FragmentSearchTopicBinding(Object bindingComponent, View root, int localFieldCount,
            EditText searchView,
            ImageView quickDelete,
            TextView cancel,
            FrameLayout llTopicContainer) {
        super(bindingComponent, root, localFieldCount);
        this.searchView = searchView;
        this.quickDelete = quickDelete;
        this.cancel = cancel;
        this.llTopicContainer = llTopicContainer;
    }

    public static FragmentSearchTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSearchTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_topic, root, attachToRoot, component);
    }}
    
    public static FragmentSearchTopicBinding inflate(LayoutInflater inflater) {{
        // A null parent and false leave the root detached, without layout params from a parent.
        return inflate(inflater, null, false);
    }}
    
    public static FragmentSearchTopicBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSearchTopicBinding bind(View view, Object component) {{
        // The cast assumes the binding created for R.layout.fragment_search_topic is a
        // FragmentSearchTopicBinding.
        return (FragmentSearchTopicBinding) bind(component, view, R.layout.fragment_search_topic);
    }}
}
