/*
 * Binds the layout_item_chat_normal_mine layout, holding its time, warning, message and avatar
 * views and the MessageItem shown in them. Every inflate overload ends in inflateInternal with
 * that layout id; the shorter ones use no parent, no attaching and the default component. The bind
 * overloads attach a binding to an existing view of the layout.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binding of layout_item_chat_normal_mine, a text the signed-in user sent.
 */
public abstract class RightTextBinding extends ViewDataBinding {
    public final TextView time;
    public final ImageView warning;
    public final TextView message;
    public final ImageView userAvatar;

    /**
     * Protected so that a subclass's setBean can store the item; getBean returns it as is.
     */
    protected MessageItem mBean;

    protected RightTextBinding(Object bindingComponent, View root, int localFieldCount,
            TextView time,
            ImageView warning,
            TextView message,
            ImageView userAvatar) {
        super(bindingComponent, root, localFieldCount);
        this.time = time;
        this.warning = warning;
        this.message = message;
        this.userAvatar = userAvatar;
    }

    public MessageItem getBean() {
        return mBean;
    }

    public abstract void setBean(MessageItem bean);

    public static RightTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static RightTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_chat_normal_mine, root, attachToRoot, component);
    }}
    
    /**
     * Inflates with no parent, leaving the root view unattached.
     */
    public static RightTextBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static RightTextBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    /**
     * Casts the binding that bind returns for the view to this type.
     */
    public static RightTextBinding bind(View view, Object component) {{
        return (RightTextBinding) bind(component, view, R.layout.layout_item_chat_normal_mine);
    }}
}
