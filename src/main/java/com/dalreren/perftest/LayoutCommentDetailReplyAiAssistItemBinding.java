/*
 * Declares the typed binding for an AI assistant's reply row: author name, avatar, content text
 * and an image view. Subclasses hold the comment bean and page handler through abstract setters.
 * The static inflate and bind overloads create an instance from
 * layout_comment_detail_reply_ai_assist_item, either by inflating it or by attaching to an
 * existing view. Each overload that takes no component argument fills in DataBindingUtil's default
 * component.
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
 * Binding of layout_comment_detail_reply_ai_assist_item, an AI assistant's reply on a comment's
 * detail page.
 */
public abstract class LayoutCommentDetailReplyAiAssistItemBinding extends ViewDataBinding {
    /**
     * All four view fields are final and public, so callers can reach the views directly after
     * binding.
     */
    public final TextView commentAuthor;
    public final ImageView commentAvatar;
    public final EmoticonSpanTextView commentContent;
    /**
     * Filled from the layout by id rather than by tag, and not written by the implementation's
     * executeBindings.
     */
    public final ImageView commentImage;

    /**
     * The implementation reads mBean's comment, author and content when binding.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected LayoutCommentDetailReplyAiAssistItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView commentAuthor,
            ImageView commentAvatar,
            EmoticonSpanTextView commentContent,
            ImageView commentImage) {
        // The four views are passed in by the implementing constructor, in the order author,
        // avatar, content, image.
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

    public static LayoutCommentDetailReplyAiAssistItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component for the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailReplyAiAssistItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the AI reply layout and returns its binding, typed by the generic return of
        // inflateInternal.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_detail_reply_ai_assist_item, root, attachToRoot, component);
    }

    public static LayoutCommentDetailReplyAiAssistItemBinding inflate(LayoutInflater inflater) {
        // No parent and no attachment, so layout params from a parent are not applied at
        // inflation.
        return inflate(inflater, null, false);
    }

    public static LayoutCommentDetailReplyAiAssistItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailReplyAiAssistItemBinding bind(View view, Object component) {
        // The cast requires a view whose root was inflated from the AI reply layout.
        return (LayoutCommentDetailReplyAiAssistItemBinding) bind(component, view, R.layout.layout_comment_detail_reply_ai_assist_item);
    }
}
