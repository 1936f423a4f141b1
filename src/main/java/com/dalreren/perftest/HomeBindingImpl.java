/*
 * Maps the views of the inflated home layout into HomeBinding's fields and keeps the one dirty
 * flag the data binding runtime reads. mapBindings fills an array of eight slots: slot 0 is the
 * root LinearLayout, and slots 1 to 7 are the views listed in sViewsWithIds, which the private
 * constructor casts in that order. Because setVariable and onFieldChange accept nothing, the only
 * state is mDirtyFlags: invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.coui.appcompat.searchview.COUISearchViewAnimate;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;

/**
 * Binds fragment_circle_home. The layout has no variables: HomeFragment drives its views.
 */
public class HomeBindingImpl extends HomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, and the private constructor casts each
     * slot to a fixed view type. Changing a number here needs the matching cast changed as well.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.noticeContainer, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.fl_check_in, 4);
        sViewsWithIds.put(R.id.check_in_icon, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.circle_view_pager, 7);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the slot count: the root plus the seven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[5],
                (ViewPager2) bindings[7],
                (FrameLayout) bindings[4],
                (FrameLayout) bindings[1],
                (COUISearchViewAnimate) bindings[3],
                (COUITabLayout) bindings[6],
                (COUIToolbar) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then attaches this binding to the root view.
        mboundView0.setTag(null);
        setRootTag(root);
        // Starting dirty queues a first rebind; with no variables to bind, that rebind only clears
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag bit; it is written under this object's lock, the same lock
            // hasPendingBindings and executeBindings take.
            mDirtyFlags = 0x1L;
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
        // No variable id is accepted here, so false tells the caller the variable was not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only marks the binding clean, and
            // hasPendingBindings then answers false.
            mDirtyFlags = 0;
        }
    }
}
