/*
 * Binds a topic search row to its topic item and listener by passing both, along with the root and
 * three child views, to one row helper. Each setter stores its value, sets bit 0x1 or 0x2 under
 * the lock, notifies and requests a rebind; invalidateAll uses 0x4. executeBindings swaps the
 * flags to zero under the same lock and, if any of the three bits was set, calls the helper once
 * with the current values.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binds item_search_topic.
 */
public class ItemSearchTopicBindingImpl extends ItemSearchTopicBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemSearchTopicBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root, cover, title and subtitle, in the order the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemSearchTopicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        topicCover.setTag(null);
        title.setTag(null);
        subtitle.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first pass finds all of them in
        // place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full refresh and is kept apart from 0x1 (topic item) and 0x2 (listener).
            mDirtyFlags = 0x4L;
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
        // An unknown id changes nothing and returns false.
        if (BR.topicItem == variableId) {
            setTopicItem((com.oplus.community.common.entity.TopicItem) variable);
        } else if (BR.listener == variableId) {
            setListener((TopicSearchRepository) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTopicItem(com.oplus.community.common.entity.TopicItem topicItem) {
        // The field is written before the flag is raised under the lock, so a pass that sees bit
        // 0x1 reads this value.
        mTopicItem = topicItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.topicItem);
        super.requestRebind();
    }

    @Override
    public void setListener(TopicSearchRepository listener) {
        mListener = listener;
        synchronized (this) {
            // The listener has its own bit, but the mask below reruns the whole helper either way.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x7 is 0x1 | 0x2 | 0x4. Changing only the listener (0x2) still reruns the helper
        // with the topic item as well.
        if ((dirtyFlags & 0x7L) != 0) {
            TopicHeaderBindingsKt.bindTopicRow(mboundView0, topicCover, title, subtitle, mTopicItem, mListener);
        }
    }
}
