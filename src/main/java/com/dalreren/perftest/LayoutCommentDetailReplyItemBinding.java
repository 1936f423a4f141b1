/*
 * Declares the typed binding for a reply row on a comment's detail page, with an author name, an
 * avatar, the reply content and an image view. Subclasses hold the comment bean and page handler
 * behind abstract setters. The static inflate and bind overloads produce an instance from
 * layout_comment_detail_reply_item. The shorter overloads forward to the fuller ones with
 * DataBindingUtil's default component.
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
 * Binding of layout_comment_detail_reply_item, a reply on a comment's detail page.
 */
public abstract class LayoutCommentDetailReplyItemBinding extends ViewDataBinding {
    /**
     * Public final view fields, each assigned once by the constructor below.
     */
    public final TextView commentAuthor;
    public final ImageView commentAvatar;
    public final EmoticonSpanTextView commentContent;
    /**
     * Mapped by id rather than by tag, and not set by the implementation's executeBindings.
     */
    public final ImageView commentImage;

    /**
     * Read by the implementation's executeBindings to fill avatar, author and content.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected LayoutCommentDetailReplyItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView commentAuthor,
            ImageView commentAvatar,
            EmoticonSpanTextView commentContent,
            ImageView commentImage) {
        // Views are passed in author, avatar, content, image order by the implementing
        // constructor.
        super(bindingComponent, root, localFieldCount);
        this.commentAuthor = commentAuthor;
        this.commentAvatar = commentAvatar;
        this.commentContent = commentContent;
        this.commentImage = commentImage;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static LayoutCommentDetailReplyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is used when none is supplied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailReplyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Delegates inflation to inflateInternal with the reply layout's resource id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_detail_reply_item, root, attachToRoot, component);
    }

    public static LayoutCommentDetailReplyItemBinding inflate(LayoutInflater inflater) {
        // Returns a detached view with no parent, which the caller must add itself.
        return inflate(inflater, null, false);
    }

    public static LayoutCommentDetailReplyItemBinding bind(View view) {
        // Uses the default component for the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailReplyItemBinding bind(View view, Object component) {
        // Only a view whose root came from layout_comment_detail_reply_item matches this cast.
        return (LayoutCommentDetailReplyItemBinding) bind(component, view, R.layout.layout_comment_detail_reply_item);
    }
}
