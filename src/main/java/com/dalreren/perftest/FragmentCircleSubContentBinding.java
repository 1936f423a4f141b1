/*
 * Holds the category circle list and its state view as final fields, with static factories to
 * inflate fragment_circle_sub_content or wrap a view already inflated from it. Inflate overloads
 * converge on the four-argument version and bind overloads on the two-argument one, each supplying
 * the default binding component when none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.StateLayout;

/**
 * Binding of fragment_circle_sub_content, the circles of one category on the all-circles page: the
 * list and the state view shown instead of it when it is empty.
 */
public abstract class FragmentCircleSubContentBinding extends ViewDataBinding {
    public final RecyclerView rvContent;
    public final StateLayout stateLayoutContent;

    protected FragmentCircleSubContentBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvContent,
            StateLayout stateLayoutContent) {
        super(bindingComponent, root, localFieldCount);
        this.rvContent = rvContent;
        this.stateLayoutContent = stateLayoutContent;
    }

    public static FragmentCircleSubContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCircleSubContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates through data binding, so the binding class matched to this
        // layout id is created and returned.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_circle_sub_content, root, attachToRoot, component);
    }

    public static FragmentCircleSubContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCircleSubContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCircleSubContentBinding bind(View view, Object component) {
        // Delegates to the inherited static bind, which maps the layout id to a binding class; the
        // cast narrows its result to this type.
        return (FragmentCircleSubContentBinding) bind(component, view, R.layout.fragment_circle_sub_content);
    }
}
