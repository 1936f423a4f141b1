package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.publisher.R;

/**
 * Binding of fragment_threads_cover, the panel that picks the post's cover (ThreadsCoverFragment,
 * which calls it CoverPanelBinding): the cover with its list, and the button shown with no cover.
 */
public abstract class FragmentThreadsCoverBinding extends ViewDataBinding {
    public final LayoutThreadsCoverBinding layout;
    public final LayoutThreadsNoCoverBinding buttonLayout;

    protected FragmentThreadsCoverBinding(Object bindingComponent, View root, int localFieldCount,
            LayoutThreadsCoverBinding layout, LayoutThreadsNoCoverBinding buttonLayout) {
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
        this.buttonLayout = buttonLayout;
    }

    public static FragmentThreadsCoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_threads_cover, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
