/*
 * Abstract data binding for the topic detail layout. Besides the plain views, it exposes two child
 * bindings for the included header and sort label. It also holds five bindable variables: the
 * topic, the sort choice, the view model, the event listener and a cover bitmap callback. Getters
 * read the protected fields directly, while each setter is abstract so the subclass can mark its
 * dirty bit and schedule a rebind. The static inflate and bind overloads go through the
 * data-binding library with activity_topic_detail, using the default component when none is
 * passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.topic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of activity_topic_detail: the topic's folding head, its threads with their state, and the share button.
 * The head's sort label (sortBar) opens the threads' sort menu.
 */
public abstract class ActivityTopicDetailBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView list;
    public final View divider;
    public final StateLayout stateLayout;
    public final FloatingActionButton fab;
    /**
     * Unlike the fields above, these are bindings, not views: this binding's pass sets their
     * variables, and their views are reached through getRoot.
     */
    public final TopicDetailHeaderBinding topBar;
    public final LayoutCircleSortLabelItemBinding sortBar;

    /**
     * The setters below store into these fields before marking work for the next pass.
     */
    protected com.oplus.community.common.entity.TopicItem mTopicItem;
    protected com.oplus.community.common.entity.ThreadsSortBean mSortBean;
    protected TopicDetailViewModel mViewModel;
    protected CircleEventListener mListener;
    /**
     * A Kotlin function that takes a Bitmap and returns nothing; the subclass forwards it to the
     * header binding.
     */
    protected kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> mCoverBitmapCallback;

    protected ActivityTopicDetailBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout,
            SmartRefreshLayout refreshLayout,
            RecyclerView list,
            View divider,
            StateLayout stateLayout,
            FloatingActionButton fab,
            TopicDetailHeaderBinding topBar,
            LayoutCircleSortLabelItemBinding sortBar) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.refreshLayout = refreshLayout;
        this.list = list;
        this.divider = divider;
        this.stateLayout = stateLayout;
        this.fab = fab;
        this.topBar = topBar;
        this.sortBar = sortBar;
    }

    public com.oplus.community.common.entity.TopicItem getTopicItem() {
        return mTopicItem;
    }

    /**
     * Abstract so the subclass can pair storing the value with a dirty bit and a rebind request;
     * writing the field alone would not refresh the views.
     */
    public abstract void setTopicItem(com.oplus.community.common.entity.TopicItem topicItem);

    public com.oplus.community.common.entity.ThreadsSortBean getSortBean() {
        return mSortBean;
    }

    public abstract void setSortBean(com.oplus.community.common.entity.ThreadsSortBean sortBean);

    public TopicDetailViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(TopicDetailViewModel viewModel);

    public CircleEventListener getListener() {
        return mListener;
    }

    public abstract void setListener(CircleEventListener listener);

    public kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> getCoverBitmapCallback() {
        return mCoverBitmapCallback;
    }

    public abstract void setCoverBitmapCallback(kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> coverBitmapCallback);

    public static ActivityTopicDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ActivityTopicDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        // All inflate overloads arrive here; a one-argument call means no parent and not attached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_topic_detail, root, attachToRoot, component);
    }}
    
    public static ActivityTopicDetailBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static ActivityTopicDetailBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * The cast depends on the library's binding for activity_topic_detail being this type.
     */
    public static ActivityTopicDetailBinding bind(View view, Object component) {{
        return (ActivityTopicDetailBinding) bind(component, view, R.layout.activity_topic_detail);
    }}
}
