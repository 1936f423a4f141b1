package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CircleInfoDTO;

/**
 * Binds layout_item_circle_recommend from the circle, its position and the handler a click goes
 * to.
 */
public class LayoutItemCircleRecommendBindingImpl extends LayoutItemCircleRecommendBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final LinearLayout mboundView0;
    private final ImageView mboundView2;
    private final TextView mboundView3;
    private final CheckBox mboundView4;
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mItemClick;

    public LayoutItemCircleRecommendBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutItemCircleRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView2 = (ImageView) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        mboundView4 = (CheckBox) bindings[4];
        mboundView4.setTag(null);
        setRootTag(root);
        mItemClick = view -> {
            CircleEventListener handler = mHandler;
            CircleInfoDTO circleInfo = mCircleInfo;
            Integer position = mPosition;
            if (handler != null && circleInfo != null && position != null) {
                handler.onCircleInfoClick(circleInfo, position);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (BR.circleInfo == variableId) {
            setCircleInfo((CircleInfoDTO) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else if (BR.handler == variableId) {
            setHandler((CircleEventListener) variable);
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
    public void setHandler(CircleEventListener handler) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CircleInfoDTO circleInfo = mCircleInfo;
        if ((dirtyFlags & 0x9L) != 0) {
            CommunityBindingsKt.loadAvatar(mboundView2, circleInfo != null ? circleInfo.getAvatar() : null);
            mboundView3.setText(circleInfo != null ? circleInfo.getName() : null);
            mboundView4.setChecked(circleInfo != null && circleInfo.isChecked());
        }
        if ((dirtyFlags & 0x8L) != 0) {
            mboundView0.setOnClickListener(mItemClick);
        }
    }
}
