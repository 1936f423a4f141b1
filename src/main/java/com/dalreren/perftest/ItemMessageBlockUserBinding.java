/*
 * Declares the four views and two variables, user and view model, of the item_message_block_user
 * binding; the concrete subclass implements the setters and the binding logic. The static inflate
 * and bind overloads either create the layout or wrap a view already inflated from it. They use
 * the default binding component unless one is passed in.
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
 * Binding of item_message_block_user, a user blocked from messaging,
 * with the button that removes them from the list.
 */
public abstract class ItemMessageBlockUserBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final TextView nickname;
    public final COUILoadingButton removeButton;
    public final TextView signature;

    /**
     * May be null; the subclass then clears the texts and removes the click listeners.
     */
    protected UserInfo mUser;
    protected MessageSettingsViewModel mViewModel;

    protected ItemMessageBlockUserBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatar, TextView nickname, COUILoadingButton removeButton, TextView signature) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nickname = nickname;
        this.removeButton = removeButton;
        this.signature = signature;
    }

    public abstract void setUser(UserInfo user);

    public UserInfo getUser() {
        return mUser;
    }

    public abstract void setViewModel(MessageSettingsViewModel viewModel);

    public MessageSettingsViewModel getViewModel() {
        return mViewModel;
    }

    public static ItemMessageBlockUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageBlockUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates item_message_block_user under root, attaching it only when attachToRoot is
        // true, and returns its binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_message_block_user, root, attachToRoot, component);
    }

    public static ItemMessageBlockUserBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching; the caller adds the root view itself.
        return inflate(inflater, null, false);
    }

    public static ItemMessageBlockUserBinding bind(View view) {
        // Wraps a view already inflated from item_message_block_user, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageBlockUserBinding bind(View view, Object component) {
        // Expects view to be the root of an item_message_block_user layout; the base bind returns
        // a ViewDataBinding, hence the cast.
        return (ItemMessageBlockUserBinding) bind(component, view, R.layout.item_message_block_user);
    }
}
