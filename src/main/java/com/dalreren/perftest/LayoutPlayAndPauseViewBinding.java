/*
 * Gives typed entry points for the layout_play_and_pause_view binding and exposes its play/pause
 * image as a public final field. The inflate overloads fill in the default component or a null
 * parent and end in ViewDataBinding.inflateInternal with this layout's id. The bind overloads wrap
 * an already inflated view, looked up by the same id.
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
 * Binding of layout_play_and_pause_view.
 */
public abstract class LayoutPlayAndPauseViewBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the view mapped by the play_and_pause_icon id.
     */
    public final ImageView playAndPause;

    protected LayoutPlayAndPauseViewBinding(Object bindingComponent, View root, int localFieldCount, ImageView playAndPause) {
        super(bindingComponent, root, localFieldCount);
        this.playAndPause = playAndPause;
    }

    public static LayoutPlayAndPauseViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutPlayAndPauseViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_play_and_pause_view, root, attachToRoot, component);
    }

    public static LayoutPlayAndPauseViewBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false for attaching, so the caller must insert the returned root.
        return inflate(inflater, null, false);
    }

    public static LayoutPlayAndPauseViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutPlayAndPauseViewBinding bind(View view, Object component) {
        return (LayoutPlayAndPauseViewBinding) bind(component, view, R.layout.layout_play_and_pause_view);
    }
}
