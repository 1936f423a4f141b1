/*
 * Declares the view handles for an author avatar, a name, a text and an image, plus the bean and
 * handler variables of a comment detail list item. Static factories inflate the layout or attach
 * to an existing view. The subclass implements the setters and the pass that fills the views from
 * the bean.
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
 * Binding of layout_comment_detail_ai_assist_item, an AI assistant's comment on a comment's detail
 * page.
 */
public abstract class LayoutCommentDetailAiAssistItemBinding extends ViewDataBinding {
    /**
     * Set once by the constructor; the subclass fills the author views and the text from the bean
     * but never writes commentImage.
     */
    public final TextView commentAuthor;
    public final ImageView commentAvatar;
    public final EmoticonSpanTextView commentContent;
    public final ImageView commentImage;

    /**
     * Set through the abstract setters, which mark the change and schedule a rebind; the
     * subclass's executeBindings does not read the handler.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected LayoutCommentDetailAiAssistItemBinding(Object bindingComponent, View root, int localFieldCount,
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

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static LayoutCommentDetailAiAssistItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailAiAssistItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_detail_ai_assist_item, root, attachToRoot, component);
    }

    public static LayoutCommentDetailAiAssistItemBinding inflate(LayoutInflater inflater) {
        // Inflates the layout detached, not added to any parent.
        return inflate(inflater, null, false);
    }

    public static LayoutCommentDetailAiAssistItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailAiAssistItemBinding bind(View view, Object component) {
        return (LayoutCommentDetailAiAssistItemBinding) bind(component, view, R.layout.layout_comment_detail_ai_assist_item);
    }
}
