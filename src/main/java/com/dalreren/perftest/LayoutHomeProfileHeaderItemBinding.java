/*
 * Abstract binding for the profile header layout. It exposes the bannerGroup frame, the two pagers
 * and the nested userInfoLayout binding, plus four variables: user, userMedals, postCount and
 * handler. Getters read the protected fields directly. The setters are abstract, so the
 * implementation can set dirty bits and request a rebind whenever a value changes. The static
 * inflate and bind overloads supply the default component and
 * R.layout.layout_home_profile_header_item, and each ends in ViewDataBinding.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.oplus.community.common.entity.UserInfo;
import com.zhpan.bannerview.BannerViewPager;

import com.oplus.community.profile.R;

/**
 * Binding of layout_home_profile_header_item, the expanded header of a profile page: the user's
 * info (layout_user_header_item), the banners and the pages of service shortcuts.
 */
public abstract class LayoutHomeProfileHeaderItemBinding extends ViewDataBinding {
    public final FrameLayout bannerGroup;
    public final BannerViewPager bannerViewPager;
    public final ViewPager2 serviceViewPager;
    /**
     * Nested binding of the included user header layout; LayoutHomeProfileHeaderItemBindingImpl
     * forwards all four variables to it.
     */
    public final LayoutUserHeaderItemBinding userInfoLayout;

    /**
     * Protected so the implementation's setters can write it; outside code goes through setUser
     * and getUser.
     */
    protected UserInfo mUser;
    protected ProfileUserMedals mUserMedals;
    /**
     * A primitive, so it reads 0 until setPostCount runs and can never be null.
     */
    protected int mPostCount;
    protected ProfileActions mHandler;

    protected LayoutHomeProfileHeaderItemBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout bannerGroup, BannerViewPager bannerViewPager, ViewPager2 serviceViewPager, LayoutUserHeaderItemBinding userInfoLayout) {
        super(bindingComponent, root, localFieldCount);
        this.bannerGroup = bannerGroup;
        this.bannerViewPager = bannerViewPager;
        this.serviceViewPager = serviceViewPager;
        this.userInfoLayout = userInfoLayout;
    }

    /**
     * An implementation has to store the value in mUser, because getUser only returns that field.
     */
    public abstract void setUser(UserInfo user);

    public UserInfo getUser() {
        return mUser;
    }

    public abstract void setUserMedals(ProfileUserMedals userMedals);

    public ProfileUserMedals getUserMedals() {
        return mUserMedals;
    }

    public abstract void setPostCount(int postCount);

    public int getPostCount() {
        return mPostCount;
    }

    public abstract void setHandler(ProfileActions handler);

    public ProfileActions getHandler() {
        return mHandler;
    }

    public static LayoutHomeProfileHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHomeProfileHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_profile_header_item, root, attachToRoot, component);
    }

    public static LayoutHomeProfileHeaderItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, using the default component.
        return inflate(inflater, null, false);
    }

    public static LayoutHomeProfileHeaderItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHomeProfileHeaderItemBinding bind(View view, Object component) {
        // The cast narrows the base binding that ViewDataBinding.bind returns for this layout id.
        return (LayoutHomeProfileHeaderItemBinding) bind(component, view, R.layout.layout_home_profile_header_item);
    }
}
