/*
 * Binds one popular-creator row. Three variables, data, handler and position, arrive through
 * setVariable, and each one marks the binding dirty and requests a pass. A pass clears the flag
 * and hands the name view, the two loading buttons and all three variables to
 * ThreadCardBindings.bindCreator, so a change to any one variable rebinds the whole row. Child
 * views are found through the static id table while the tree is mapped.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binds layout_explore_item_popular.
 */
public class LayoutExploreItemPopularBindingImpl extends LayoutExploreItemPopularBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 follow the root at slot 0, so mapBindings is asked for an array of four.
        sViewsWithIds.put(R.id.popular_name, 1);
        sViewsWithIds.put(R.id.popular_follow, 2);
        sViewsWithIds.put(R.id.popular_unfollow, 3);
    }

    private final FrameLayout mboundView0;
    private final android.widget.TextView popularName;
    private final com.coui.appcompat.button.COUILoadingButton popularFollow;
    private final com.coui.appcompat.button.COUILoadingButton popularUnfollow;
    private TopCreatorItem mData;
    private CircleEventListener mHandler;
    private int mPosition;
    private long mDirtyFlags = -1L;

    public LayoutExploreItemPopularBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutExploreItemPopularBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        popularName = (android.widget.TextView) bindings[1];
        popularFollow = (com.coui.appcompat.button.COUILoadingButton) bindings[2];
        popularUnfollow = (com.coui.appcompat.button.COUILoadingButton) bindings[3];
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
        // Any id other than the three known ones returns false without touching the dirty flag.
        if (BR.data == variableId) {
            mData = (TopCreatorItem) variable;
        } else if (BR.handler == variableId) {
            mHandler = (CircleEventListener) variable;
        } else if (BR.position == variableId) {
            // The value must be a non-null Integer: a null throws NullPointerException on
            // unboxing, and any other type fails the cast.
            mPosition = (Integer) variable;
        } else {
            return false;
        }
        synchronized (this) {
            // The same single bit is set whichever variable changed, since one pass rebinds
            // everything.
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
        // Runs on every pass, including the one requested by the constructor, so mData and
        // mHandler may still be null here if their variables have not been set.
        ThreadCardBindings.bindCreator(popularName, popularFollow, popularUnfollow, mData, mHandler, mPosition);
    }
}
