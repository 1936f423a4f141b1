/*
 * Builds the settings list binding from its view tree. mapBindings fills a three-slot array with
 * the root in slot 0, and the constructor passes the typed switches up and tags the root. Every
 * other method is a no-op: nothing is ever pending, so no rebind is ever requested.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.oplus.community.publisher.R;

/** Binds fragment_settings_advance_list; it has no variables. Slots 1 and 2: the two switches. */
public class FragmentSettingsAdvanceListBindingImpl extends FragmentSettingsAdvanceListBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.switch_allow_comment, 1);
        sViewsWithIds.put(R.id.switch_anonymous, 2);
    }

    public FragmentSettingsAdvanceListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count is the highest slot in sViewsWithIds plus the root: 2 + 1 = 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSettingsAdvanceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SwitchCompat) bindings[1], (SwitchCompat) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root under its own tag, so later DataBindingUtil lookups on
        // that view return it.
        setRootTag(root);
    }

    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
