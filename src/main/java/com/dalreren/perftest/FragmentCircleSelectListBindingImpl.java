/*
 * Looks up the title, search box, clear button, cancel button and list container of the circle
 * picker by id and assigns them to the parent's fields in one constructor pass. No variables or
 * observed fields exist, so the rebind cycle is just invalidateAll setting a dirty bit,
 * requestRebind scheduling work, and executeBindings clearing the bit.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import com.oplus.community.publisher.R;

/**
 * Binds fragment_circle_select_list.
 */
public class FragmentCircleSelectListBindingImpl extends FragmentCircleSelectListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.quick_delete, 3);
        sViewsWithIds.put(R.id.cancel_view, 4);
        sViewsWithIds.put(R.id.circle_list_container, 5);
    }

    private long mDirtyFlags = -1L;

    public FragmentCircleSelectListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five ids registered in the static block at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentCircleSelectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (EditText) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (FrameLayout) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // The root's own layout tag was cleared just before, so setRootTag can attach this binding
        // to it.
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
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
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
