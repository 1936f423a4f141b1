/*
 * Declares the typed view fields that the history layout's binding exposes, plus the static entry
 * points that create one. Each inflate overload falls through to the four-argument form, which
 * inflates the layout with the default or given component. Each bind overload wraps a view already
 * inflated from that layout. A subclass supplies the three views through the protected
 * constructor.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.chip.ChipGroup;
import com.oplus.community.topic.R;

/**
 * Binding of fragment_search_topic_history, the topic searches made before, with the button that clears them.
 */
public abstract class FragmentSearchTopicHistoryBinding extends ViewDataBinding {
    public final TextView labelHistory;
    public final ImageView buttonClear;
    public final ChipGroup chipGroupHistory;

    protected FragmentSearchTopicHistoryBinding(Object bindingComponent, View root, int localFieldCount,
            TextView labelHistory,
            ImageView buttonClear,
            ChipGroup chipGroupHistory) {
        super(bindingComponent, root, localFieldCount);
        this.labelHistory = labelHistory;
        this.buttonClear = buttonClear;
        this.chipGroupHistory = chipGroupHistory;
    }

    public static FragmentSearchTopicHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSearchTopicHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_topic_history, root, attachToRoot, component);
    }}
    
    public static FragmentSearchTopicHistoryBinding inflate(LayoutInflater inflater) {{
        // With a null parent and attachToRoot false, the layout's root gets no layout params from
        // a parent, and the caller must attach the returned root view itself.
        return inflate(inflater, null, false);
    }}
    
    public static FragmentSearchTopicHistoryBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static FragmentSearchTopicHistoryBinding bind(View view, Object component) {{
        // The view must be the root of an inflated fragment_search_topic_history. The layout id
        // passed here makes the library build this class's subclass, which is why the cast holds.
        return (FragmentSearchTopicHistoryBinding) bind(component, view, R.layout.fragment_search_topic_history);
    }}
}
