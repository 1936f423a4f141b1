/*
 * Gives typed access to the following_item views and holds the row's userInfo variable. The
 * inflate and bind overloads end in inflateInternal and bind with R.layout.following_item, which
 * creates the concrete subclass. That subclass implements setUserInfo, which stores the user in
 * mUserInfo and schedules a rebind. getUserInfo only reads that field back.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUILoadingButton;
import com.oplus.community.common.entity.UserInfo;

import com.oplus.community.profile.R;

/**
 * Binding of following_item, a user in a following list, with the follow and
 * unfollow buttons.
 */
public abstract class FollowingItemBinding extends ViewDataBinding {
    public final ImageView avatar;
    /**
     * Assigned only in the constructor; the subclass's executeBindings never touches either
     * button, so their state and clicks are left to the code holding this binding.
     */
    public final COUILoadingButton buttonFollow;
    public final COUILoadingButton buttonUnfollow;
    public final TextView nickname;
    public final TextView signature;

    /**
     * Holds the last value given to setUserInfo. It is null until then, and executeBindings reads
     * it when updating the row.
     */
    protected UserInfo mUserInfo;

    protected FollowingItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatar, COUILoadingButton buttonFollow, COUILoadingButton buttonUnfollow, TextView nickname, TextView signature) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.buttonFollow = buttonFollow;
        this.buttonUnfollow = buttonUnfollow;
        this.nickname = nickname;
        this.signature = signature;
    }

    public abstract void setUserInfo(UserInfo userInfo);

    /**
     * Returns the stored user at once, even when the rebind that setting it scheduled has not run
     * yet.
     */
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public static FollowingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FollowingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.following_item, root, attachToRoot, component);
    }

    public static FollowingItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FollowingItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FollowingItemBinding bind(View view, Object component) {
        return (FollowingItemBinding) bind(component, view, R.layout.following_item);
    }
}
