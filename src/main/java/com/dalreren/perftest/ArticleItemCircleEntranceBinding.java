/*
 * Typed binding for the circle-entrance layout: it exposes the join button, circle icon, circle
 * name, click area and arrow views, and holds the bean and handler variables whose setters a
 * subclass implements. The three inflate overloads all end in the four-argument one, which
 * inflates article_item_circle_entrance through the data-binding runtime. The two bind overloads
 * wrap a view that already exists.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.oplus.community.circle.R;

/**
 * Binding of article_item_circle_entrance, the circle an article belongs to, with a join button
 * for outsiders.
 */
public abstract class ArticleItemCircleEntranceBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor and is final, so a binding instance
     * stays tied to one inflated view tree.
     */
    public final COUIButton buttonJoin;
    public final ImageView circleIcon;
    public final TextView circleName;
    public final LinearLayout clickArea;
    public final ImageView imageArrow;

    /**
     * Protected so the subclass setters can write it directly; both start as null until setBean
     * and setHandler are called.
     */
    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;

    /**
     * localFieldCount is forwarded to the data-binding base, which sizes its observable-field
     * tracking from it.
     */
    protected ArticleItemCircleEntranceBinding(Object bindingComponent, View root, int localFieldCount,
            COUIButton buttonJoin,
            ImageView circleIcon,
            TextView circleName,
            LinearLayout clickArea,
            ImageView imageArrow) {
        super(bindingComponent, root, localFieldCount);
        this.buttonJoin = buttonJoin;
        this.circleIcon = circleIcon;
        this.circleName = circleName;
        this.clickArea = clickArea;
        this.imageArrow = imageArrow;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    /**
     * The subclass must store the bean and schedule a rebind so the views pick up the new row.
     */
    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    /**
     * Uses the default binding component, so callers that do not need a custom component can skip
     * that argument.
     */
    public static ArticleItemCircleEntranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here; the layout id fixes which layout this binding type is
     * created for.
     */
    public static ArticleItemCircleEntranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.article_item_circle_entrance, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root view itself.
     */
    public static ArticleItemCircleEntranceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleItemCircleEntranceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Asks the runtime for the binding of an existing view under this layout id, then casts it to
     * this type.
     */
    public static ArticleItemCircleEntranceBinding bind(View view, Object component) {
        return (ArticleItemCircleEntranceBinding) bind(component, view, R.layout.article_item_circle_entrance);
    }
}
