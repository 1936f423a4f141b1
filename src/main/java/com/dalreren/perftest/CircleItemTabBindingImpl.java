/*
 * Binds circle_item_tab by pushing the category name and the selected state into the root
 * TextView. Each setter stores its value, sets its dirty bit, notifies listeners and requests a
 * rebind. executeBindings later snapshots and clears the bits under the lock. It updates only the
 * properties whose own bit, or the all-dirty bit, is set.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CircleCategoryDTO;

/**
 * Binds circle_item_tab.
 */
public class CircleItemTabBindingImpl extends CircleItemTabBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private long mDirtyFlags = -1L;

    public CircleItemTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CircleItemTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0]);
        tabName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the all-dirty bit; 0x1 marks the item and 0x2 the selection.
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
        if (BR.item == variableId) {
            setItem((CircleCategoryDTO) variable);
        } else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(CircleCategoryDTO item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setSelected(Boolean selected) {
        mSelected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies, then clears, under the lock, so a setter running during this pass sets its bit
        // again for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CircleCategoryDTO item = mItem;
        Boolean selected = mSelected;
        // 0x5 means item or all-dirty. After setSelected alone the flags are 0x2, and 0x2 & 0x5 =
        // 0, so the text is left as is.
        if ((dirtyFlags & 0x5L) != 0) {
            tabName.setText(item != null ? item.getName() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null selection counts as false; unboxing it without the null check would throw a
            // NullPointerException.
            tabName.setSelected(selected != null && selected);
        }
    }
}
