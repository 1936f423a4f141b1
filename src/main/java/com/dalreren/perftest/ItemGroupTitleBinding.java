/*
 * Declares the binding holder for a section title row. It exposes the title text and the action
 * button views and has no variables, so callers set their text and clicks through the fields. The
 * inflate overloads end in inflateInternal with item_group_title, and the bind overloads attach to
 * a view already inflated from it.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.search.R;

/**
 * Binding of item_group_title, the title of a search home section with its optional button.
 */
public abstract class ItemGroupTitleBinding extends ViewDataBinding {
    public final TextView title;
    public final TextView actionButton;

    protected ItemGroupTitleBinding(Object bindingComponent, View root, int localFieldCount,
            TextView title,
            TextView actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.actionButton = actionButton;
    }

    /**
     * Uses the default binding component when none is passed.
     */
    public static ItemGroupTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemGroupTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_group_title, root, attachToRoot, component);
    }}
    
    /**
     * Inflates without attaching to any parent, so the caller adds the root view.
     */
    public static ItemGroupTitleBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static ItemGroupTitleBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * The cast requires a view inflated from item_group_title.
     */
    public static ItemGroupTitleBinding bind(View view, Object component) {{
        return (ItemGroupTitleBinding) bind(component, view, R.layout.item_group_title);
    }}
}
