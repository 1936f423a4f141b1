/*
 * Connects a recent-event row (root layout, image and title) to three variables: the event, its
 * position and a trending view model. Each setter stores its value, sets its own dirty bit under
 * the object lock, announces the change and asks for a rebind. executeBindings takes and clears
 * the bits and, when any is set, hands all three values and the three views to one binding helper.
 * invalidateAll sets a fourth bit, so a full refresh also reaches that helper.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binds item_recent_event.
 */
public class ItemRecentEventBindingImpl extends RecentEventBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Left empty: no view is looked up by id, and all three slots come from the layout's
        // binding tags.
        sViewsWithIds = new SparseIntArray();
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemRecentEventBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the image and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemRecentEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // The image and title are bound views, so their scan tags are cleared as well.
        image.setTag(null);
        title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 lies outside the variable bits (0x1 event, 0x2 position, 0x4 view model) and
            // marks a full refresh; the 0xf mask in executeBindings includes it.
            mDirtyFlags = 0x8L;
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
        // Variables are matched by their generated id; any other id leaves every field untouched
        // and returns false.
        if (BR.recentEvent == variableId) {
            setRecentEvent((RecentEvent) variable);
        } else if (BR.position == variableId) {
            // The Integer cast also lets a null through, and the helper then receives a null
            // position.
            setPosition((Integer) variable);
        } else if (BR.trendingViewModel == variableId) {
            setTrendingViewModel((TrendingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setRecentEvent(RecentEvent recentEvent) {
        mRecentEvent = recentEvent;
        // Setting the bit under the lock pairs with executeBindings, which reads and clears the
        // flags under the same lock.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.recentEvent);
        // Asks the base class for a pass instead of binding now; that pass sees every bit set
        // since the previous one.
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setTrendingViewModel(TrendingViewModel trendingViewModel) {
        mTrendingViewModel = trendingViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.trendingViewModel);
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
        // 0xf covers all four bits, so any single setter or a full refresh reruns the helper with
        // all three current values. For example, setPosition alone gives 0x2, and 0x2 & 0xf is
        // non-zero.
        if ((dirtyFlags & 0xfL) != 0) {
            SearchBindingsKt.bindRecentEvent(mboundView0, image, title, mRecentEvent, mPosition, mTrendingViewModel);
        }
    }
}
