/*
 * Binds a cited source's title into a layout whose root view is the title text itself. Bit 0x1
 * marks a new sourceInfo and bit 0x2 a full invalidation. setSourceInfo and invalidateAll each
 * schedule a rebind. executeBindings clears the mask under the lock and writes the title when
 * either bit was set.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO;

/**
 * Binds layout_ai_assist_reference_item.
 */
public class LayoutAiAssistReferenceItemBindingImpl extends LayoutAiAssistReferenceItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private long mDirtyFlags = -1L;

    public LayoutAiAssistReferenceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Only one slot is mapped, because the root TextView is the whole layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutAiAssistReferenceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0]);
        referenceTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (BR.sourceInfo == variableId) {
            setSourceInfo((CommentAiAssistReferenceDTO) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSourceInfo(CommentAiAssistReferenceDTO sourceInfo) {
        mSourceInfo = sourceInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sourceInfo);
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
        CommentAiAssistReferenceDTO sourceInfo = mSourceInfo;
        // Mask 0x3 covers both bits. After construction the mask is 0x2, so even with no
        // sourceInfo the first pass runs and sets the title to null.
        if ((dirtyFlags & 0x3L) != 0) {
            referenceTitle.setText(sourceInfo != null ? sourceInfo.getTitle() : null);
        }
    }
}
