/*
 * Holds the profile page's views and the three values its binding reads: the page actions, the
 * header state and the post count. Each abstract setter is implemented by a subclass that stores
 * the value in its protected field and schedules a rebind; the getters only return what was
 * stored. The header is an included layout kept as its own binding, and the static inflate and
 * bind methods create this binding either from layout fragment_profile or from a view already
 * inflated from it.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.community.common.ui.widget.SmartRefreshHeader;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.profile.ui.widget.ProfileCollapsingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.oplus.community.profile.R;

/**
 * Binding of fragment_profile, the profile page of a user (the profile tab and other users'
 * profiles): the header with the user's info, banners and services, the tabs of their content,
 * the toolbar that shows the user once the header is collapsed, and the page states.
 */
public abstract class ProfileBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final TextView blockedView;
    public final ProfileCollapsingLayout collapsingToolbar;
    public final CoordinatorLayout contentLayout;
    public final FrameLayout noticeContainer;
    /**
     * A binding of the included header layout rather than a view; its root sits inside the
     * collapsing layout.
     */
    public final LayoutHomeProfileHeaderItemBinding profileHeader;
    public final SmartRefreshLayout refreshLayout;
    public final StateLayout stateView;
    public final COUITabLayout tabs;
    public final COUIToolbar toolbar;
    /**
     * Together with toolbarName, bound from the profile's user by the binding subclass.
     */
    public final ImageView toolbarAvatar;
    public final FrameLayout toolbarContainer;
    public final TextView toolbarName;
    /**
     * Mapped by the subclass from R.id.smartRefreshHeader.
     */
    public final SmartRefreshHeader topBackground;
    public final ImageView userBackground;
    public final LinearLayout userGroup;
    public final ViewPager2 viewPager;

    /**
     * Null until setFragment; the header's action handler is taken from it.
     */
    protected ProfileActions mFragment;
    /**
     * Null until setProfile; while null, the toolbar and header are bound with no user and no
     * medals.
     */
    protected ProfileHeaderState mProfile;
    /**
     * 0 until setPostCount is called.
     */
    protected int mPostCount;

    protected ProfileBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, TextView blockedView, ProfileCollapsingLayout collapsingToolbar, CoordinatorLayout contentLayout, FrameLayout noticeContainer, LayoutHomeProfileHeaderItemBinding profileHeader, SmartRefreshLayout refreshLayout, StateLayout stateView, COUITabLayout tabs, COUIToolbar toolbar, ImageView toolbarAvatar, FrameLayout toolbarContainer, TextView toolbarName, SmartRefreshHeader topBackground, ImageView userBackground, LinearLayout userGroup, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.blockedView = blockedView;
        this.collapsingToolbar = collapsingToolbar;
        this.contentLayout = contentLayout;
        this.noticeContainer = noticeContainer;
        this.profileHeader = profileHeader;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.toolbarAvatar = toolbarAvatar;
        this.toolbarContainer = toolbarContainer;
        this.toolbarName = toolbarName;
        this.topBackground = topBackground;
        this.userBackground = userBackground;
        this.userGroup = userGroup;
        this.viewPager = viewPager;
    }

    /** The header's content (banners, services) under the name the profile tab gives it. */
    public LayoutHomeProfileHeaderItemBinding getProfileContent() {
        return profileHeader;
    }

    public abstract void setFragment(ProfileActions fragment);

    public ProfileActions getFragment() {
        return mFragment;
    }

    public abstract void setProfile(ProfileHeaderState profile);

    public ProfileHeaderState getProfile() {
        return mProfile;
    }

    public abstract void setPostCount(int postCount);

    public int getPostCount() {
        return mPostCount;
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Returns the binding generated for fragment_profile; with attachToRoot false the root
        // view is returned without being added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container, and the caller must add
        // it itself.
        return inflate(inflater, null, false);
    }

    public static ProfileBinding bind(View view) {
        // Binds a view already inflated from fragment_profile, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProfileBinding bind(View view, Object component) {
        // The layout id selects which binding class is created for the view.
        return (ProfileBinding) bind(component, view, R.layout.fragment_profile);
    }
}
