/*
 * Shows the view model's user LiveData in the three rows and wires taps on the rows to the
 * callbacks. executeBindings sets the click handlers when callbacks change. When the view model
 * changes, it registers the user LiveData as local field 0 and writes avatar, nickname and
 * signature from its current value. Each later LiveData update marks the view-model bit again, so
 * only the user views are refreshed.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.Glide;
import com.oplus.community.common.entity.UserInfo;

import com.oplus.community.profile.R;

/**
 * Binds fragment_edit_profile: the rows show the user the view model holds and call the
 * callbacks when tapped. Dirty bits: 1 = callbacks, 2 = viewModel, 4 = full invalidate.
 */
public class FragmentEditProfileBindingImpl extends FragmentEditProfileBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, all six children must carry binding tags to land in slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentEditProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 plus the three rows and their three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentEditProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the user LiveData registered in slot 0.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (LinearLayout) bindings[1], (TextView) bindings[4], (LinearLayout) bindings[3], (TextView) bindings[6], (LinearLayout) bindings[5]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        avatarRow.setTag(null);
        avatar.setTag(null);
        nicknameRow.setTag(null);
        nickname.setTag(null);
        signatureRow.setTag(null);
        signature.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both masks, 0x5 and 0x6, so a full invalidate runs both blocks.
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
        // A value of the wrong type fails its cast; any other id returns false.
        if (BR.callbacks == variableId) {
            setCallbacks((ActionCallbacks) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((EditProfileViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCallbacks(ActionCallbacks callbacks) {
        mCallbacks = callbacks;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callbacks);
        super.requestRebind();
    }

    @Override
    public void setViewModel(EditProfileViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // A LiveData update arrives with BR._all, so that is the only case that marks a
                // rebind.
                if (fieldId == BR._all) {
                    synchronized (this) {
                        // Setting the view-model bit makes the update rerun the user block and
                        // nothing else.
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActionCallbacks callbacks = mCallbacks;
        EditProfileViewModel viewModel = mViewModel;
        // For example, setCallbacks(c) sets 0x1: 0x1 & 0x5 is nonzero, so the row handlers are
        // set, while 0x1 & 0x6 is zero, so the user views are left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null callbacks leaves any handlers set on an earlier pass in place.
            if (callbacks != null) {
                // Each lambda holds the callbacks it was made with: avatarRow calls onSelect,
                // nicknameRow onRefresh and signatureRow onClose.
                avatarRow.setOnClickListener(v -> callbacks.onSelect());
                nicknameRow.setOnClickListener(v -> callbacks.onRefresh());
                signatureRow.setOnClickListener(v -> callbacks.onClose());
            }
        }
        // Runs when viewModel is set, when its user LiveData changes (both 0x2) or on a full
        // invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            LiveData<UserInfo> userInfoLiveData = viewModel != null ? viewModel.getUserInfo() : null;
            // Moves the watch on slot 0 to the current view model's LiveData; a null view model
            // drops it.
            updateLiveDataRegistration(0, userInfoLiveData);
            // Before the LiveData holds a value, user is null, so Glide loads null and both texts
            // are cleared.
            UserInfo user = userInfoLiveData != null ? userInfoLiveData.getValue() : null;
            // circleCrop crops the loaded image to a circle before it is set into avatar.
            Glide.with(avatar).load(user != null ? user.getAvatarUrl() : null).circleCrop().into(avatar);
            nickname.setText(user != null ? user.getNickname() : null);
            signature.setText(user != null ? user.getSignature() : null);
        }
    }
}
