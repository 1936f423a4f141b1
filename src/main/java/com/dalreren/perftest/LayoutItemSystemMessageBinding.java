package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binding of layout_item_system_message, a system notification: its time label (when it differs from the one above), title and text.
 */
public abstract class LayoutItemSystemMessageBinding extends ViewDataBinding {
    public final TextView time;
    public final TextView msgTitle;
    public final TextView content;

    protected SystemMessage mData;

    protected LayoutItemSystemMessageBinding(Object bindingComponent, View root, int localFieldCount,
            TextView time,
            TextView msgTitle,
            TextView content) {
        super(bindingComponent, root, localFieldCount);
        this.time = time;
        this.msgTitle = msgTitle;
        this.content = content;
    }

    public SystemMessage getData() {
        return mData;
    }

    public abstract void setData(SystemMessage data);

    public static LayoutItemSystemMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static LayoutItemSystemMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_system_message, root, attachToRoot, component);
    }}
    
    public static LayoutItemSystemMessageBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static LayoutItemSystemMessageBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static LayoutItemSystemMessageBinding bind(View view, Object component) {{
        return (LayoutItemSystemMessageBinding) bind(component, view, R.layout.layout_item_system_message);
    }}
}
