/*
 * Holds the views of the search result filter bar (a title, a container and a button each for sort
 * and for time) and the two FilterParam variables bound into them. The setters are left abstract
 * for a subclass, while the getters read the protected fields directly. Every static inflate and
 * bind overload ends in inflateInternal or bind with layout_result_filter. When the caller gives
 * no component, the default binding component is used.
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
import com.oplus.community.search.R;

/**
 * Binding of layout_result_filter, the sort and time filters above the thread results.
 */
public abstract class ArticleSearchResultsBinding extends ViewDataBinding {
    public final TextView titleSort;
    public final TextView titleTime;
    public final LinearLayout sortContainer;
    public final LinearLayout timeContainer;
    public final ImageView sortButton;
    public final ImageView timeButton;

    /**
     * Both fields are null until assigned, and the getters return them as they stand.
     */
    protected FilterParam mSortParam;
    protected FilterParam mTimeParam;

    protected ArticleSearchResultsBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleSort,
            TextView titleTime,
            LinearLayout sortContainer,
            LinearLayout timeContainer,
            ImageView sortButton,
            ImageView timeButton) {
        // localFieldCount is how many observable fields the subclass watches; it is passed through
        // unchanged.
        super(bindingComponent, root, localFieldCount);
        this.titleSort = titleSort;
        this.titleTime = titleTime;
        this.sortContainer = sortContainer;
        this.timeContainer = timeContainer;
        this.sortButton = sortButton;
        this.timeButton = timeButton;
    }

    public FilterParam getSortParam() {
        return mSortParam;
    }

    public abstract void setSortParam(FilterParam sortParam);

    public FilterParam getTimeParam() {
        return mTimeParam;
    }

    public abstract void setTimeParam(FilterParam timeParam);

    public static ArticleSearchResultsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * The other inflate overloads all end here. With root null and attachToRoot false, as in the
     * one-argument overload, the view is inflated detached.
     */
    public static ArticleSearchResultsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_result_filter, root, attachToRoot, component);
    }}
    
    public static ArticleSearchResultsBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static ArticleSearchResultsBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ArticleSearchResultsBinding bind(View view, Object component) {{
        // The cast holds only when the view was inflated from layout_result_filter, because bind
        // looks up the binding for that layout id.
        return (ArticleSearchResultsBinding) bind(component, view, R.layout.layout_result_filter);
    }}
}
