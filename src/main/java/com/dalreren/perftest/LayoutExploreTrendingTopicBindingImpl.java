/*
 * Routes a topic section's topics into the flipper's adapter at the moment setVariable is called,
 * not during a binding pass. Only the data id is accepted. When the value is a TopicSectionData
 * and the flipper already has a TrendingTopicFlipperAdapter, setTopics receives the section's
 * topics; otherwise the value is dropped. executeBindings only clears the dirty flag.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binds layout_explore_trending_topic.
 */
public class LayoutExploreTrendingTopicBindingImpl extends LayoutExploreTrendingTopicBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 holds the flipper, which is handed to the base constructor.
        sViewsWithIds.put(R.id.flipper, 1);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutExploreTrendingTopicBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutExploreTrendingTopicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AdapterViewFlipper) bindings[1]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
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
        // Any id other than data returns false, and the value goes unused.
        if (BR.data != variableId) return false;
        // The row's topics go to the flipper's adapter, which the row's holder sets.
        if (variable instanceof TopicSectionData && flipper.getAdapter() instanceof TrendingTopicFlipperAdapter) {
            ((TrendingTopicFlipperAdapter) flipper.getAdapter()).setTopics(((TopicSectionData) variable).getTopics());
        }
        // Returns true for the data id even when the value was not applied, and it sets no dirty
        // bit and requests no rebind.
        return true;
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
