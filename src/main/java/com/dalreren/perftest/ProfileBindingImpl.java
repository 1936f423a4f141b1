/*
 * Binds fragment_profile to its three variables, with one dirty bit per variable so that each pass
 * redoes only the views that depend on what changed, while invalidateAll forces every branch. It
 * maps the layout's views into an 18-slot array, with the included header at slot 4 inside the
 * collapsing layout at slot 1. It forwards the user, medals, post count and handler into that
 * header binding, then runs the header's bindings in the same pass. The header also follows this
 * binding's invalidation, pending state and lifecycle owner.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.community.common.entity.UserInfo;
import com.oplus.community.common.ui.widget.SmartRefreshHeader;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.profile.ui.widget.ProfileCollapsingLayout;
import com.oplus.community.profile.ui.widget.ProfileHeaderLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.oplus.community.profile.R;

/**
 * Binds fragment_profile: the toolbar's avatar and name follow the profile's user, and the
 * header (layout_home_profile_header_item) gets the user, the medals, the post count and the
 * page's actions. Dirty bits: 1 = fragment, 2 = profile, 4 = postCount, 8 = full invalidate.
 */
public class ProfileBindingImpl extends ProfileBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The view in slot 1 includes layout_home_profile_header_item, and that include's binding
        // goes into slot 4.
        sIncludes.setIncludes(1, new String[]{"layout_home_profile_header_item"}, new int[]{4}, new int[]{R.layout.layout_home_profile_header_item});
        // Views known only by id fill slots 5 to 17; slots 0 to 3 hold the root, the collapsing
        // layout, the avatar and the name, which are not in this map.
        sViewsWithIds.put(R.id.user_background, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.smartRefreshHeader, 7);
        sViewsWithIds.put(R.id.contentLayout, 8);
        sViewsWithIds.put(R.id.appBarLayout, 9);
        sViewsWithIds.put(R.id.tabs, 10);
        sViewsWithIds.put(R.id.viewPager, 11);
        sViewsWithIds.put(R.id.blockedView, 12);
        sViewsWithIds.put(R.id.stateView, 13);
        sViewsWithIds.put(R.id.toolbarContainer, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.userGroup, 16);
        sViewsWithIds.put(R.id.noticeContainer, 17);
    }

    private final ProfileHeaderLayout mboundView0;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x8 before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once to fill the 18 slots, and the private
        // constructor casts each slot into its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order: for example, toolbarAvatar is slot 2 and toolbarName slot
        // 3, while appBar is slot 9 from R.id.appBarLayout.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[9], (TextView) bindings[12], (ProfileCollapsingLayout) bindings[1], (CoordinatorLayout) bindings[8], (FrameLayout) bindings[17], (LayoutHomeProfileHeaderItemBinding) bindings[4], (SmartRefreshLayout) bindings[6], (StateLayout) bindings[13], (COUITabLayout) bindings[10], (COUIToolbar) bindings[15], (ImageView) bindings[2], (FrameLayout) bindings[14], (TextView) bindings[3], (SmartRefreshHeader) bindings[7], (ImageView) bindings[5], (LinearLayout) bindings[16], (ViewPager2) bindings[11]);
        mboundView0 = (ProfileHeaderLayout) bindings[0];
        // Clears the tags on the four views the layout binds directly, once they have been mapped.
        mboundView0.setTag(null);
        collapsingToolbar.setTag(null);
        toolbarAvatar.setTag(null);
        toolbarName.setTag(null);
        // Registers the included header as a child of this binding.
        setContainedBinding(profileHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 8, which every branch mask in executeBindings includes, so a full
            // invalidate reruns all three branches.
            mDirtyFlags = 0x8L;
        }
        // The header is invalidated too, so it rebinds all of its own views as well.
        profileHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when this binding has dirty bits or the included header still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profileHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.fragment == variableId) {
            setFragment((ProfileActions) variable);
        } else if (BR.profile == variableId) {
            setProfile((ProfileHeaderState) variable);
        } else if (BR.postCount == variableId) {
            // The value is unboxed to int, so it must be a non-null Integer.
            setPostCount((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFragment(ProfileActions fragment) {
        mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the property changed; requestRebind then schedules
        // executeBindings. The other two setters do the same.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setProfile(ProfileHeaderState profile) {
        mProfile = profile;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.profile);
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
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the header the same owner, so its bindings observe with the same lifecycle.
        profileHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a setter called after
            // this point sets bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileActions fragment = mFragment;
        ProfileHeaderState profile = mProfile;
        int postCount = mPostCount;
        // 0xa is profile (2) or full (8); after setPostCount alone the flags are 4, and 4 & 0xa is
        // 0, so the avatar is not reloaded and only the 0xc branch runs.
        if ((dirtyFlags & 0xaL) != 0) {
            // With no profile, or a profile with no user yet, the user is null and both toolbar
            // and header are bound with nulls.
            UserInfo user = profile != null ? profile.getUserInfo() : null;
            Glide.with(toolbarAvatar).load(user != null ? user.getAvatarUrl() : null).circleCrop().into(toolbarAvatar);
            toolbarName.setText(user != null ? user.getNickname() : null);
            profileHeader.setUser(user);
            profileHeader.setUserMedals(profile != null ? profile.getUserMedals() : null);
        }
        // 0xc is postCount (4) or full (8).
        if ((dirtyFlags & 0xcL) != 0) {
            profileHeader.setPostCount(postCount);
        }
        // 0x9 is fragment (1) or full (8).
        if ((dirtyFlags & 0x9L) != 0) {
            profileHeader.setHandler(fragment);
        }
        // Runs the header's pending bindings right away, so the values just set show in the same
        // pass as this binding's own views.
        executeBindingsOn(profileHeader);
    }
}
