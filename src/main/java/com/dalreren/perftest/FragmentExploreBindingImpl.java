/*
 * Turns sortType and the listener into the sort label's state. A binding pass makes the label
 * visible only when the listener reports it displayed, shows the sort's label text and turns the
 * arrow by the sort's expanded flag. Setters record a dirty bit and schedule a pass, and
 * executeBindings takes and clears the bits under the object's lock before it touches any view.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.ThreadsSortBean;
import com.oplus.community.common.ui.widget.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_explore from its sort (sortType) and its listener. The label floating over the
 * list shows the current sort while the listener says so (isSortLabelDisplayed); a click on it
 * asks the listener for the sort menu.
 */
public class FragmentExploreBindingImpl extends FragmentExploreBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives refreshLayout, list and stateView slots 4 to 6 of the seven-slot bindings array; slots
     * 0 to 3 (root, label, text, arrow) are filled without this map.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.list, 5);
        sViewsWithIds.put(R.id.stateView, 6);
    }

    private final FrameLayout mboundView0;
    /**
     * Bit 0x1 marks sortType changed, 0x2 the listener and 0x4 a full invalidation; the
     * constructor's invalidateAll replaces the initial all-ones value with 0x4.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mSortLabelClick;

    public FragmentExploreBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentExploreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[5],
                (SmartRefreshLayout) bindings[4],
                (ConstraintLayout) bindings[1],
                (ImageView) bindings[3],
                (TextView) bindings[2],
                (StateLayout) bindings[6]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        sortLabel.setTag(null);
        sortLabelText.setTag(null);
        sortLabelArrow.setTag(null);
        setRootTag(root);
        // Made once and attached only on a full pass; it reads the fields when clicked, so new
        // setter values need no reattachment. Without a listener the click is ignored.
        mSortLabelClick = view -> {
            CircleEventListener listener = mListener;
            if (listener != null) {
                listener.onSortMenuShow(sortLabel, mSortType);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, because executeBindings tests 0x7 for the label views and 0x4
            // for the click handler.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.sortType == variableId) {
            setSortType((ThreadsSortBean) variable);
        } else if (BR.listener == variableId) {
            setListener((CircleEventListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSortType(ThreadsSortBean sortType) {
        mSortType = sortType;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sortType);
        // The pass is scheduled rather than run now, so setting both variables in a row gives a
        // single pass with flags 0x3.
        super.requestRebind();
    }

    @Override
    public void setListener(CircleEventListener listener) {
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
            // Taking and clearing the flags in one locked step keeps a bit set by a concurrent
            // setter for the next pass.
            mDirtyFlags = 0;
        }
        ThreadsSortBean sortType = mSortType;
        CircleEventListener listener = mListener;
        boolean labelShown = false;
        String label = null;
        float arrowRotation = 0f;
        // Example: after setSortType alone the flags are 0x1; 0x1 & 0x7 is nonzero, so all three
        // label properties update, while 0x1 & 0x4 is zero, so the click handler is left attached
        // as it was.
        if ((dirtyFlags & 0x7L) != 0) {
            labelShown = listener != null && listener.isSortLabelDisplayed();
            // A null sort leaves the text null and the arrow at 0 degrees; an expanded sort turns
            // it to 180.
            if (sortType != null) {
                label = sortType.getLabel();
                arrowRotation = sortType.isExpand() ? 180f : 0f;
            }
            sortLabel.setVisibility(labelShown ? View.VISIBLE : View.GONE);
            sortLabelText.setText(label);
            sortLabelArrow.setRotation(arrowRotation);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            sortLabel.setOnClickListener(mSortLabelClick);
        }
    }
}
