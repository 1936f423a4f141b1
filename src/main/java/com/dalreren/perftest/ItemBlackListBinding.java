/*
 * Exposes the four views of the blocked-user row and its one variable, the user. Inflation and
 * binding go through ViewDataBinding with R.layout.black_list_item, using the default
 * DataBindingComponent unless one is given. setUser is left to ItemBlackListBindingImpl, which
 * marks the user dirty and requests a rebind.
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
import com.oplus.community.common.entity.SlimUserInfo;

import com.oplus.community.profile.R;

/**
 * Binding of black_list_item, a blocked user, with the button that unblocks
 * them.
 */
public abstract class ItemBlackListBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final TextView nickname;
    /**
     * The binding sets nothing on removeButton: its text, state and clicks are left to the code
     * that holds the binding.
     */
    public final COUILoadingButton removeButton;
    public final TextView signature;

    protected SlimUserInfo mUser;

    /**
     * Mind the argument order: removeButton comes before signature, and ItemBlackListBindingImpl
     * matches it by passing bindings[4] before bindings[3].
     */
    protected ItemBlackListBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatar, TextView nickname, COUILoadingButton removeButton, TextView signature) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nickname = nickname;
        this.removeButton = removeButton;
        this.signature = signature;
    }

    public abstract void setUser(SlimUserInfo user);

    public SlimUserInfo getUser() {
        return mUser;
    }

    public static ItemBlackListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBlackListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.black_list_item, root, attachToRoot, component);
    }

    public static ItemBlackListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBlackListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBlackListBinding bind(View view, Object component) {
        // The cast expects the view to be the root of black_list_item.
        return (ItemBlackListBinding) bind(component, view, R.layout.black_list_item);
    }
}
