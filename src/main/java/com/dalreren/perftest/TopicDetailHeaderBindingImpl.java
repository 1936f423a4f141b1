/*
 * Keeps the topic and the cover callback of the topic detail header and writes them into its
 * views. Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings
 * reads and clears the bits under the same lock. If any bit is set, it reloads the cover through
 * bindTopicCover and refills the texts through bindTopicHeader, so both are refreshed whichever
 * variable changed.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.topic.R;
import com.oplus.community.topic.ui.widget.TopicMotionLayout;

/**
 * Binds topic_detail_header.
 */
public class TopicDetailHeaderBindingImpl extends TopicDetailHeaderBinding {
    /**
     * There are no included layouts. The toolbar and the header layout are found by id into slots
     * 6 and 7 of the eight slots filled by mapBindings. Slots 0 to 5 hold the root and the bound
     * views passed to the parent constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.headerLayout, 7);
    }

    private final TopicMotionLayout mboundView0;
    /**
     * All bits are set at construction, so a binding is pending at once. invalidateAll then
     * narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;

    public TopicDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TopicDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TopicMotionLayout) bindings[0],
                (COUIToolbar) bindings[6],
                (LinearLayout) bindings[7]);
        mboundView0 = (TopicMotionLayout) bindings[0];
        // The tags used to find these views while mapping are cleared once the views are held.
        mboundView0.setTag(null);
        imageCover.setTag(null);
        title.setTag(null);
        subtitleView.setTag(null);
        threadCount.setTag(null);
        visitedCount.setTag(null);
        // Attaches this binding to the root, so a later bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit, separate from 0x1 for the topic and 0x2 for the
            // callback. Any of the three passes the 0x7 test in executeBindings.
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
        // Lets generic code set a variable by its BR id. An unknown id returns false and changes
        // nothing.
        if (BR.topicItem == variableId) {
            setTopicItem((com.oplus.community.common.entity.TopicItem) variable);
        } else if (BR.coverBitmapCallback == variableId) {
            setCoverBitmapCallback((kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTopicItem(com.oplus.community.common.entity.TopicItem topicItem) {
        mTopicItem = topicItem;
        synchronized (this) {
            // Flags change only under the lock that executeBindings uses to read and clear them,
            // so a bit set between those two steps is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.topicItem);
        // The rebind is only scheduled; the views change on the next pass or on
        // executePendingBindings.
        super.requestRebind();
    }

    @Override
    public void setCoverBitmapCallback(kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> coverBitmapCallback) {
        mCoverBitmapCallback = coverBitmapCallback;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.coverBitmapCallback);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, if only setCoverBitmapCallback was called, the flags are 0x2, and 0x2 & 0x7
        // is nonzero, so both the cover and the texts are rebound. A null topic passes a null URL,
        // which clears the image.
        if ((dirtyFlags & 0x7L) != 0) {
            TopicHeaderBindingsKt.bindTopicCover(imageCover, mTopicItem != null ? mTopicItem.getCoverUrl() : null, mCoverBitmapCallback);
            TopicHeaderBindingsKt.bindTopicHeader(title, subtitleView, threadCount, visitedCount, mTopicItem);
        }
    }
}
