/*
 * Abstract data binding for a profile header that holds the twelve views it binds and four
 * variables: user, userMedals, postCount and handler. Getters return the stored fields, so they
 * reflect the last set value even before a bind pass runs. The abstract setters are left to the
 * Impl classes, which store the value, flag a dirty bit and request a rebind. The static inflate
 * and bind overloads route through ViewDataBinding for R.layout.layout_user_header_item, using
 * DataBindingUtil's default component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.button.COUILoadingButton;
import com.oplus.community.common.entity.UserInfo;
import com.oplus.community.common.ui.widget.AvatarLayout;

import com.oplus.community.profile.R;

/**
 * Binding of layout_user_header_item, a user's info on their profile page: avatar, nickname,
 * tag and signature, the following/followers/posts/medals counts, and the follow, unfollow,
 * unblock and chat buttons.
 */
public abstract class LayoutUserHeaderItemBinding extends ViewDataBinding {
    public final ImageView buttonChat;
    public final COUILoadingButton buttonFollow;
    public final COUIButton buttonUnblock;
    public final COUILoadingButton buttonUnfollow;
    public final TextView followersCount;
    public final TextView followingCount;
    public final TextView medalsCount;
    public final TextView postsCount;
    public final AvatarLayout userAvatar;
    public final TextView userDesc;
    public final TextView userName;
    public final TextView userTag;

    /**
     * May be null; the Impl classes then show empty text, zero counts and a hidden chat button.
     */
    protected UserInfo mUser;
    protected ProfileUserMedals mUserMedals;
    /**
     * The Impl classes treat 0 as no override and fall back to the user's thread count.
     */
    protected int mPostCount;
    /**
     * Source of count formatting, the current-user check and every click action; when null, the
     * Impl classes remove all listeners.
     */
    protected ProfileActions mHandler;

    /**
     * View parameters come in alphabetical order of field name, not in bindings-slot order; each
     * Impl constructor picks them from their slots.
     */
    protected LayoutUserHeaderItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView buttonChat, COUILoadingButton buttonFollow, COUIButton buttonUnblock, COUILoadingButton buttonUnfollow, TextView followersCount, TextView followingCount, TextView medalsCount, TextView postsCount, AvatarLayout userAvatar, TextView userDesc, TextView userName, TextView userTag) {
        super(bindingComponent, root, localFieldCount);
        this.buttonChat = buttonChat;
        this.buttonFollow = buttonFollow;
        this.buttonUnblock = buttonUnblock;
        this.buttonUnfollow = buttonUnfollow;
        this.followersCount = followersCount;
        this.followingCount = followingCount;
        this.medalsCount = medalsCount;
        this.postsCount = postsCount;
        this.userAvatar = userAvatar;
        this.userDesc = userDesc;
        this.userName = userName;
        this.userTag = userTag;
    }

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

    public static LayoutUserHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUserHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_header_item, root, attachToRoot, component);
    }

    public static LayoutUserHeaderItemBinding inflate(LayoutInflater inflater) {
        // Leaves the root unattached, so the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    public static LayoutUserHeaderItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUserHeaderItemBinding bind(View view, Object component) {
        // The cast assumes view is the root of an inflated layout_user_header_item.
        return (LayoutUserHeaderItemBinding) bind(component, view, R.layout.layout_user_header_item);
    }
}
