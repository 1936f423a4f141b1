/*
 * Declares the binding type for the mixed image layout. Its static factories inflate a new view or
 * bind an existing one. The overloads without a component pass DataBindingUtil's default component
 * to the four-argument inflate or the two-argument bind.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of circle_mix_with_image.
 */
public abstract class CircleMixWithImageBinding extends ViewDataBinding {

    protected CircleMixWithImageBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static CircleMixWithImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates through the shared ViewDataBinding path for this layout's id.
     */
    public static CircleMixWithImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_mix_with_image, root, attachToRoot, component);
    }

    public static CircleMixWithImageBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false for attachToRoot, so the returned root is not yet in any view
        // tree.
        return inflate(inflater, null, false);
    }

    public static CircleMixWithImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleMixWithImageBinding bind(View view, Object component) {
        return (CircleMixWithImageBinding) bind(component, view, R.layout.circle_mix_with_image);
    }
}
