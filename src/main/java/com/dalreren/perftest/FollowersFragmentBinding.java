/*
 * Gives typed access to the views of the followers_fragment layout. Every inflate overload ends in
 * the four-argument one, which passes R.layout.followers_fragment to
 * ViewDataBinding.inflateInternal. Every bind overload ends in the two-argument one, which wraps a
 * view already inflated from that layout. Either way, the concrete subclass looks up the list and
 * state views and hands them to the constructor.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.common.ui.widget.StateLayout;

import com.oplus.community.profile.R;

/**
 * Binding of followers_fragment, the list of a user's followers.
 */
public abstract class FollowersFragmentBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final StateLayout stateLayout;

    /**
     * Called only by subclasses with the views already found, the recycler first and the state
     * layout second; the followers_fragment subclass passes zero observed fields.
     */
    protected FollowersFragmentBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, StateLayout stateLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
    }

    public static FollowersFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FollowersFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.followers_fragment, root, attachToRoot, component);
    }

    /**
     * No parent is given and nothing is attached, so the caller places the returned root itself.
     */
    public static FollowersFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FollowersFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FollowersFragmentBinding bind(View view, Object component) {
        return (FollowersFragmentBinding) bind(component, view, R.layout.followers_fragment);
    }
}
