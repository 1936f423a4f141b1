/*
 * Gives typed entry points for the layout_reply_item binding, which shows one reply: author name,
 * avatar, content with emoticons, and an image. It exposes the four views as public final fields
 * and keeps the reply and handler variables as protected fields. Those fields have getters here,
 * but their setters are left abstract for the subclass, which also marks the binding dirty. The
 * inflate and bind overloads end in inflateInternal or the library's bind lookup, keyed by this
 * layout's id.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.EmoticonSpanTextView;

/**
 * Binding of layout_reply_item, a reply under a comment in an article's list.
 */
public abstract class LayoutReplyItemBinding extends ViewDataBinding {
    public final TextView commentAuthor;
    public final ImageView commentAvatar;
    public final EmoticonSpanTextView commentContent;
    public final ImageView commentImage;

    /**
     * Written only by the subclass setters; the getters below return whatever was last set,
     * possibly null.
     */
    protected CommentListItem.Reply mReply;
    protected CommentHandler mHandler;

    protected LayoutReplyItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView commentAuthor,
            ImageView commentAvatar,
            EmoticonSpanTextView commentContent,
            ImageView commentImage) {
        super(bindingComponent, root, localFieldCount);
        this.commentAuthor = commentAuthor;
        this.commentAvatar = commentAvatar;
        this.commentContent = commentContent;
        this.commentImage = commentImage;
    }

    public CommentListItem.Reply getReply() {
        return mReply;
    }

    /**
     * Implementations must store the reply and schedule a rebind; the getter only reads the field.
     */
    public abstract void setReply(CommentListItem.Reply reply);

    public CommentHandler getHandler() {
        return mHandler;
    }

    /**
     * Implementations must store the handler and schedule a rebind, like setReply.
     */
    public abstract void setHandler(CommentHandler handler);

    public static LayoutReplyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutReplyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_reply_item, root, attachToRoot, component);
    }

    public static LayoutReplyItemBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false for attaching; the caller adds the returned root itself.
        return inflate(inflater, null, false);
    }

    public static LayoutReplyItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutReplyItemBinding bind(View view, Object component) {
        return (LayoutReplyItemBinding) bind(component, view, R.layout.layout_reply_item);
    }
}
