package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binding of layout_item_header, the rows above the conversations (activity, likes, new followers, system notifications) with their unread counts.
 */
public abstract class LayoutItemHeaderBinding extends ViewDataBinding {
    public final TextView normalUnread;
    public final TextView likesUnread;
    public final TextView newFollowersUnread;
    public final TextView systemUnread;
    public final LinearLayout normal;
    public final LinearLayout likes;
    public final LinearLayout newFollowers;
    public final LinearLayout notification;

    protected MessageCountState mData;

    protected LayoutItemHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            TextView normalUnread,
            TextView likesUnread,
            TextView newFollowersUnread,
            TextView systemUnread,
            LinearLayout normal,
            LinearLayout likes,
            LinearLayout newFollowers,
            LinearLayout notification) {
        super(bindingComponent, root, localFieldCount);
        this.normalUnread = normalUnread;
        this.likesUnread = likesUnread;
        this.newFollowersUnread = newFollowersUnread;
        this.systemUnread = systemUnread;
        this.normal = normal;
        this.likes = likes;
        this.newFollowers = newFollowers;
        this.notification = notification;
    }

    public MessageCountState getData() {
        return mData;
    }

    public abstract void setData(MessageCountState data);

    public static LayoutItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static LayoutItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_header, root, attachToRoot, component);
    }}
    
    public static LayoutItemHeaderBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static LayoutItemHeaderBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static LayoutItemHeaderBinding bind(View view, Object component) {{
        return (LayoutItemHeaderBinding) bind(component, view, R.layout.layout_item_header);
    }}
}
