/*
 * Maps fragment_threads_cover's root and its two included layouts into one binding that has
 * nothing to bind itself. The included bindings are registered as contained, so their own rebinds
 * run through this one.
 */
package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.publisher.R;

/** Binds fragment_threads_cover; it has no variables. Slots 1 and 2: its two included layouts. */
public class FragmentThreadsCoverBindingImpl extends FragmentThreadsCoverBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

    static {
        // Index 0 names the root as the parent of both includes. Their bindings go into slots 1
        // and 2, which is why mapBindings below gets size 3 and no id table.
        sIncludes.setIncludes(0, new String[] {"layout_threads_cover", "layout_threads_no_cover"},
                new int[] {1, 2}, new int[] {R.layout.layout_threads_cover, R.layout.layout_threads_no_cover});
    }

    public FragmentThreadsCoverBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private FragmentThreadsCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LayoutThreadsCoverBinding) bindings[1], (LayoutThreadsNoCoverBinding) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Must follow super, which stores layout and buttonLayout from the slots.
        setContainedBinding(layout);
        setContainedBinding(buttonLayout);
        setRootTag(root);
    }

    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
