/*
 * Holds the views of the volume layout, which has only an icon. Each inflate overload ends in the
 * four-argument one, which inflates R.layout.layout_volume_view through ViewDataBinding. Each bind
 * overload casts the binding found for an existing view of that layout.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_volume_view.
 */
public abstract class LayoutVolumeViewBinding extends ViewDataBinding {
    public final ImageView volumeIcon;

    protected LayoutVolumeViewBinding(Object bindingComponent, View root, int localFieldCount, ImageView volumeIcon) {
        super(bindingComponent, root, localFieldCount);
        this.volumeIcon = volumeIcon;
    }

    public static LayoutVolumeViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is the one last given to DataBindingUtil.setDefaultComponent, null
        // if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutVolumeViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_volume_view, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root view itself.
     */
    public static LayoutVolumeViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutVolumeViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutVolumeViewBinding bind(View view, Object component) {
        return (LayoutVolumeViewBinding) bind(component, view, R.layout.layout_volume_view);
    }
}
