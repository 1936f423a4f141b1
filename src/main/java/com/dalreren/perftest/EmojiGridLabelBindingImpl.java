/*
 * Keeps the emoji grid's section label in step with the title. setTitle stores the value, marks it
 * dirty and asks for a rebind, and the library later calls executeBindings, which copies the title
 * into the label. A long of dirty bits records what changed since the last pass, and both the
 * setters and executeBindings take the binding's lock to touch it.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.sticker.R;
import java.lang.String;

/**
 * Binds emoji_grid_label.
 */
public class EmojiGridLabelBindingImpl extends EmojiGridLabelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The label's view id maps to slot 1 of the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.label, 1);
    }

    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 means the title changed and 0x2 means everything must be rebound; starting at -1
     * sets every bit.
     */
    private long mDirtyFlags = -1L;

    public EmojiGridLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private EmojiGridLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since the full-rebind bit already covers any pending
            // title change.
            mDirtyFlags = 0x2L;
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
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTitle(String title) {
        mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a setTitle during the
            // pass sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        // Any set bit rebinds the label: setTitle("Smileys") leaves 0x1, so the next pass shows
        // Smileys and resets the flags to 0.
        if (dirtyFlags != 0) {
            label.setText(title);
        }
    }
}
