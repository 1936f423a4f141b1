/*
 * Concrete binding for the article publishing layout that keeps no binding state at all.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.FrameLayout;

/** Binds activity_publish_article; it has no variables. */
public class ActivityPublishArticleBindingImpl extends ActivityPublishArticleBinding {

    public ActivityPublishArticleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id map is given, so the one-slot array holds only the root, and the container field
        // is that root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ActivityPublishArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        container.setTag(null);
        setRootTag(root);
    }

    @Override public boolean setVariable(int variableId, Object value) { return false; }
    /**
     * Nothing is tracked, so invalidating schedules no pass and none is ever pending.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
