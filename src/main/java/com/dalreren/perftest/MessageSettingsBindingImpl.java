/*
 * Implements the settings-page binding. mapBindings finds the seven views once and the constructor
 * hands six of them to the base class. The layout has no variables, so rebinding only clears the
 * dirty flag.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.common.ui.widget.StateLayout;

import com.oplus.community.profile.R;

/**
 * Binds message_settings_fragment. The page fills its views itself, so binding only clears
 * the dirty flag.
 */
public class MessageSettingsBindingImpl extends MessageSettingsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 go to the three options, the list and the two state layouts; slot 0 is the
        // root FrameLayout.
        sViewsWithIds.put(R.id.everyoneOption, 1);
        sViewsWithIds.put(R.id.nobodyOption, 2);
        sViewsWithIds.put(R.id.partialOption, 3);
        sViewsWithIds.put(R.id.blockedList, 4);
        sViewsWithIds.put(R.id.listStateLayout, 5);
        sViewsWithIds.put(R.id.stateLayout, 6);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public MessageSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root and the six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MessageSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the layout order while the parameters are alphabetical. For example, slot
        // 4, the list, is passed first, and slot 1, everyoneOption, is passed second.
        super(bindingComponent, root, 0, (RecyclerView) bindings[4], (RadioButton) bindings[1], (StateLayout) bindings[5], (RadioButton) bindings[2], (RadioButton) bindings[3], (StateLayout) bindings[6]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs once on the next frame.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id, as the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are only read and cleared; there are no views to update.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
