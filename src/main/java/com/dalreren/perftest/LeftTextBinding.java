/*
 * Holds the views of a chat row showing text the other user sent: its time, avatar and message
 * text, plus the MessageItem bound to them. The inflate overloads end in the four-argument one,
 * which inflates layout_item_chat_normal_other. The bind overloads cast the binding found for an
 * existing view of that layout. getBean returns mBean, which stays null unless a subclass assigns
 * it; the subclass supplies setBean.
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
 * Binding of layout_item_chat_normal_other, a text the other user sent.
 */
public abstract class LeftTextBinding extends ViewDataBinding {
    public final TextView time;
    public final ImageView userAvatar;
    public final TextView message;

    /**
     * Returned by getBean; null until a subclass writes it.
     */
    protected MessageItem mBean;

    /**
     * Views come in the order time, avatar, message; the two TextViews are easy to swap by
     * mistake, which would put the message in the time slot.
     */
    protected LeftTextBinding(Object bindingComponent, View root, int localFieldCount,
            TextView time,
            ImageView userAvatar,
            TextView message) {
        super(bindingComponent, root, localFieldCount);
        this.time = time;
        this.userAvatar = userAvatar;
        this.message = message;
    }

    public MessageItem getBean() {
        return mBean;
    }

    public abstract void setBean(MessageItem bean);

    public static LeftTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        // Uses DataBindingUtil's default component, null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static LeftTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_chat_normal_other, root, attachToRoot, component);
    }}
    
    public static LeftTextBinding inflate(LayoutInflater inflater) {{
        // No parent and no attaching; the caller places the root view.
        return inflate(inflater, null, false);
    }}
    
    public static LeftTextBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static LeftTextBinding bind(View view, Object component) {{
        return (LeftTextBinding) bind(component, view, R.layout.layout_item_chat_normal_other);
    }}
}
