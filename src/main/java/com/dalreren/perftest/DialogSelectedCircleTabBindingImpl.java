/*
 * Attaches a binding to the root of dialog_selected_circle_tab that binds nothing. Having no
 * variables or observed fields, it never reports pending work, and rebinding does nothing.
 */
package com.dalreren.perftest;

import android.view.View;

/** Binds dialog_selected_circle_tab; it has no variables. */
public class DialogSelectedCircleTabBindingImpl extends DialogSelectedCircleTabBinding {

    public DialogSelectedCircleTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot only: index 0 holds the root view that the private constructor clears the tag
        // of.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private DialogSelectedCircleTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
