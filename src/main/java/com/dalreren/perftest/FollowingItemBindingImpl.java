/*
 * Turns a UserInfo into the row's views. setUserInfo, or setVariable with BR.userInfo, stores the
 * user, sets a dirty bit and schedules a rebind. executeBindings then takes and clears the bits
 * under the lock. It rewrites the avatar, both texts, the signature visibility and the row click
 * from one snapshot of the user.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.coui.appcompat.button.COUILoadingButton;
import com.oplus.community.common.entity.UserInfo;

import com.oplus.community.profile.R;

/**
 * Binds following_item: the user's avatar, nickname and signature; tapping the row opens their
 * profile. Dirty bits: 1 = userInfo, then one per further variable, and the last for a full
 * invalidate.
 */
public class FollowingItemBindingImpl extends FollowingItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the buttons are listed here, at slots 4 and 5; slots 1 to 3, read as avatar,
        // nickname and signature, are not in this table.
        sViewsWithIds.put(R.id.buttonFollow, 4);
        sViewsWithIds.put(R.id.buttonUnfollow, 5);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FollowingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FollowingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (COUILoadingButton) bindings[4], (COUILoadingButton) bindings[5], (TextView) bindings[2], (TextView) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        avatar.setTag(null);
        nickname.setTag(null);
        signature.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidate bit, and assigning it drops a pending 0x1. That does no
            // harm, because the 0x3 test in executeBindings accepts either bit.
            mDirtyFlags = 0x2L;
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
        // Any other id returns false, so a generic caller learns the variable is not part of this
        // layout.
        if (BR.userInfo == variableId) {
            setUserInfo((UserInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        synchronized (this) {
            // The bit is set before notifying and scheduling, so the rebind that follows sees it
            // together with the new mUserInfo.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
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
        UserInfo userInfo = mUserInfo;
        // Either bit redoes every update. Example: the first pass with no user has flags 0x2, and
        // 0x2 & 0x3 is 2. The texts are cleared, the signature hidden and the row click removed.
        if ((dirtyFlags & 0x3L) != 0) {
            Glide.with(avatar).load(userInfo != null ? userInfo.getAvatarUrl() : null).circleCrop().into(avatar);
            nickname.setText(userInfo != null ? userInfo.getNickname() : null);
            signature.setText(userInfo != null ? userInfo.getSignature() : null);
            // This runs after setText, so it sees the new text. A null signature leaves length 0
            // and hides the view.
            signature.setVisibility(signature.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // The lambda captures the local snapshot, so a click opens the profile of the user
            // bound in this pass, even if mUserInfo changes before the next pass.
            mboundView0.setOnClickListener(userInfo == null ? null : v -> RouteBuilder.INSTANCE.build("profile/user")
                    .withLong("key_user_id", userInfo.getId()).navigation(v.getContext()));
        }
    }
}
