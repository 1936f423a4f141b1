/*
 * Typed handle to fragment_mention_user with no views or variables of its own. The static inflate
 * and bind overloads hand that layout id to the data binding library and take the default
 * component when the caller passes none.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of fragment_mention_user, the list of users one can mention.
 */
public abstract class FragmentMentionUserBinding extends ViewDataBinding {

    protected FragmentMentionUserBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static FragmentMentionUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMentionUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mention_user, root, attachToRoot, component);
    }

    /**
     * With a null parent and attachToRoot false, the root stays detached and its XML layout
     * parameters are not applied.
     */
    public static FragmentMentionUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMentionUserBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding already tied to, or newly made for, a view inflated from this layout.
     */
    public static FragmentMentionUserBinding bind(View view, Object component) {
        return (FragmentMentionUserBinding) bind(component, view, R.layout.fragment_mention_user);
    }
}
