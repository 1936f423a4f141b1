/*
 * Declares the data-binding holder for a follower row: the avatar, follow button, nickname and
 * signature views, plus a userInfo variable. The variable is read through getUserInfo and set by
 * the subclass, which redraws the row from it. The inflate overloads end in inflateInternal with
 * the followers_item layout, and the bind overloads attach to a view already inflated from it.
 * Both use the default component unless one is given.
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
 * Binding of followers_item, a follower in a user's followers list, with the
 * button to follow them back.
 */
public abstract class ItemFollowerBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final COUILoadingButton buttonFollow;
    public final TextView nickname;
    public final TextView signature;

    /**
     * The last UserInfo set, null until setUserInfo is called.
     */
    protected UserInfo mUserInfo;

    protected ItemFollowerBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatar, COUILoadingButton buttonFollow, TextView nickname, TextView signature) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.buttonFollow = buttonFollow;
        this.nickname = nickname;
        this.signature = signature;
    }

    public abstract void setUserInfo(UserInfo userInfo);

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Uses the default binding component when none is passed.
     */
    public static ItemFollowerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFollowerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.followers_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root view.
     */
    public static ItemFollowerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFollowerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast requires a view inflated from followers_item.
     */
    public static ItemFollowerBinding bind(View view, Object component) {
        return (ItemFollowerBinding) bind(component, view, R.layout.followers_item);
    }
}
