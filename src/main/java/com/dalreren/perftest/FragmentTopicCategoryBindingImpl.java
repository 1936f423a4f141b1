/*
 * Wires the topic-category tab's views and its included sort label, and pushes the sortType and
 * listener variables into that label. Each setter records its own dirty bit (sortType 0x1,
 * listener 0x2) and requests a rebind. invalidateAll sets 0x4 and invalidates the label too. On
 * the next pass, executeBindings takes and clears the flags under the lock, updates the label when
 * any of the three bits is set, then runs the label's own pending bindings. Pending-state and
 * lifecycle-owner calls are forwarded to the label, so both bindings act as one.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.topic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_topic_category.
 */
public class FragmentTopicCategoryBindingImpl extends FragmentTopicCategoryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The include's parent is slot 0, the root. Its binding lands in slot 4 after the three
        // views found by id, which gives mapBindings a size of 5.
        sIncludes.setIncludes(0, new String[] {"layout_circle_sort_label_item"}, new int[] {4}, new int[] {R.layout.layout_circle_sort_label_item});
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.state_layout, 3);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentTopicCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentTopicCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (SmartRefreshLayout) bindings[1],
                (RecyclerView) bindings[2],
                (StateLayout) bindings[3],
                (LayoutCircleSortLabelItemBinding) bindings[4]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // Marks the label as contained, so its rebind requests go through this binding instead of
        // being scheduled on their own.
        setContainedBinding(sortBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        sortBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding has no dirty bits left, pending work may still sit in the sort label.
        return sortBinding.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sortBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.sortType == variableId) {
            setSortType((com.oplus.community.common.entity.ThreadsSortBean) variable);
        } else if (BR.listener == variableId) {
            setListener((com.oplus.community.topic.ui.fragment.TopicCategoryFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSortType(com.oplus.community.common.entity.ThreadsSortBean sortType) {
        mSortType = sortType;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sortType);
        super.requestRebind();
    }

    @Override
    public void setListener(com.oplus.community.topic.ui.fragment.TopicCategoryFragment listener) {
        mListener = listener;
        synchronized (this) {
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
        // 0x7 covers both variables and the invalidate-all bit. Example: if only setListener was
        // called, dirtyFlags is 0x2 and the label is still refreshed.
        if ((dirtyFlags & 0x7L) != 0) {
            final com.oplus.community.common.entity.ThreadsSortBean sortType = mSortType;
            final com.oplus.community.topic.ui.fragment.TopicCategoryFragment listener = mListener;
            sortBinding.setVariable(BR.sortBean, sortType);
            // A null sortType hides the label. With a sortType but no listener, the label shows
            // but its click listener is cleared, so a tap does nothing.
            sortBinding.getRoot().setVisibility(sortType != null ? View.VISIBLE : View.GONE);
            sortBinding.getRoot().setOnClickListener(sortType == null || listener == null ? null : v -> listener.bindSortLabel(this, sortType));
        }
        executeBindingsOn(sortBinding);
    }
}
