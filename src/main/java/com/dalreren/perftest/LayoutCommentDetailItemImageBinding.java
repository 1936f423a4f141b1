/*
 * Declares the single image view and the bean and handler variables of a comment's image on its
 * detail page. Static factories inflate the layout or attach to a view already inflated from it.
 * The setters are abstract, so the concrete subclass decides how the variables reach the view.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of layout_comment_detail_item_image, an image of the comment on its detail page.
 */
public abstract class LayoutCommentDetailItemImageBinding extends ViewDataBinding {
    /**
     * Public so callers can reach the image without a view lookup.
     */
    public final ImageView commentImage;

    /**
     * Exposed through the getters below; change them through the abstract setters rather than
     * directly.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected LayoutCommentDetailItemImageBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView commentImage) {
        super(bindingComponent, root, localFieldCount);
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

    public static LayoutCommentDetailItemImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailItemImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_detail_item_image, root, attachToRoot, component);
    }

    public static LayoutCommentDetailItemImageBinding inflate(LayoutInflater inflater) {
        // Inflates the layout detached from any parent.
        return inflate(inflater, null, false);
    }

    public static LayoutCommentDetailItemImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailItemImageBinding bind(View view, Object component) {
        return (LayoutCommentDetailItemImageBinding) bind(component, view, R.layout.layout_comment_detail_item_image);
    }
}
