/*
 * Declares the item_profile_banner binding, which has a single view, cover, and no variables. The
 * static inflate and bind overloads create the layout or wrap a view already inflated from it.
 * They use the default binding component unless one is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binding of item_profile_banner, one page of the profile banners: its cover image.
 */
public abstract class ItemProfileBannerBinding extends ViewDataBinding {
    public final ImageView cover;

    /**
     * localFieldCount is passed on to ViewDataBinding unchanged.
     */
    protected ItemProfileBannerBinding(Object bindingComponent, View root, int localFieldCount, ImageView cover) {
        super(bindingComponent, root, localFieldCount);
        this.cover = cover;
    }

    public static ItemProfileBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemProfileBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates item_profile_banner under root, attaching it only when attachToRoot is true,
        // and returns its binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_profile_banner, root, attachToRoot, component);
    }

    public static ItemProfileBannerBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching; the caller adds the root view itself.
        return inflate(inflater, null, false);
    }

    public static ItemProfileBannerBinding bind(View view) {
        // Wraps a view already inflated from item_profile_banner, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemProfileBannerBinding bind(View view, Object component) {
        // The base bind returns a ViewDataBinding, hence the cast.
        return (ItemProfileBannerBinding) bind(component, view, R.layout.item_profile_banner);
    }
}
