/*
 * Keeps the topic centre config and the cover callback and writes them into the header views. Each
 * setter stores its value, sets a dirty bit and requests a rebind. executeBindings reads and
 * clears the bits under the same lock and, if any bit is set, loads the cover and sets the title
 * and subtitle. A missing config or missing text falls back to the topic list's string resources.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.topic.R;
import com.oplus.community.topic.ui.widget.TopicMotionLayout;

/**
 * Binds topic_list_header.
 */
public class TopicListHeaderBindingImpl extends TopicListHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is found by id, in slot 4 of the five slots filled by mapBindings.
        // Slots 0 to 3 hold the root, cover, title and subtitle passed to the parent constructor.
        sViewsWithIds.put(R.id.toolbar, 4);
    }

    private final TopicMotionLayout mboundView0;
    /**
     * All bits are set at construction, so a binding is pending. invalidateAll then sets only 0x4,
     * the full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    public TopicListHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TopicListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TopicMotionLayout) bindings[0],
                (COUIToolbar) bindings[4]);
        mboundView0 = (TopicMotionLayout) bindings[0];
        // The tags used to find these views while mapping are cleared once the views are held.
        mboundView0.setTag(null);
        topicCover.setTag(null);
        title.setTag(null);
        subtitle.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so a new header shows the fallback title and subtitle even if
        // setConfig is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // An unknown id returns false without changing the binding.
        if (BR.config == variableId) {
            setConfig((TopicCenterConfig) variable);
        } else if (BR.coverBitmapCallback == variableId) {
            setCoverBitmapCallback((kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setConfig(TopicCenterConfig config) {
        mConfig = config;
        synchronized (this) {
            // Bit 0x1 marks the config and 0x2 the callback. Both are set only under the lock
            // executeBindings takes, so no change is lost between its read and its clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.config);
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
        // Any of the bits 0x1, 0x2 or 0x4 refreshes the cover and both texts together.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null config passes a null URL, and bindTopicCover then clears the image without
            // loading.
            TopicHeaderBindingsKt.bindTopicCover(topicCover, mConfig != null ? mConfig.getCover() : null, mCoverBitmapCallback);
            // Each text falls back on its own. For example, a config with a null title and a
            // description shows the fallback title above that description.
            if (mConfig != null && mConfig.getTitle() != null) {
                title.setText(mConfig.getTitle());
            } else {
                title.setText(R.string.nova_community_topics_list_title);
            }
            if (mConfig != null && mConfig.getDescription() != null) {
                subtitle.setText(mConfig.getDescription());
            } else {
                subtitle.setText(R.string.nova_community_topics_list_subtitle);
            }
        }
    }
}
