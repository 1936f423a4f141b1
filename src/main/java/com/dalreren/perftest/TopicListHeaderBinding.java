/*
 * Declares the views of the topic centre header and two bound variables: the TopicCenterConfig
 * whose cover and texts it shows, and a callback that receives the loaded cover bitmap. The
 * setters are abstract; TopicListHeaderBindingImpl stores the values and rebinds. The static
 * inflate and bind overloads resolve to the topic_list_header layout, using the default binding
 * component unless one is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.topic.R;
import com.oplus.community.topic.ui.widget.TopicMotionLayout;

/**
 * Binding of topic_list_header, the folding head of the topic centre: cover, toolbar, title and description.
 */
public abstract class TopicListHeaderBinding extends ViewDataBinding {
    /**
     * Each view is set once in the constructor from the views the subclass finds. collapsingLayout
     * is the root, and the toolbar has no bound values.
     */
    public final ImageView topicCover;
    public final TextView title;
    public final TextView subtitle;
    public final TopicMotionLayout collapsingLayout;
    public final COUIToolbar toolbar;

    /**
     * Only the subclass setters write these. The getters return the last value set, or null before
     * any.
     */
    protected TopicCenterConfig mConfig;
    protected kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> mCoverBitmapCallback;

    /**
     * localFieldCount is the number of observable fields watched; TopicListHeaderBindingImpl
     * passes 0.
     */
    protected TopicListHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView topicCover,
            TextView title,
            TextView subtitle,
            TopicMotionLayout collapsingLayout,
            COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.topicCover = topicCover;
        this.title = title;
        this.subtitle = subtitle;
        this.collapsingLayout = collapsingLayout;
        this.toolbar = toolbar;
    }

    public TopicCenterConfig getConfig() {
        return mConfig;
    }

    public abstract void setConfig(TopicCenterConfig config);

    public kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> getCoverBitmapCallback() {
        return mCoverBitmapCallback;
    }

    public abstract void setCoverBitmapCallback(kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> coverBitmapCallback);

    /**
     * Passes the default component from DataBindingUtil to the four-argument overload.
     */
    public static TopicListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static TopicListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.topic_list_header, root, attachToRoot, component);
    }}
    
    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    public static TopicListHeaderBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static TopicListHeaderBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * The cast holds only when the view is the root of a topic_list_header layout.
     */
    public static TopicListHeaderBinding bind(View view, Object component) {{
        return (TopicListHeaderBinding) bind(component, view, R.layout.topic_list_header);
    }}
}
