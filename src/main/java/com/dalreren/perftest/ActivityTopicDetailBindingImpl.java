/*
 * Concrete binding for the topic detail layout; it turns five variables into view state and drives
 * the two included bindings. Each setter stores its value, ORs in its own dirty bit and schedules
 * a rebind. executeBindings later takes all the bits at once, redoes only the sections whose masks
 * they hit, and then runs the children's passes. The follow button follows LiveData from the view
 * model, observed under this binding's lifecycle owner and swapped whenever the view model
 * changes.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.topic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds activity_topic_detail.
 */
public class ActivityTopicDetailBindingImpl extends ActivityTopicDetailBinding {
    /**
     * Ten slots, 0 to 9: the two included layouts sit inside the view at slot 1 and take slots 7
     * and 9, and the id map fills the rest.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sIncludes.setIncludes(1, new String[] {"topic_detail_header", "layout_circle_sort_label_item"}, new int[] {7, 9},
                new int[] {R.layout.topic_detail_header, R.layout.layout_circle_sort_label_item});
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.state_layout, 5);
        sViewsWithIds.put(R.id.fab, 6);
        // Slot 8 falls between the two include slots, so the follow button stays a plain view
        // while slots 7 and 9 become bindings.
        sViewsWithIds.put(R.id.button_follow, 8);
    }

    private final CoordinatorLayout mboundView0;
    /** Follow: shown while the topic is not followed (the view model's followState). */
    private final android.widget.Button followButton;
    private long mDirtyFlags = -1L;
    private androidx.lifecycle.LiveData<?> followStateData;
    private androidx.lifecycle.Observer<Object> followStateObserver;

    public ActivityTopicDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityTopicDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[1],
                (SmartRefreshLayout) bindings[2],
                (RecyclerView) bindings[3],
                (View) bindings[4],
                (StateLayout) bindings[5],
                (FloatingActionButton) bindings[6],
                (TopicDetailHeaderBinding) bindings[7],
                (LayoutCircleSortLabelItemBinding) bindings[9]);
        mboundView0 = (CoordinatorLayout) bindings[0];
        mboundView0.setTag(null);
        followButton = (android.widget.Button) bindings[8];
        appBarLayout.setTag(null);
        setContainedBinding(topBar);
        setContainedBinding(sortBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 is in every mask that executeBindings tests, so it forces every section to
            // run; the children are invalidated too, so their own views refresh.
            mDirtyFlags = 0x20L;
        }
        topBar.invalidateAll();
        sortBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass counts as pending while either child still has one, even if this binding is
        // clean.
        return topBar.hasPendingBindings() || sortBar.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children get the same owner, so any LiveData they bind is observed under this screen's
        // lifecycle.
        topBar.setLifecycleOwner(lifecycleOwner);
        sortBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A matched id returns true; an object of the wrong type fails the cast with
        // ClassCastException.
        if (BR.topicItem == variableId) {
            setTopicItem((com.oplus.community.common.entity.TopicItem) variable);
        } else if (BR.sortBean == variableId) {
            setSortBean((com.oplus.community.common.entity.ThreadsSortBean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((TopicDetailViewModel) variable);
        } else if (BR.listener == variableId) {
            setListener((CircleEventListener) variable);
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
            // Bit map: 0x1 topic, 0x2 sort choice, 0x4 view model, 0x8 listener, 0x10 cover
            // callback, 0x20 full invalidation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.topicItem);
        super.requestRebind();
    }

    @Override
    public void setSortBean(com.oplus.community.common.entity.ThreadsSortBean sortBean) {
        mSortBean = sortBean;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.sortBean);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TopicDetailViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setListener(CircleEventListener listener) {
        mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setCoverBitmapCallback(kotlin.jvm.functions.Function1<android.graphics.Bitmap, kotlin.Unit> coverBitmapCallback) {
        mCoverBitmapCallback = coverBitmapCallback;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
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
            dirtyFlags = mDirtyFlags;
            // The bits are taken and zeroed inside the lock, so a setter that runs during this
            // pass marks work for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Example: after setViewModel and setListener before a frame, the bits are 0xC. Masks 0x21
        // and 0x30 miss, 0x24 hits through 0x4 and 0x2A hits through 0x8, so only the follow
        // button and the sort bar are redone.
        if ((dirtyFlags & 0x21L) != 0) {
            topBar.setTopicItem(mTopicItem);
        }
        // The previous observer is detached first, so an old view model's follow state stops
        // changing the button.
        if ((dirtyFlags & 0x24L) != 0 && followStateObserver != null) {
            followStateData.removeObserver(followStateObserver);
            followStateData = null;
            followStateObserver = null;
        }
        // Without a view model or a lifecycle owner this block is skipped, so no observer is
        // attached.
        if ((dirtyFlags & 0x24L) != 0 && mViewModel != null && getLifecycleOwner() != null) {
            final TopicDetailViewModel viewModel = mViewModel;
            followButton.setOnClickListener(v -> viewModel.followTopic());
            followStateData = viewModel.getFollowState();
            // True hides the button; false or null shows it, so an unknown state still offers
            // Follow.
            followStateObserver = followed ->
                    followButton.setVisibility(Boolean.TRUE.equals(followed) ? View.GONE : View.VISIBLE);
            followStateData.observe(getLifecycleOwner(), followStateObserver);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            topBar.setCoverBitmapCallback(mCoverBitmapCallback);
        }
        if ((dirtyFlags & 0x2AL) != 0) {
            final com.oplus.community.common.entity.ThreadsSortBean sortBean = mSortBean;
            final CircleEventListener listener = mListener;
            sortBar.setVariable(BR.sortBean, sortBean);
            // The label shows only when there is a sort choice, and it takes taps only when the
            // listener is present too: a sort choice with no listener gives a visible label with
            // no click listener.
            sortBar.getRoot().setVisibility(sortBean != null ? View.VISIBLE : View.GONE);
            sortBar.getRoot().setOnClickListener(sortBean == null || listener == null ? null
                    : v -> listener.onSortMenuShow((androidx.constraintlayout.widget.ConstraintLayout) sortBar.clSort, sortBean));
        }
        // Children run last, so they see the variables this pass just gave them.
        executeBindingsOn(topBar);
        executeBindingsOn(sortBar);
    }
}
