/*
 * Fills a circle row's icon, name and introduction from a CircleInfoDTO. Each setter stores its
 * variable, sets its own dirty bit (circleInfo 0x1, position 0x2, handler 0x4), notifies observers
 * and requests a rebind; invalidateAll sets 0x8. executeBindings takes and clears the flags under
 * the lock. It rewrites the three views only when bit 0x1 or 0x8 is set, so changing only the
 * position or handler updates nothing on screen.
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
 * Binds circle_display_content_list_item.
 */
public class CircleDisplayContentListItemBindingImpl extends CircleDisplayContentListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public CircleDisplayContentListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps the tree into five slots, of which the constructor reads slots 0, 2, 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CircleDisplayContentListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags of the mapped views after mapBindings has used them to find the views.
        mboundView0.setTag(null);
        circleIcon.setTag(null);
        circleName.setTag(null);
        circleIntro.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 marks a full rebind; it is the bit executeBindings tests together with 0x1 in
            // its 0x9 mask.
            mDirtyFlags = 0x8L;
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
        // Returns true only for the circleInfo, position and handler ids; a value of the wrong
        // type for an accepted id throws ClassCastException at the cast.
        if (BR.circleInfo == variableId) {
            setCircleInfo((CircleInfoDTO) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else if (BR.handler == variableId) {
            setHandler((CircleListCallbacks) variable);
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
    public void setHandler(CircleListCallbacks handler) {
        mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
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
            // Copies and resets the flags in one locked step, so a setter running meanwhile sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CircleInfoDTO circleInfo = mCircleInfo;
        // Mask 0x9 combines circleInfo (0x1) and invalidateAll (0x8). For example, after
        // setPosition alone the flags are 0x2, 0x2 & 0x9 is 0, and the views stay as they are.
        if ((dirtyFlags & 0x9L) != 0) {
            CommunityBindingsKt.loadAvatar(circleIcon, circleInfo != null ? circleInfo.getAvatar() : null);
            // A null circle passes null to the text views, blanking a recycled row's old name and
            // introduction.
            circleName.setText(circleInfo != null ? circleInfo.getName() : null);
            circleIntro.setText(circleInfo != null ? circleInfo.getIntroduction() : null);
        }
    }
}
