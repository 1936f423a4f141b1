/*
 * Declares the typed binding for the comment text layout: one text view field, plus the bean and
 * handler variables that subclasses fill through their setters. Static factories either inflate
 * the layout or attach to a view that already exists. Every inflate and bind overload ends in a
 * form that hands layout_comment_detail_item_text to the data binding library; overloads without a
 * component use DataBindingUtil's default component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.EmoticonSpanTextView;

/**
 * Binding of layout_comment_detail_item_text, the text of the comment on its detail page; its view
 * holder sets it.
 */
public abstract class LayoutCommentDetailItemTextBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor, so the field always refers to the same view for the
     * life of the binding.
     */
    public final EmoticonSpanTextView commentText;

    /**
     * Protected so the implementing class can write both variables directly in its setters, while
     * the public getters below only read them.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected LayoutCommentDetailItemTextBinding(Object bindingComponent, View root, int localFieldCount,
            EmoticonSpanTextView commentText) {
        super(bindingComponent, root, localFieldCount);
        this.commentText = commentText;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    /**
     * Implementations store the value in mBean, mark it dirty and schedule a rebind.
     */
    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static LayoutCommentDetailItemTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailItemTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_detail_item_text, root, attachToRoot, component);
    }

    public static LayoutCommentDetailItemTextBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated view comes back detached and the
        // caller must add it to a parent.
        return inflate(inflater, null, false);
    }

    public static LayoutCommentDetailItemTextBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommentDetailItemTextBinding bind(View view, Object component) {
        // The cast expects the view's root to come from layout_comment_detail_item_text.
        return (LayoutCommentDetailItemTextBinding) bind(component, view, R.layout.layout_comment_detail_item_text);
    }
}
