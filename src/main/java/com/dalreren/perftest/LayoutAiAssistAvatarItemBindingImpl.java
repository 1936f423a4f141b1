/*
 * Keeps the avatar row in step with its UserInfo through a two-bit dirty mask: setUserInfo sets
 * bit 0x1 and invalidateAll sets bit 0x2. Each setter call or invalidation schedules a rebind.
 * executeBindings takes and clears the mask under the object's lock. If either bit was set, it
 * loads the avatar URL and writes the nickname, passing null for both when no user is set.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.UserInfo;

/**
 * Binds layout_ai_assist_avatar_item.
 */
public class LayoutAiAssistAvatarItemBindingImpl extends LayoutAiAssistAvatarItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutAiAssistAvatarItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots are mapped; this class reads index 0 for the root, 2 for the avatar and 3 for
        // the nickname.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutAiAssistAvatarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (TextView) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        avatar.setTag(null);
        nickname.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing resets the mask to the all-fields bit; the
            // constructor's call replaces the initial -1 with it.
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
        // Only the userInfo id is accepted; any other id returns false without touching state.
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
        // Mask 0x3 covers both bits. For example, right after construction the mask is 0x2;
        // setUserInfo makes it 0x3, and this pass binds once and leaves it at 0.
        if ((dirtyFlags & 0x3L) != 0) {
            CommunityBindingsKt.loadAvatar(avatar, userInfo != null ? userInfo.getIconUrl() : null);
            nickname.setText(userInfo != null ? userInfo.getNickname() : null);
        }
    }
}
