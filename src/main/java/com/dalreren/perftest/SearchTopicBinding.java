/*
 * Data-binding class for the topic search results layout, holding its list and state view. Every
 * inflate overload ends in inflateInternal, and every bind overload ends in ViewDataBinding.bind,
 * each with this layout id and either the given binding component or the default one.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.topic.R;

/**
 * Binding of fragment_search_topic_result, the topics a search finds and their state.
 */
public abstract class SearchTopicBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final StateLayout stateView;

    /**
     * The views arrive already found in the inflated layout, and this class only keeps them.
     */
    protected SearchTopicBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView,
            StateLayout stateView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.stateView = stateView;
    }

    public static SearchTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static SearchTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_topic_result, root, attachToRoot, component);
    }}
    
    public static SearchTopicBinding inflate(LayoutInflater inflater) {{
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }}
    
    public static SearchTopicBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static SearchTopicBinding bind(View view, Object component) {{
        // The view must be the root of fragment_search_topic_result for the cast to hold.
        return (SearchTopicBinding) bind(component, view, R.layout.fragment_search_topic_result);
    }}
}
