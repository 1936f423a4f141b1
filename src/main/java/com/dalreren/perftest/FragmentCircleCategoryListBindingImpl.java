/*
 * Finds the state view, tab layout and pager of the circle category layout, passes them with the
 * root ConstraintLayout to LayoutBindingBase, then links the root to this binding. No variables or
 * observables are bound, so the dirty mask only tracks whether a rebind is pending: invalidateAll
 * sets it to 1 and executeBindings clears it.
 */
package com.dalreren.perftest;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.oplus.community.common.ui.widget.StateLayout;
import android.util.SparseIntArray;
import com.oplus.community.publisher.R;

/**
 * Binds fragment_circle_category_list.
 */
public class FragmentCircleCategoryListBindingImpl extends LayoutBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps ids to slots 2, 3 and 4 for the state view, tabs and pager; slot 0 is the root,
        // found without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.state_layout, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    private long mDirtyFlags = -1L;

    public FragmentCircleCategoryListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentCircleCategoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is passed along with the three views, in slot order 0, 2, 3, 4.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (StateLayout) bindings[2],
                (COUITabLayout) bindings[3],
                (COUIViewPager2) bindings[4]);
        ((View) bindings[0]).setTag(null);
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll until the next run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
    }
}
