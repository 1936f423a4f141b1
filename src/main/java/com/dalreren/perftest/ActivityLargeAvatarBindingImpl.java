/*
 * Binds activity_large_avatar, a full-screen image of a user's avatar, to one LiteUser variable.
 * Two dirty bits drive it: 0x1 is set by setUser, and 0x2 by invalidateAll, including the one in
 * the constructor. executeBindings swaps the flags for zero under the lock, then reloads the image
 * if either bit was set. The URL it reads passes through a null user or avatar as null. The image
 * view comes from slot 1 of the mapped tree, and the root FrameLayout comes from slot 0.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.common.entity.LiteUser;
import com.oplus.community.common.entity.UserInfo;
import com.oplus.community.screens.R;

/**
 * Binds activity_large_avatar: slot 1 is the image, which loads the user's avatar.
 */
public class ActivityLargeAvatarBindingImpl extends LargeAvatarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The image view is in slot 1, which the constructor casts to ImageView.
        sViewsWithIds.put(R.id.bigImageView, 1);
    }

    private final FrameLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll stores 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityLargeAvatarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityLargeAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for "rebind everything", separate from the 0x1 that a user change
            // sets.
            mDirtyFlags = 0x2L;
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
        // Only the user variable id is accepted; any other id returns false and is ignored.
        if (BR.user == variableId) {
            setUser((LiteUser) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUser(LiteUser user) {
        // Stored before the flag is set, so a pass triggered next reads the new user.
        mUser = user;
        synchronized (this) {
            // ORs in the bit rather than assigning, so a pending 0x2 survives. After construction,
            // the flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that the user variable changed, and then a rebind is scheduled.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared under one lock, so a setUser that comes during the pass sets the
            // bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiteUser user = mUser;
        // 0x3 covers both bits. For example, 0x1 after setUser gives 0x1 & 0x3 = 1, so the image
        // loads; zero flags skip the load.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null user gives a null avatar, and that gives a null URL passed on to loadImage.
            UserInfo.Avatar avatar = user != null ? user.getAvatar() : null;
            ExtensionsKtKt.loadImage(bigImageView, avatar != null ? avatar.getUrl() : null, null);
        }
    }
}
