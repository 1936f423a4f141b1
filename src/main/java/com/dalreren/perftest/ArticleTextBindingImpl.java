/*
 * Tracks changes in a bit mask: bean is 0x1, handler is 0x2, and 0x4 marks a full rebind.
 * setVariable routes by BR id to the typed setters. Each setter stores the value, sets its bit
 * under the lock, announces the change and requests a rebind. executeBindings only clears the mask
 * and sets no view property.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.EmoticonSpanTextView;

/**
 * Binds article_item_text from its list item (bean) and the page's handler.
 */
public class ArticleTextBindingImpl extends ArticleTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ArticleTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot is enough because the root itself is the text view, so bindings[0] is cast to
        // articleText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ArticleTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (EmoticonSpanTextView) bindings[0]);
        articleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bean or handler bits are folded into the
            // full-rebind bit. For example, 0x3 becomes 0x4.
            mDirtyFlags = 0x4L;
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
        // Example: BR.handler with a CommentHandler calls setHandler and returns true. Any other
        // id returns false and the value is dropped. A value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.bean == variableId) {
            setBean((BaseCommentItem) variable);
        } else if (BR.handler == variableId) {
            setHandler((CommentHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(BaseCommentItem bean) {
        mBean = bean;
        synchronized (this) {
            // ORed in so that a pending handler change (0x2) survives: after both setters run, the
            // mask is 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public void setHandler(CommentHandler handler) {
        mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        // Clears every bit at once, so hasPendingBindings reports false until the next setter or
        // invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
