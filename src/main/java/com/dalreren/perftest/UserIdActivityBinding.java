/*
 * Abstract data-binding class for the user_id_activity layout. It holds the three views and the
 * two bound variables, while the generated subclass implements the setters that mark the variables
 * dirty and push them into the views. The static inflate and bind methods resolve the layout and
 * the component and return that subclass.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.common.entity.UserInfo;

import com.oplus.community.profile.R;

/**
 * Binding of user_id_activity, the screen that shows the signed-in user's id and copies it.
 */
public abstract class UserIdActivityBinding extends ViewDataBinding {
    public final TextView copyButton;
    public final COUIToolbar toolbar;
    public final TextView userId;

    /**
     * Kept here so the getters work; only the subclass setters write these fields.
     */
    protected UserInfo mUserInfo;
    protected int mCopiedMessage;

    protected UserIdActivityBinding(Object bindingComponent, View root, int localFieldCount, TextView copyButton, COUIToolbar toolbar, TextView userId) {
        super(bindingComponent, root, localFieldCount);
        this.copyButton = copyButton;
        this.toolbar = toolbar;
        this.userId = userId;
    }

    public abstract void setUserInfo(UserInfo userInfo);

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public abstract void setCopiedMessage(int copiedMessage);

    public int getCopiedMessage() {
        return mCopiedMessage;
    }

    /**
     * Uses the process-wide default binding component.
     */
    public static UserIdActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UserIdActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.user_id_activity, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root is not attached and the layout_ attributes of its
     * root are not applied.
     */
    public static UserIdActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserIdActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from user_id_activity instead of inflating a new one.
     */
    public static UserIdActivityBinding bind(View view, Object component) {
        return (UserIdActivityBinding) bind(component, view, R.layout.user_id_activity);
    }
}
