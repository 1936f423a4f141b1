/*
 * Data-binding class for the recommended-topics layout, keeping its tab strip and pager. The
 * inflate overloads all reach inflateInternal and the bind overloads reach ViewDataBinding.bind,
 * each with fragment_search_topic_recommend and the default binding component unless one is
 * passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.oplus.community.topic.R;

/**
 * Binding of fragment_search_topic_recommend, the recommended topics by tab.
 */
public abstract class SearchTopicRecommendBinding extends ViewDataBinding {
    /**
     * This class does not link the tabs to the pager's pages.
     */
    public final COUITabLayout tabLayout;
    public final ViewPager2 viewPager;

    protected SearchTopicRecommendBinding(Object bindingComponent, View root, int localFieldCount,
            COUITabLayout tabLayout,
            ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static SearchTopicRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        // Uses the app-wide default component set through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static SearchTopicRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_topic_recommend, root, attachToRoot, component);
    }}
    
    public static SearchTopicRecommendBinding inflate(LayoutInflater inflater) {{
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }}
    
    public static SearchTopicRecommendBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static SearchTopicRecommendBinding bind(View view, Object component) {{
        // The view must be the root of this layout for the cast to hold.
        return (SearchTopicRecommendBinding) bind(component, view, R.layout.fragment_search_topic_recommend);
    }}
}
