/*
 * Binds the empty-conversation row, which has no variables and no view fields, so it carries only
 * the root. The inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.layout_item_empty. The bind overloads cast the result of ViewDataBinding.bind for that
 * layout, and overloads without a component pass the default one from DataBindingUtil.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binding of layout_item_empty, the row shown when there are no conversations.
 */
public abstract class ItemBinding extends ViewDataBinding {

    protected ItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_empty, root, attachToRoot, component);
    }}
    
    /**
     * With no parent, the row is returned unattached for the caller to add.
     */
    public static ItemBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static ItemBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static ItemBinding bind(View view, Object component) {{
        return (ItemBinding) bind(component, view, R.layout.layout_item_empty);
    }}
}
