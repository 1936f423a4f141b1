/*
 * Binds a language row. setItem stores the language, sets its dirty bit under the instance lock
 * and requests a rebind. executeBindings takes and clears the bits, then writes the name and shows
 * or hides the check mark. The constructor's invalidateAll makes the first pass bind even before
 * an item is set.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.common.entity.LanguageInfoDTO;

import com.oplus.community.profile.R;

/**
 * Binds language_item: the language's name, and the check mark while it is selected. Dirty
 * bits: 1 = item, 2 = full invalidate.
 */
public class LanguageItemBindingImpl extends LanguageItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ID map, mapBindings finds the name and check views through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LanguageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LanguageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the check mark and slot 1 the name, matching the parent's parameter order.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        name.setTag(null);
        checked.setTag(null);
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
        if (BR.item == variableId) {
            setItem((LanguageInfoDTO) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(LanguageInfoDTO item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
        LanguageInfoDTO item = mItem;
        // Either bit triggers the same full write, since there is only one variable.
        if ((dirtyFlags & 0x3L) != 0) {
            name.setText(item != null ? item.getName() : null);
            // INVISIBLE keeps the mark's space, so selected and unselected rows line up. A null
            // item, or one whose isSelected is false, hides the mark.
            checked.setVisibility(item != null && item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
