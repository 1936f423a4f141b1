/*
 * Implements the topic list binding: it maps the inflated views into the base class fields, tracks
 * in a bit set which of the two variables changed, and passes them on to the included header
 * binding. Each setter stores its value, marks its bit and asks for a rebind. The library later
 * calls executeBindings, which forwards only the marked values and then runs the header's pending
 * bindings at once. Invalidation, the pending check and the lifecycle owner are passed through to
 * the header, so the two act as one binding.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.topic.R;

/**
 * Binds activity_topic_list.
 */
public class ActivityTopicListBindingImpl extends ActivityTopicListBinding {
    /**
     * Seven slots: 0 the root, 1 the app bar, 2 to 5 the views with ids, 6 the included header.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The include sits inside the view at slot 1, and its binding lands in slot 6.
        sIncludes.setIncludes(1, new String[] {"topic_list_header"}, new int[] {6}, new int[] {R.layout.topic_list_header});
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.state_layout, 4);
        sViewsWithIds.put(R.id.layout_notice, 5);
    }

    private final CoordinatorLayout mboundView0;
    /**
     * Bits: 0x1 config changed, 0x2 cover callback changed, 0x4 everything invalid. It starts with
     * every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityTopicListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills the seven slots that the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityTopicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[1],
                (COUITabLayout) bindings[2],
                (ViewPager2) bindings[3],
                (StateLayout) bindings[4],
                (FrameLayout) bindings[5],
                (TopicListHeaderBinding) bindings[6]);
        mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the tags that the mapping read, so these views carry no leftover binding tags.
        mboundView0.setTag(null);
        appBarLayout.setTag(null);
        // Makes the header a child of this binding, so its rebinds run through this one.
        setContainedBinding(header);
        // Stores this binding on the root so that bind can find it again for the same view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: a full invalidation makes the single bits redundant.
            mDirtyFlags = 0x4L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the header counts as pending here, because executeBindings runs it.
        return header.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.config == variableId) {
            setConfig((TopicCenterConfig) variable);
        } else if (BR.coverBitmapCallback == variableId) {
            setCoverBitmapCallback((kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit>) variable);
        } else {
            // Unknown ids return false, telling the caller that this layout has no such variable.
            return false;
        }
        return true;
    }

    @Override
    public void setConfig(TopicCenterConfig config) {
        mConfig = config;
        synchronized (this) {
            // Marks only the config bit, so the next pass leaves the callback alone.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a setter that runs during the pass
            // marks a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the config bit or the full bit. After construction the flags are 0x4, and 0x4 &
        // 0x5 = 0x4, so the header gets the config, null until set. After only setConfig they are
        // 0x1: this branch runs and the next is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            header.setConfig(mConfig);
        }
        // 0x6 is the callback bit or the full bit.
        if ((dirtyFlags & 0x6L) != 0) {
            header.setCoverBitmapCallback(mCoverBitmapCallback);
        }
        // Runs the header's pending bindings now, after the values above were set on it.
        executeBindingsOn(header);
    }
}
