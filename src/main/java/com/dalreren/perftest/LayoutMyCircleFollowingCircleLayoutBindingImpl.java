/*
 * Fills one cell of a following-circles list. The data, handler and position variables arrive
 * through setVariable, which sets the single dirty bit and requests a rebind. executeBindings then
 * clears that bit and rewrites both views whichever variable changed: it puts either a fixed
 * view-all string or the circle's name in the text view, and a click listener on the frame. The
 * listener captures the item, circle and position read during that bind, so a later variable
 * change only reaches taps after the next rebind.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.entity.CircleInfoDTO;
import com.oplus.community.common.ui.R;

/**
 * Binds layout_my_circle_following_circle_layout: a circle of the user's circles ({@code data}, a
 * CircleItem), or the "view all" entry; a tap goes to {@code handler}.
 */
public class LayoutMyCircleFollowingCircleLayoutBindingImpl extends LayoutMyCircleFollowingCircleLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final FrameLayout mboundView0;
    private final TextView mboundView1;
    private CircleItem mData;
    private CircleItemListener mHandler;
    private int mPosition;
    /**
     * Starts with every bit set so the binding counts as pending at once; the constructor's
     * invalidateAll then narrows it to the one bit this layout uses.
     */
    private long mDirtyFlags = -1L;

    public LayoutMyCircleFollowingCircleLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Requests two slots: slot 0 is the root frame and slot 1 the text view, both found
        // through their binding tags since sViewsWithIds is empty.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutMyCircleFollowingCircleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);
        // Runs after both view fields are assigned, so the first rebind finds them set.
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
        // Stores each accepted variable directly with no property-change notification; an unknown
        // id returns false and leaves the dirty flags untouched.
        if (BR.data == variableId) {
            mData = (CircleItem) variable;
        } else if (BR.handler == variableId) {
            mHandler = (CircleItemListener) variable;
        } else if (BR.position == variableId) {
            mPosition = (Integer) variable;
        } else {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag before reading the variables, so a setVariable arriving during this
            // bind marks the binding dirty again.
            mDirtyFlags = 0;
        }
        final CircleItem item = mData;
        final CircleItemListener handler = mHandler;
        final int position = mPosition;
        // A null item gives a null circle, which leaves the text null and the click listener
        // removed.
        final CircleInfoDTO circle = item != null ? item.getCircleInfo() : null;
        // The view-all case wins even when a circle is present: an item whose isMore is true shows
        // the fixed string, and a tap calls onViewAllCirclesClick.
        if (item != null && item.isMore()) {
            mboundView1.setText(com.oplus.community.circle.R.string.circle_view_all);
        } else {
            mboundView1.setText(circle != null ? circle.getName() : null);
        }
        // With no handler or no item the listener is removed. A tap on a non-more item whose
        // circle is null does nothing.
        mboundView0.setOnClickListener(handler == null || item == null ? null : v -> {
            if (item.isMore()) {
                handler.onViewAllCirclesClick();
            } else if (circle != null) {
                handler.onCircleJoinClick(circle, position);
            }
        });
    }
}
