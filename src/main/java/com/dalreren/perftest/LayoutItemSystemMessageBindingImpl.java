/*
 * Turns a SystemMessage into text on three TextViews under a LinearLayout root, hiding the time
 * and title views when they have nothing to show. Changes are recorded as bits in mDirtyFlags: 0x1
 * when data is set, 0x2 for a full invalidation. The base class later runs executeBindings after
 * requestRebind, and that method applies and clears the bits.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout_item_system_message.
 */
public class LayoutItemSystemMessageBindingImpl extends LayoutItemSystemMessageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutItemSystemMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 receives the root and slots 1 to 3 the three text views, so the array needs four
        // entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutItemSystemMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        time.setTag(null);
        msgTitle.setTag(null);
        content.setTag(null);
        setRootTag(root);
        // Runs last, after the tags are cleared and the root is tagged, so the first pass writes
        // every view.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; a value that is not a SystemMessage fails the cast with
        // ClassCastException.
        if (BR.data == variableId) {
            setData((SystemMessage) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setData(SystemMessage data) {
        mData = data;
        synchronized (this) {
            // OR keeps a pending 0x2 bit; both bits fall under the 0x3 mask checked in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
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
            // Reading and clearing under one lock means a setData arriving mid-pass sets a fresh
            // bit and leads to another pass.
            mDirtyFlags = 0;
        }
        SystemMessage data = mData;
        // Example: after setData only 0x1 is set, and 0x1 & 0x3 = 1, so all five view updates run.
        if ((dirtyFlags & 0x3L) != 0) {
            time.setText(data != null ? data.timeLabel() : null);
            // Null data or a false getShowTime gives GONE; the title follows the same rule on
            // null, while content is only cleared.
            time.setVisibility(data != null && data.getShowTime() ? View.VISIBLE : View.GONE);
            msgTitle.setText(data != null ? data.getTitle() : null);
            msgTitle.setVisibility(data != null && data.getTitle() != null ? View.VISIBLE : View.GONE);
            content.setText(data != null ? data.getContent() : null);
        }
    }
}
