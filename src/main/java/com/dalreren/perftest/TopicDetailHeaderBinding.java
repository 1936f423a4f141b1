/*
 * Declares the views of the topic detail header and two bound variables: the topic, and a callback
 * that receives the loaded cover bitmap. The variable setters are abstract;
 * TopicDetailHeaderBindingImpl stores the values and turns them into view updates. Each static
 * inflate and bind overload ends in a ViewDataBinding call for the topic_detail_header layout,
 * using the default component unless one is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.topic.R;
import com.oplus.community.topic.ui.widget.TopicMotionLayout;

/**
 * Binding of topic_detail_header, the folding head of a topic: cover, toolbar, "#name", description and counts.
 */
public abstract class TopicDetailHeaderBinding extends ViewDataBinding {
    /**
     * Each view reference is final and set once in the constructor from the views the subclass
     * finds in the inflated layout.
     */
    public final ImageView imageCover;
    public final TextView title;
    public final TextView subtitleView;
    public final TextView threadCount;
    public final TextView visitedCount;
    public final TopicMotionLayout collapseLayout;
    public final COUIToolbar toolbar;
    public final LinearLayout headerView;

    /**
     * Only the subclass setters write these, and each write also schedules a rebind. The getters
     * return the last value set, or null before any.
     */
    protected com.oplus.community.common.entity.TopicItem mTopicItem;
    protected kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> mCoverBitmapCallback;

    /**
     * localFieldCount is the number of observable fields the binding watches;
     * TopicDetailHeaderBindingImpl passes 0.
     */
    protected TopicDetailHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView imageCover,
            TextView title,
            TextView subtitleView,
            TextView threadCount,
            TextView visitedCount,
            TopicMotionLayout collapseLayout,
            COUIToolbar toolbar,
            LinearLayout headerView) {
        super(bindingComponent, root, localFieldCount);
        this.imageCover = imageCover;
        this.title = title;
        this.subtitleView = subtitleView;
        this.threadCount = threadCount;
        this.visitedCount = visitedCount;
        this.collapseLayout = collapseLayout;
        this.toolbar = toolbar;
        this.headerView = headerView;
    }

    public com.oplus.community.common.entity.TopicItem getTopicItem() {
        return mTopicItem;
    }

    public abstract void setTopicItem(com.oplus.community.common.entity.TopicItem topicItem);

    public kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> getCoverBitmapCallback() {
        return mCoverBitmapCallback;
    }

    public abstract void setCoverBitmapCallback(kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> coverBitmapCallback);

    /**
     * Passes the default component from DataBindingUtil to the four-argument overload.
     */
    public static TopicDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static TopicDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.topic_detail_header, root, attachToRoot, component);
    }}
    
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    public static TopicDetailHeaderBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static TopicDetailHeaderBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * The cast holds only when view is the root of a topic_detail_header layout.
     */
    public static TopicDetailHeaderBinding bind(View view, Object component) {{
        return (TopicDetailHeaderBinding) bind(component, view, R.layout.topic_detail_header);
    }}
}
