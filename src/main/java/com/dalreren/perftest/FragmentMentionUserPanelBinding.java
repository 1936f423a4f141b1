/*
 * Typed handle to fragment_mention_user_panel exposing one FrameLayout, flContainer, and no
 * variables. Its static inflate and bind overloads pass that layout id to the data binding
 * library, using the default component when none is supplied.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of fragment_mention_user_panel, the panel that holds the list of users one can mention.
 */
public abstract class FragmentMentionUserPanelBinding extends ViewDataBinding {
    /**
     * Final and set once by the constructor, so it stays valid for the binding's whole life.
     */
    public final FrameLayout flContainer;

    protected FragmentMentionUserPanelBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout flContainer) {
        super(bindingComponent, root, localFieldCount);
        this.flContainer = flContainer;
    }

    public static FragmentMentionUserPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMentionUserPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mention_user_panel, root, attachToRoot, component);
    }

    /**
     * A null parent with no attaching returns a detached view whose root layout parameters are
     * ignored.
     */
    public static FragmentMentionUserPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMentionUserPanelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast to this type is keyed on fragment_mention_user_panel, so the view must come from
     * that layout.
     */
    public static FragmentMentionUserPanelBinding bind(View view, Object component) {
        return (FragmentMentionUserPanelBinding) bind(component, view, R.layout.fragment_mention_user_panel);
    }
}
