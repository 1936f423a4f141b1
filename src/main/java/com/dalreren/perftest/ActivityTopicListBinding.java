/*
 * Declares the typed handle to the inflated topic list layout: the views the screen reads and two
 * variables meant for the header. A concrete subclass supplies the views through the protected
 * constructor and implements both setters. The static inflate and bind methods return that
 * subclass through the data binding library, keyed by the layout id. The getters only read the
 * stored fields, so each returns null until its setter has run.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.topic.R;

/**
 * Binding of activity_topic_list, the topic centre: its folding head, the category tabs over their pages, the state and the notices.
 */
public abstract class ActivityTopicListBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final COUITabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final StateLayout loadingView;
    public final FrameLayout noticeView;
    /**
     * Binding of the included header layout; the implementation forwards the config and the cover
     * callback to it.
     */
    public final TopicListHeaderBinding header;

    /**
     * Written by the subclass's setConfig, read back by getConfig and passed to the header on the
     * next binding pass.
     */
    protected TopicCenterConfig mConfig;
    /**
     * Callback that takes a Bitmap, stored and passed on the same way as the config.
     */
    protected kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> mCoverBitmapCallback;

    protected ActivityTopicListBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout,
            COUITabLayout tabLayout,
            ViewPager2 viewPager,
            StateLayout loadingView,
            FrameLayout noticeView,
            TopicListHeaderBinding header) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.loadingView = loadingView;
        this.noticeView = noticeView;
        this.header = header;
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
     * Uses the default component registered through DataBindingUtil.
     */
    public static ActivityTopicListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * Every inflate form ends here; the library inflates the layout id and builds its binding.
     */
    public static ActivityTopicListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_topic_list, root, attachToRoot, component);
    }}
    
    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root to a
     * container itself.
     */
    public static ActivityTopicListBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static ActivityTopicListBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ActivityTopicListBinding bind(View view, Object component) {{
        return (ActivityTopicListBinding) bind(component, view, R.layout.activity_topic_list);
    }}
}
