/*
 * Shows a ThreadsSortBean as a label: its text goes into the label view and its expanded flag
 * turns the arrow. setVariable stores the bean, sets the single dirty bit and requests a rebind.
 * executeBindings clears the bit and rewrites both views on every pass, whichever change triggered
 * it.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binds layout_circle_sort_label_item: the sort's label (sortBean), its arrow turned up while the
 * sort menu is open.
 */
public class LayoutCircleSortLabelItemBindingImpl extends LayoutCircleSortLabelItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final ConstraintLayout mboundView0;
    private final TextView labelText;
    private final ImageView labelArrow;
    private com.oplus.community.common.entity.ThreadsSortBean mSortBean;
    private long mDirtyFlags = -1L;

    public LayoutCircleSortLabelItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three tagged slots: 0 is the root ConstraintLayout, 1 the label text and 2 the arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutCircleSortLabelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        labelText = (TextView) bindings[1];
        labelText.setTag(null);
        labelArrow = (ImageView) bindings[2];
        labelArrow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Only the sortBean id is taken; the cast throws ClassCastException for a value that is
        // not a ThreadsSortBean.
        if (BR.sortBean != variableId) {
            return false;
        }
        mSortBean = (com.oplus.community.common.entity.ThreadsSortBean) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.oplus.community.common.entity.ThreadsSortBean sortBean = mSortBean;
        labelText.setText(sortBean != null ? sortBean.getLabel() : null);
        // A bean with isExpand true turns the arrow to 180 degrees; a collapsed bean or none
        // resets it to 0. Rotation is set, not added, so repeated passes with the same bean keep
        // the same angle.
        labelArrow.setRotation(sortBean != null && sortBean.isExpand() ? 180f : 0f);
    }
}
