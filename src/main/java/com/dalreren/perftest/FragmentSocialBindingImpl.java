/*
 * Builds the social tab binding from its view tree. The toolbar, refresh layout, list and notice
 * container ids map to slots 1 to 4, and mapBindings fills a five-slot array with the LinearLayout
 * root in slot 0. The constructor passes the typed views up and registers the binding on the root.
 * No variables exist, so later work is only a dirty bit kept under the object's lock.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.social.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_social.
 */
public class FragmentSocialBindingImpl extends FragmentSocialBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.noticeContainer, 4);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentSocialBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSocialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (COUIToolbar) bindings[1],
                (SmartRefreshLayout) bindings[2],
                (RecyclerView) bindings[3],
                (CoordinatorLayout) bindings[4]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the layout placed on the root so the plain view tag is free; setRootTag
        // keeps the binding under a separate tag.
        mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding pending at once, so a first executeBindings runs on the next frame
        // or on executePendingBindings.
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
        return false;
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
    }
}
