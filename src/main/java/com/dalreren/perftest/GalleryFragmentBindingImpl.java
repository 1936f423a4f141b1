/*
 * Concrete binding of gallery_fragment that binds no variables. It looks up mediaList by id, and
 * its only state is a dirty flag that invalidateAll raises and executeBindings clears.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.microfiche.R;

/**
 * Binds gallery_fragment from its variables; its views are found by id.
 */
public class GalleryFragmentBindingImpl extends GalleryFragmentBinding {
    /**
     * Starts true, so hasPendingBindings reports a pending pass until the first executeBindings.
     */
    private boolean mDirty = true;

    public GalleryFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (RecyclerView) root.findViewById(R.id.mediaList));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Each read and write of mDirty takes this lock, since separate calls raise the flag and
        // clear it.
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }

    }
}
