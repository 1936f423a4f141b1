/*
 * Typed access to a recent-event row: its picture and title views, plus three bound values (the
 * event, its position and the trending view model). The getters return what the concrete
 * subclass's setters stored. The static helpers inflate item_recent_event or attach to a view
 * already inflated from it.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.search.R;

/**
 * Binding of item_recent_event, a recent event of the search home: its picture and title.
 */
public abstract class RecentEventBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView title;

    protected RecentEvent mRecentEvent;
    /**
     * Boxed, so it is null until a position is set.
     */
    protected Integer mPosition;
    protected TrendingViewModel mTrendingViewModel;

    protected RecentEventBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView image,
            TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.title = title;
    }

    public RecentEvent getRecentEvent() {
        return mRecentEvent;
    }

    public abstract void setRecentEvent(RecentEvent recentEvent);

    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(Integer position);

    public TrendingViewModel getTrendingViewModel() {
        return mTrendingViewModel;
    }

    public abstract void setTrendingViewModel(TrendingViewModel trendingViewModel);

    /**
     * Uses the default binding component; the four-argument form takes an explicit one.
     */
    public static RecentEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static RecentEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_recent_event, root, attachToRoot, component);
    }}
    
    /**
     * No parent and no attaching, so the caller adds the root view.
     */
    public static RecentEventBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static RecentEventBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * The cast holds only for a view inflated from item_recent_event.
     */
    public static RecentEventBinding bind(View view, Object component) {{
        return (RecentEventBinding) bind(component, view, R.layout.item_recent_event);
    }}
}
