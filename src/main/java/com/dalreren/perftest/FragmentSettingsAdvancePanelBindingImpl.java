/*
 * Builds the panel binding from its view tree. mapBindings fills a three-slot array with the root
 * in slot 0, and the constructor passes the typed views to the parent and tags the root. Since
 * nothing is observed, the update methods do nothing and hasPendingBindings always returns false.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oplus.community.publisher.R;

/** Binds fragment_settings_advance_panel; it has no variables. Slots 1 and 2: the title and the pages' container. */
public class FragmentSettingsAdvancePanelBindingImpl extends FragmentSettingsAdvancePanelBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.cl_settings_container, 2);
    }

    public FragmentSettingsAdvancePanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count must cover the highest slot in sViewsWithIds plus the root: 2 + 1 = 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSettingsAdvancePanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (FrameLayout) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Registers the binding on the root view, so DataBindingUtil lookups on that view find
        // this instance.
        setRootTag(root);
    }

    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
