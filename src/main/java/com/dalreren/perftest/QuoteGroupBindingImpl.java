/*
 * Each setter stores its value, raises one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the bits under the lock. It fills the author and content
 * texts and the root's visibility from mQuote when the quote bit or the full-refresh bit is among
 * them.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.oplus.community.circle.R;

/**
 * Binds layout_quote_group: shown only while the comment quotes something.
 */
public class QuoteGroupBindingImpl extends QuoteGroupBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x10. The bits
     * are 0x1 plainText, 0x2 quote, 0x4 lifecycle, 0x8 handler and 0x10 full refresh.
     */
    private long mDirtyFlags = -1L;

    public QuoteGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: slot 0 is the root LinearLayout, and slots 1 and 2 are the author and
        // content text views. No ids are registered, so the views are found through their binding
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private QuoteGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        // The lookup tags are cleared once the views are held, and setRootTag ties the root to
        // this binding. invalidateAll then schedules the first pass.
        mboundView0.setTag(null);
        quoteAuthor.setTag(null);
        quoteContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.plainText == variableId) {
            // The cast unboxes, so plainText must be a non-null Boolean. The method returns false
            // for any id this layout does not declare.
            setPlainText((boolean) variable);
        } else if (BR.quote == variableId) {
            setQuote((Quotable) variable);
        } else if (BR.lifecycle == variableId) {
            setLifecycle((LifecycleOwner) variable);
        } else if (BR.handler == variableId) {
            setHandler((CommentEventListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPlainText(boolean plainText) {
        mPlainText = plainText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.plainText);
        super.requestRebind();
    }

    @Override
    public void setQuote(Quotable quote) {
        mQuote = quote;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.quote);
        super.requestRebind();
    }

    @Override
    public void setLifecycle(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lifecycle);
        super.requestRebind();
    }

    @Override
    public void setHandler(CommentEventListener handler) {
        mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a setter that runs during this pass
        // raises a fresh bit and triggers another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Quotable quote = mQuote;
        // 0x12 covers the quote bit and the full-refresh bit. For example, after setQuote alone
        // the flags are 0x2, and 0x2 & 0x12 is 0x2, so the views refresh. A null quote hides the
        // block and clears both texts.
        if ((dirtyFlags & 0x12L) != 0) {
            getRoot().setVisibility(quote != null ? View.VISIBLE : View.GONE);
            quoteAuthor.setText(quote != null ? quote.getDisplayName() : null);
            quoteContent.setText(quote != null ? quote.getContentText() : null);
        }
    }
}
