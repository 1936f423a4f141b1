/*
 * Maps the discover layout's root LinearLayout and five children found by id into slots. The
 * constructor then passes the children up in the parent's parameter order. The layout has no
 * variables and no observables, so binding only clears the pending flag. Construction ends by
 * tagging the root and queueing a first rebind.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.coui.appcompat.searchview.COUISearchViewAnimate;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;

/**
 * Binds fragment_discover. The layout has no variables: DiscoverFragment drives its views.
 */
public class FragmentDiscoverBindingImpl extends FragmentDiscoverBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the slot a view lands in, and the constructor casts the slots by these
        // numbers; changing an entry here means changing the matching cast.
        sViewsWithIds.put(R.id.noticeContainer, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }

    /**
     * The root is a LinearLayout, so the layout's outermost element must stay one for the cast to
     * hold.
     */
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentDiscoverBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentDiscoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the parent's parameter order, so toolbar's slot 2 goes in
        // fourth, after tabLayout's slot 4.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[1],
                (COUISearchViewAnimate) bindings[3],
                (COUITabLayout) bindings[4],
                (COUIToolbar) bindings[2],
                (ViewPager2) bindings[5]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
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
            // Pending is true from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
}
