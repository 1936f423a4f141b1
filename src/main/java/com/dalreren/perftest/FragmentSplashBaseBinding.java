/*
 * Defines the splash binding shared by both forms of fragment_splash, exposing the image and the
 * skip button, plus the static inflate and bind methods that produce it. Both forms share one
 * layout id, so these methods return whichever subclass matches the resource the system picked.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.screens.R;

/**
 * Binding of fragment_splash, the splash page: the splash image and the skip button.
 */
public abstract class FragmentSplashBaseBinding extends ViewDataBinding {
    public final ImageView splash;
    public final Button buttonSkip;

    protected FragmentSplashBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView splash, Button buttonSkip) {
        super(bindingComponent, root, localFieldCount);
        this.splash = splash;
        this.buttonSkip = buttonSkip;
    }

    public static FragmentSplashBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSplashBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The one resource id covers both the default and the sw600dp forms; which file is
        // inflated depends on the device configuration.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, component);
    }

    public static FragmentSplashBaseBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root unattached, for the caller to
        // add.
        return inflate(inflater, null, false);
    }

    public static FragmentSplashBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSplashBaseBinding bind(View view, Object component) {
        return (FragmentSplashBaseBinding) bind(component, view, R.layout.fragment_splash);
    }
}
