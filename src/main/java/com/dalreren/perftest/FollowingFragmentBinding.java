/*
 * Gives typed access to the views of the following_fragment layout. Every inflate overload funnels
 * into the four-argument one, which passes R.layout.following_fragment to
 * ViewDataBinding.inflateInternal. Every bind overload funnels into the two-argument one, which
 * wraps a view already inflated from that layout. Both produce the concrete subclass, which hands
 * the recycler and the state view to the constructor.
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
 * Binding of following_fragment, the list of the users a user follows.
 */
public abstract class FollowingFragmentBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final StateLayout stateView;

    /**
     * Only subclasses call this, passing the recycler first and the state view second; the
     * following_fragment subclass passes zero observed fields.
     */
    protected FollowingFragmentBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, StateLayout stateView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.stateView = stateView;
    }

    public static FollowingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FollowingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.following_fragment, root, attachToRoot, component);
    }

    /**
     * No parent is supplied and nothing is attached, so the caller must place the returned root
     * itself.
     */
    public static FollowingFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FollowingFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FollowingFragmentBinding bind(View view, Object component) {
        return (FollowingFragmentBinding) bind(component, view, R.layout.following_fragment);
    }
}
