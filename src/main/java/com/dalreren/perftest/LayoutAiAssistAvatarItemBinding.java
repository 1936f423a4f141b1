/*
 * Defines the typed binding for one assistant avatar row: an avatar image, a nickname text and the
 * UserInfo they display. Subclasses implement setUserInfo and copy that info into the views. The
 * static inflate and bind methods create or attach the layout and cast it to this type, using the
 * default binding component when none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.UserInfo;

/**
 * Binding of layout_ai_assist_avatar_item, one AI assistant of a thread.
 */
public abstract class LayoutAiAssistAvatarItemBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final TextView nickname;

    /**
     * Holds the last value given to setUserInfo; getUserInfo returns it, and the subclass reads it
     * when rebinding.
     */
    protected UserInfo mUserInfo;

    /**
     * Receives the avatar and nickname views already located by the subclass's mapBindings call.
     */
    protected LayoutAiAssistAvatarItemBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView avatar,
            TextView nickname) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nickname = nickname;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public abstract void setUserInfo(UserInfo userInfo);

    public static LayoutAiAssistAvatarItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAiAssistAvatarItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_ai_assist_avatar_item, root, attachToRoot, component);
    }

    public static LayoutAiAssistAvatarItemBinding inflate(LayoutInflater inflater) {
        // A null parent and attachToRoot false give a detached row with no parent layout params
        // applied.
        return inflate(inflater, null, false);
    }

    public static LayoutAiAssistAvatarItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAiAssistAvatarItemBinding bind(View view, Object component) {
        return (LayoutAiAssistAvatarItemBinding) bind(component, view, R.layout.layout_ai_assist_avatar_item);
    }
}
