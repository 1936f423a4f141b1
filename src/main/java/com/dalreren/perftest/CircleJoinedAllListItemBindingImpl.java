/*
 * Binds circle_joined_all_list_item: the circle's avatar, name and introduction are pushed into
 * the row's views, while the sort handle is only located. Each setter stores its value, sets a
 * dirty bit, notifies observers and requests a rebind. executeBindings takes and clears the bits
 * under the lock. It writes the three views when the circle, or everything, is dirty.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CircleInfoDTO;

/**
 * Binds circle_joined_all_list_item.
 */
public class CircleJoinedAllListItemBindingImpl extends CircleJoinedAllListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The sort handle is found by id and lands in slot 5; the constructor clears the tags of
        // the other views below.
        sViewsWithIds.put(R.id.image_sort, 5);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public CircleJoinedAllListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: root 0, icon 2, name 3, intro 4, sort handle 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CircleJoinedAllListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (ImageView) bindings[5]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // Clears the markers mapBindings used to find these views; the sort handle, found by id,
        // is left alone.
        circleIcon.setTag(null);
        circleName.setTag(null);
        circleIntro.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the all-dirty bit; 0x1 marks circleInfo and 0x2 marks position.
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
        if (BR.circleInfo == variableId) {
            setCircleInfo((CircleInfoDTO) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCircleInfo(CircleInfoDTO circleInfo) {
        mCircleInfo = circleInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.circleInfo);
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
        CircleInfoDTO circleInfo = mCircleInfo;
        // 0x5 means circleInfo or all-dirty. setPosition alone leaves 0x2, and 0x2 & 0x5 = 0, so
        // the views are not rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null circle passes a null avatar and null texts, so a reused row keeps no earlier
            // circle's text.
            CommunityBindingsKt.loadAvatar(circleIcon, circleInfo != null ? circleInfo.getAvatar() : null);
            circleName.setText(circleInfo != null ? circleInfo.getName() : null);
            circleIntro.setText(circleInfo != null ? circleInfo.getIntroduction() : null);
        }
    }
}
