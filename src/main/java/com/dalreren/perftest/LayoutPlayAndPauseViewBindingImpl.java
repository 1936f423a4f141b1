/*
 * Binds layout_play_and_pause_view, whose top-level views are handed in as an array rather than as
 * a single root. The constructor maps the icon by its id, passes the first top-level view to the
 * base class as the binding's root, tags the roots and invalidates once. Because there are no
 * variables, executeBindings only clears the dirty flag.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binds layout_play_and_pause_view.
 */
public class LayoutPlayAndPauseViewBindingImpl extends LayoutPlayAndPauseViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.play_and_pause_icon, 1);
    }

    private long mDirtyFlags = -1L;

    /**
     * Takes an array of top-level views; mapBindings searches all of them for the two slots, with
     * the icon in slot 1.
     */
    public LayoutPlayAndPauseViewBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutPlayAndPauseViewBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The first view in the array serves as the binding's root.
        super(bindingComponent, root[0], 0, (ImageView) bindings[1]);
        // Tags the array of roots with this binding, which the library uses to find it again from
        // a view.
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
