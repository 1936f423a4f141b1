package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binds layout_item_message_content.
 */
public class LayoutItemMessageContentBindingImpl extends LayoutItemMessageContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 9);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutItemMessageContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutItemMessageContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (LinearLayout) bindings[6],
                (ImageView) bindings[7],
                (TextView) bindings[8],
                (LinearLayout) bindings[9]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        userAvatar.setTag(null);
        nickname.setTag(null);
        messageTitle.setTag(null);
        time.setTag(null);
        messageContent.setTag(null);
        original.setTag(null);
        originalImage.setTag(null);
        originalContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
        if (BR.message == variableId) {
            setMessage((SocialMessage) variable);
        } else if (BR.dateFormats == variableId) {
            setDateFormats((DateFormats) variable);
        } else if (BR.currentTime == variableId) {
            setCurrentTime((Long) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((FollowMessageViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setMessage(SocialMessage message) {
        mMessage = message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void setDateFormats(DateFormats dateFormats) {
        mDateFormats = dateFormats;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dateFormats);
        super.requestRebind();
    }

    @Override
    public void setCurrentTime(Long currentTime) {
        mCurrentTime = currentTime;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.currentTime);
        super.requestRebind();
    }

    @Override
    public void setViewModel(FollowMessageViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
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
        if ((dirtyFlags & 0x1fL) != 0) {
            SocialBindingsKt.bindNormalMessage(mboundView0, userAvatar, nickname, messageTitle, time, messageContent, original, originalImage,
                    originalContent, mMessage, mDateFormats, mCurrentTime, mViewModel);
        }
    }
}
