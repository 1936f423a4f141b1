/*
 * Abstract base for the topic-category tab's binding. It holds the refresh layout, list, state
 * layout and the included sort-label binding as public fields, and keeps the sortType and listener
 * variables for their getters. The setters are left to the generated subclass, which marks them
 * dirty and rebinds. The static inflate and bind overloads all end in ViewDataBinding with this
 * layout's id; the variants without a component pass DataBindingUtil's default one.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_topic_category, one tab of the topic centre: the sort label (all topics only), the topics and their state.
 */
public abstract class FragmentTopicCategoryBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final StateLayout stateLayout;
    /**
     * Binding of the included sort label, not a view. The subclass sets its sortBean variable and
     * shows or hides its root.
     */
    public final LayoutCircleSortLabelItemBinding sortBinding;

    /**
     * Written only through setSortType in the subclass; a null value there hides the sort label.
     */
    protected com.oplus.community.common.entity.ThreadsSortBean mSortType;
    protected com.oplus.community.topic.ui.fragment.TopicCategoryFragment mListener;

    protected FragmentTopicCategoryBinding(Object bindingComponent, View root, int localFieldCount,
            SmartRefreshLayout refreshLayout,
            RecyclerView recyclerView,
            StateLayout stateLayout,
            LayoutCircleSortLabelItemBinding sortBinding) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
        this.sortBinding = sortBinding;
    }

    public com.oplus.community.common.entity.ThreadsSortBean getSortType() {
        return mSortType;
    }

    public abstract void setSortType(com.oplus.community.common.entity.ThreadsSortBean sortType);

    public com.oplus.community.topic.ui.fragment.TopicCategoryFragment getListener() {
        return mListener;
    }

    public abstract void setListener(com.oplus.community.topic.ui.fragment.TopicCategoryFragment listener);

    public static FragmentTopicCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentTopicCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_topic_category, root, attachToRoot, component);
    }}
    
    /**
     * Inflates with no parent and without attaching, so layout params from a parent are not
     * applied to the root.
     */
    public static FragmentTopicCategoryBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static FragmentTopicCategoryBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * The view must be the root of a fragment_topic_category layout; the result is cast to this
     * type.
     */
    public static FragmentTopicCategoryBinding bind(View view, Object component) {{
        return (FragmentTopicCategoryBinding) bind(component, view, R.layout.fragment_topic_category);
    }}
}
