/*
 * Wraps the activity_circle_joined_all_list layout in a typed binding that exposes the container
 * the joined-circles page is placed in. Callers either inflate the layout or bind a view inflated
 * elsewhere. The shorter overloads fill in the default binding component, or a null parent with
 * attachToRoot false. Every route ends in the data binding library, which builds the concrete
 * binding and hands the container to this constructor.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.oplus.community.circle.R;

/**
 * Binding of activity_circle_joined_all_list, the screen that hosts the list of joined circles.
 */
public abstract class ActivityCircleJoinedAllListBinding extends ViewDataBinding {
    /**
     * A FragmentContainerView taken from the layout by id. It is fixed for the life of the
     * binding.
     */
    public final FragmentContainerView container;

    protected ActivityCircleJoinedAllListBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public static ActivityCircleJoinedAllListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCircleJoinedAllListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id is fixed here, so the library picks the matching concrete binding for
        // activity_circle_joined_all_list.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_circle_joined_all_list, root, attachToRoot, component);
    }

    public static ActivityCircleJoinedAllListBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root has no parent until the caller adds
        // it.
        return inflate(inflater, null, false);
    }

    public static ActivityCircleJoinedAllListBinding bind(View view) {
        // Uses the default component that DataBindingUtil holds.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCircleJoinedAllListBinding bind(View view, Object component) {
        return (ActivityCircleJoinedAllListBinding) bind(component, view, R.layout.activity_circle_joined_all_list);
    }
}
