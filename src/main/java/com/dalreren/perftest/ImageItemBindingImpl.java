/*
 * Maps the views of image_item into ImageItemBinding's fields and tracks one dirty flag.
 * mapBindings fills four slots: slot 0 is the root FrameLayout, and slots 1 to 3 are the image,
 * the retry icon and the progress bar, found by the ids in sViewsWithIds. No variable or
 * observable field is accepted, so a rebind does nothing but clear mDirtyFlags.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.publisher.R;

/**
 * Binds image_item. It has no variables: its row's view holder loads the image and the adapter
 * shows the upload progress.
 */
public class ImageItemBindingImpl extends ImageItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot the private constructor casts: 1 becomes the AppCompatImageView,
        // 2 the ImageView and 3 the ProgressBar.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.ivRefresh, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ImageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppCompatImageView) bindings[1],
                (ImageView) bindings[2],
                (ProgressBar) bindings[3]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // Setting the flag and requesting a rebind at construction keeps hasPendingBindings true
        // until the first executeBindings runs.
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
            // Reads the flag set by invalidateAll and cleared by executeBindings, under the same
            // lock both of them take.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false, because this binding takes no variables, which tells the caller nothing was set.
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
