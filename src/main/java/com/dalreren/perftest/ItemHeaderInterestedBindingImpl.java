/*
 * Shows the first circle of the search's MightBeInterestedData in the header. setData sets bit
 * 0x1, setHandler sets 0x2 and invalidateAll sets 0x4, each followed by a rebind request.
 * executeBindings takes and clears the bits. When any is set, it calls
 * SearchBindingsKt.bindCircleRow on the item_header container with that circle, position 0 and the
 * handler.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.search.R;

/**
 * Binds item_header_interested.
 */
public class ItemHeaderInterestedBindingImpl extends ItemHeaderInterestedBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The header container is found by id and put in slot 4; the root takes slot 0 and the
        // three circle views take slots 1 to 3.
        sViewsWithIds.put(R.id.item_header, 4);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemHeaderInterestedBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemHeaderInterestedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (LinearLayout) bindings[4]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        ifvCircleAvatar.setTag(null);
        tvCircleName.setTag(null);
        tvCircleIntroduce.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-refresh bit sits one above the two variable bits, so the 0x7 mask in
            // executeBindings covers all three.
            mDirtyFlags = 0x4L;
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
        // Only the data and handler ids are accepted; any other id returns false.
        if (BR.data == variableId) {
            setData((MightBeInterestedData) variable);
        } else if (BR.handler == variableId) {
            setHandler((CircleEventListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setData(MightBeInterestedData data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setHandler(CircleEventListener handler) {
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
        if ((dirtyFlags & 0x7L) != 0) {
            // Null data, a null list and an empty list all pass a null circle; for example,
            // circles [A, B] binds A. The position is always 0, and the row passed is the
            // container, not the root.
            SearchBindingsKt.bindCircleRow(itemHeader, ifvCircleAvatar, tvCircleName, tvCircleIntroduce, mData != null && mData.getCircles() != null && !mData.getCircles().isEmpty() ? mData.getCircles().get(0) : null, 0, mHandler);
        }
    }
}
