/*
 * Writes the poll summary line from the bean's content. setBean and setHandler each flag a bit and
 * ask for a rebind. executeBindings takes the mask and sets the text when the bean bit or a full
 * invalidate is pending. Only the bean is read, so a handler change leads to a pass that leaves
 * the view alone.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binds poll_option_footer from its list item (bean) and the page's handler.
 */
public class PollOptionFooterBindingImpl extends PollOptionFooterBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    /**
     * Pending-change bits are 0x1 bean, 0x2 handler and 0x4 everything. The value is -1 until the
     * constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public PollOptionFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There is one slot, because the root is the summary text view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private PollOptionFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0]);
        // Clears the mapping tag on the root text view before setRootTag stores this binding
        // there.
        pollSummary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseCommentItem bean = mBean;
        // 0x5 means the bean bit or a full invalidate is set. When the bean is null or holds other
        // content, the text keeps whatever it showed before.
        if ((dirtyFlags & 0x5L) != 0 && bean != null && bean.getItem() instanceof PollContent) {
            pollSummary.setText(((PollContent) bean.getItem()).getPollState().describe());
        }
    }
}
