/*
 * Passes the profile header's four variables down to the included user header binding. That
 * binding is registered as contained, and invalidation, pending checks and the lifecycle owner are
 * also forwarded to it. Each setter stores its field, sets its own dirty bit, notifies property
 * observers and requests a rebind. executeBindings takes and clears the flags under the lock. It
 * then forwards each variable whose bit or the full-invalidate bit 16 is set, and flushes the
 * nested binding in the same pass. The banner and service views are only exposed as fields and get
 * no values here.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.oplus.community.common.entity.UserInfo;
import com.zhpan.bannerview.BannerViewPager;

import com.oplus.community.profile.R;

/**
 * Binds layout_home_profile_header_item by passing its variables on to the user info it
 * includes. Dirty bits: 1 = user, 2 = userMedals, 4 = postCount, 8 = handler, 16 = full
 * invalidate.
 */
public class LayoutHomeProfileHeaderItemBindingImpl extends LayoutHomeProfileHeaderItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Sized 5 to match the binding array; the root, index 0, includes layout_user_header_item
        // into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_user_header_item"}, new int[]{1}, new int[]{R.layout.layout_user_header_item});
        // Slots 2 to 4 hold the views found by id; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.bannerGroup, 2);
        sViewsWithIds.put(R.id.bannerViewPager, 3);
        sViewsWithIds.put(R.id.serviceViewPager, 4);
    }

    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 16.
     */
    private long mDirtyFlags = -1L;

    public LayoutHomeProfileHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutHomeProfileHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (BannerViewPager) bindings[3], (ViewPager2) bindings[4], (LayoutUserHeaderItemBinding) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // Registers the nested binding with this parent, so the nested binding's rebind requests
        // go through this binding.
        setContainedBinding(userInfoLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 16, which every mask in executeBindings includes, so a full invalidate
            // forwards all four variables.
            mDirtyFlags = 0x10L;
        }
        // The nested binding is invalidated too, so its own views are redone and not just its
        // newly forwarded values.
        userInfoLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, because this binding's
        // executeBindings is what flushes it.
        if (userInfoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.user == variableId) {
            setUser((UserInfo) variable);
        } else if (BR.userMedals == variableId) {
            setUserMedals((ProfileUserMedals) variable);
        } else if (BR.postCount == variableId) {
            // Unboxing: a null value for postCount throws NullPointerException here.
            setPostCount((Integer) variable);
        } else if (BR.handler == variableId) {
            setHandler((ProfileActions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setUser(UserInfo user) {
        mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        // The rebind is only scheduled here, so several setters called before it runs collect
        // their bits and are handled in one pass.
        super.requestRebind();
    }

    @Override
    public void setUserMedals(ProfileUserMedals userMedals) {
        mUserMedals = userMedals;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userMedals);
        super.requestRebind();
    }

    @Override
    public void setPostCount(int postCount) {
        mPostCount = postCount;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.postCount);
        super.requestRebind();
    }

    @Override
    public void setHandler(ProfileActions handler) {
        mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner so it can observe with the same lifecycle.
        userInfoLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter on another thread during binding
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo user = mUser;
        ProfileUserMedals userMedals = mUserMedals;
        int postCount = mPostCount;
        ProfileActions handler = mHandler;
        // Example: after setUser alone dirtyFlags is 0x1, so only this mask matches and only
        // setUser is forwarded; after invalidateAll it is 0x10 and all four masks match.
        if ((dirtyFlags & 0x11L) != 0) {
            userInfoLayout.setUser(user);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            userInfoLayout.setUserMedals(userMedals);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            userInfoLayout.setPostCount(postCount);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            userInfoLayout.setHandler(handler);
        }
        // Runs the nested binding's pending work now, so the values just forwarded reach its views
        // in this same pass.
        executeBindingsOn(userInfoLayout);
    }
}
