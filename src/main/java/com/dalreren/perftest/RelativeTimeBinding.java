/*
 * Data binding for the conversation row layout. It exposes the row's five views as final fields
 * and holds three variables: the conversation, the date formats and the current time. The concrete
 * subclass applies these through the abstract setters. Instances come from the static inflate
 * overloads, which inflate layout_item_conversation, or from bind on an existing view. Overloads
 * without a component pass DataBindingUtil's default one.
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
 * Binding of layout_item_conversation, a conversation row: the other user, the last message, its time relative to now and the unread count.
 */
public abstract class RelativeTimeBinding extends ViewDataBinding {
    public final ImageView conversationAvatar;
    public final TextView nickname;
    public final TextView conversationMessage;
    public final TextView conversationTime;
    public final TextView unreadCount;

    protected ChatConversation mData;
    protected DateFormats mDateFormats;
    /**
     * Boxed, so it stays null until the subclass's setNow stores a time.
     */
    protected Long mNow;

    /**
     * localFieldCount goes to ViewDataBinding unchanged; the views are the inflated layout's own
     * and are kept as given.
     */
    protected RelativeTimeBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView conversationAvatar,
            TextView nickname,
            TextView conversationMessage,
            TextView conversationTime,
            TextView unreadCount) {
        super(bindingComponent, root, localFieldCount);
        this.conversationAvatar = conversationAvatar;
        this.nickname = nickname;
        this.conversationMessage = conversationMessage;
        this.conversationTime = conversationTime;
        this.unreadCount = unreadCount;
    }

    public ChatConversation getData() {
        return mData;
    }

    public abstract void setData(ChatConversation data);

    public DateFormats getDateFormats() {
        return mDateFormats;
    }

    public abstract void setDateFormats(DateFormats dateFormats);

    public Long getNow() {
        return mNow;
    }

    public abstract void setNow(Long now);

    public static RelativeTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}
    
    public static RelativeTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {{
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_conversation, root, attachToRoot, component);
    }}
    
    /**
     * With a null parent, the root's XML layout parameters are not applied until the view is added
     * somewhere.
     */
    public static RelativeTimeBinding inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}
    
    public static RelativeTimeBinding bind(View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}
    
    public static RelativeTimeBinding bind(View view, Object component) {{
        // The cast assumes view is the root of a layout_item_conversation layout.
        return (RelativeTimeBinding) bind(component, view, R.layout.layout_item_conversation);
    }}
}
