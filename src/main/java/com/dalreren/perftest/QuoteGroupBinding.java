/*
 * Typed access to the quote block layout: its author and content text views, plus four bound
 * values (plain-text flag, quote, lifecycle owner and comment handler). The getters return what
 * the concrete subclass's setters last stored. The static inflate and bind helpers create an
 * instance for layout_quote_group or attach one to a view already inflated from it.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.oplus.community.circle.R;

/**
 * Binding of layout_quote_group, the text a comment quotes, with its author.
 */
public abstract class QuoteGroupBinding extends ViewDataBinding {
    public final TextView quoteAuthor;
    public final TextView quoteContent;

    /**
     * The concrete setters fill these fields. The getters below only read them, so a value can be
     * read back as soon as its setter returns, before the views refresh.
     */
    protected boolean mPlainText;
    protected Quotable mQuote;
    protected LifecycleOwner mLifecycle;
    protected CommentEventListener mHandler;

    protected QuoteGroupBinding(Object bindingComponent, View root, int localFieldCount,
            TextView quoteAuthor,
            TextView quoteContent) {
        super(bindingComponent, root, localFieldCount);
        this.quoteAuthor = quoteAuthor;
        this.quoteContent = quoteContent;
    }

    public boolean getPlainText() {
        return mPlainText;
    }

    public abstract void setPlainText(boolean plainText);

    public Quotable getQuote() {
        return mQuote;
    }

    public abstract void setQuote(Quotable quote);

    public LifecycleOwner getLifecycle() {
        return mLifecycle;
    }

    public abstract void setLifecycle(LifecycleOwner lifecycle);

    public CommentEventListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentEventListener handler);

    /**
     * Inflates with the default binding component; the four-argument form lets a caller supply its
     * own component.
     */
    public static QuoteGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static QuoteGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_quote_group, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the root view
     * itself.
     */
    public static QuoteGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuoteGroupBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only for a view inflated from layout_quote_group.
     */
    public static QuoteGroupBinding bind(View view, Object component) {
        return (QuoteGroupBinding) bind(component, view, R.layout.layout_quote_group);
    }
}
