/*
 * Maps the page's eight view slots and wires in the included header as a contained binding, then
 * forwards the three variables to it. Each setter stores its value and sets its own dirty bit
 * under the lock: circle 0x1, insets 0x2, handler 0x4. It then notifies observers and requests a
 * rebind. invalidateAll sets 0x8 instead. executeBindings takes and clears the flags in one step,
 * calls each header setter whose own bit or 0x8 is set, and runs the header's bindings in the same
 * pass. Invalidation, pending checks and the lifecycle owner are passed on to the header too.
 */
package com.dalreren.perftest;

import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.coui.appcompat.tablayout.COUITabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CircleInfoDTO;
import com.oplus.community.common.ui.widget.StateLayout;

/**
 * Binds circle_plaza_fragment: the circle, the screen insets and the palette callback all go to
 * the header.
 */
public class CirclePlazaBindingImpl extends CirclePlazaBinding {
    /**
     * Eight slots: the root at 0, the header binding at 1, and the six views with ids at 2 to 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The header layout is included inside the view at slot 2 (the app bar), and its binding
        // lands in slot 1, which the constructor casts to CircleHeaderBinding.
        sIncludes.setIncludes(2, new String[] {"circle_plaza_header"},
                new int[] {1}, new int[] {R.layout.circle_plaza_header});
        sViewsWithIds.put(R.id.appBar, 2);
        sViewsWithIds.put(R.id.tabs, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.noticeContainer, 5);
        sViewsWithIds.put(R.id.publishButton, 6);
        sViewsWithIds.put(R.id.loadingView, 7);
    }

    private final CoordinatorLayout mboundView0;
    /**
     * Starts fully dirty, and the constructor's invalidateAll replaces this with 0x8.
     */
    private long mDirtyFlags = -1L;

    public CirclePlazaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CirclePlazaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[2],
                (CircleHeaderBinding) bindings[1],
                (StateLayout) bindings[7],
                (FrameLayout) bindings[5],
                (FloatingActionButton) bindings[6],
                (COUITabLayout) bindings[3],
                (ViewPager2) bindings[4]);
        mboundView0 = (CoordinatorLayout) bindings[0];
        mboundView0.setTag(null);
        // Registers the header as a child binding of this page.
        setContainedBinding(header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit. Every mask in executeBindings includes it, so after
            // invalidateAll all three header setters run even if no variable changed.
            mDirtyFlags = 0x8L;
        }
        // The header is invalidated as well, so its own views rebind when executeBindingsOn runs
        // it.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending for the page, because this page's
        // executeBindings is what runs it.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for these three ids. A value of the wrong type fails in the cast.
        if (BR.circleInfo == variableId) {
            setCircleInfo((CircleInfoDTO) variable);
        } else if (BR.insets == variableId) {
            setInsets((Rect) variable);
        } else if (BR.handler == variableId) {
            setHandler((PaletteCallbacks.Callback) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCircleInfo(CircleInfoDTO circleInfo) {
        mCircleInfo = circleInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The dirty bit is set before the notification, so the next executeBindings pushes the new
        // value to the header.
        notifyPropertyChanged(BR.circleInfo);
        super.requestRebind();
    }

    @Override
    public void setInsets(Rect insets) {
        mInsets = insets;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.insets);
        super.requestRebind();
    }

    @Override
    public void setHandler(PaletteCallbacks.Callback handler) {
        mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on, so the header runs under the page's lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock means a setter that runs during binding sets a
            // fresh bit, which the next pass applies.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CircleInfoDTO circleInfo = mCircleInfo;
        Rect insets = mInsets;
        PaletteCallbacks.Callback handler = mHandler;
        // Example: after only setInsets the flags are 0x2. 0x2 & 0x9 and 0x2 & 0xc are both 0, so
        // only setContentInsets runs. After invalidateAll, 0x8 matches all three masks.
        if ((dirtyFlags & 0x9L) != 0) {
            header.setCircleInfo(circleInfo);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            header.setContentInsets(insets);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            header.setItemStyle(handler);
        }
        // Runs the header's bindings after its variables are set, so it shows them in this same
        // pass.
        executeBindingsOn(header);
    }
}
