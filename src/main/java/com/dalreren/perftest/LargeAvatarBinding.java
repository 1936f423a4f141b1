/*
 * Declares the typed handle for the full-screen avatar layout: one image view, the user variable,
 * and static factories that inflate or bind the layout and cast the result to this type. A
 * concrete subclass implements setUser and the binding work. Callers use inflate for a new view
 * tree and bind for a view already inflated from this layout.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.common.entity.LiteUser;
import com.oplus.community.screens.R;

/**
 * Binding of activity_large_avatar, a user's avatar shown full screen: the image and the user
 * whose avatar it shows.
 */
public abstract class LargeAvatarBinding extends ViewDataBinding {
    public final ImageView bigImageView;

    protected LiteUser mUser;

    /**
     * Stores the image view the subclass found in the inflated tree; localFieldCount passes
     * through to ViewDataBinding unchanged.
     */
    protected LargeAvatarBinding(Object bindingComponent, View root, int localFieldCount, ImageView bigImageView) {
        super(bindingComponent, root, localFieldCount);
        this.bigImageView = bigImageView;
    }

    public LiteUser getUser() {
        return mUser;
    }

    public abstract void setUser(LiteUser user);

    public static LargeAvatarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's process-wide default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LargeAvatarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_large_avatar, root, attachToRoot, component);
    }

    public static LargeAvatarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LargeAvatarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LargeAvatarBinding bind(View view, Object component) {
        return (LargeAvatarBinding) bind(component, view, R.layout.activity_large_avatar);
    }
}
