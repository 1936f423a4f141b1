/*
 * Holds the views of the square-nine item layout and two binding variables: the list item and its
 * handler. The static inflate and bind methods all go through the data binding library, using the
 * default component unless one is given. The subclass implements the setters, which store a
 * variable and schedule a rebind.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.SquareNineView;

/**
 * Binding of article_item_square_nine, the grid of a moment's images.
 */
public abstract class SquareNineBinding extends ViewDataBinding {
    /**
     * The grid view from the layout, set once by the constructor.
     */
    public final SquareNineView squareNine;

    /**
     * The last values given to setBean and setHandler; both are null until set.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    protected SquareNineBinding(Object bindingComponent, View root, int localFieldCount,
            SquareNineView squareNine) {
        super(bindingComponent, root, localFieldCount);
        this.squareNine = squareNine;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static SquareNineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SquareNineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_square_nine, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the root to a view
     * itself.
     */
    public static SquareNineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SquareNineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of this layout; the result is cast to this type.
     */
    public static SquareNineBinding bind(View view, Object component) {
        return (SquareNineBinding) bind(component, view, R.layout.article_item_square_nine);
    }
}
