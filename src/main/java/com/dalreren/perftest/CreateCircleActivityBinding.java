/*
 * Gives typed access to the create-circle screen's toolbar and to the container that hosts the
 * form fragment, and builds that binding by inflating the layout or by binding a view already
 * inflated from it. All inflate overloads end in inflateInternal with the layout's id, and all
 * bind overloads end in the base bind with it. The data binding library therefore decides which
 * concrete binding comes back.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;

/**
 * Binding of create_circle_activity, the screen that hosts the create-circle form under its
 * toolbar.
 */
public abstract class CreateCircleActivityBinding extends ViewDataBinding {
    public final FragmentContainerView container;
    public final COUIToolbar toolbar;

    protected CreateCircleActivityBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView container,
            COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public static CreateCircleActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the library's default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CreateCircleActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.create_circle_activity, root, attachToRoot, component);
    }

    public static CreateCircleActivityBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the caller must place getRoot() in a view tree itself.
        return inflate(inflater, null, false);
    }

    public static CreateCircleActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CreateCircleActivityBinding bind(View view, Object component) {
        // Throws unless the view was inflated from create_circle_activity.
        return (CreateCircleActivityBinding) bind(component, view, R.layout.create_circle_activity);
    }
}
