/*
 * Declares the binding for a join-request row. The three views are public fields set once by the
 * subclass constructor, and the request is the one bindable item. Static inflate and bind
 * overloads all end in the data-binding runtime with R.layout.circle_request_item. getItem returns
 * the last request set, which is null before setItem. Storing the request, marking it dirty and
 * rebinding are left to the implementation.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.circle.entity.CircleRequest;

/**
 * Binding of circle_request_item, a request to join a circle: who asks and why.
 */
public abstract class CircleRequestItemBinding extends ViewDataBinding {
    public final TextView reason;
    public final ImageView userAvatar;
    public final TextView userName;

    /**
     * Protected so the implementation's setter can store it.
     */
    protected CircleRequest mItem;

    protected CircleRequestItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView reason,
            ImageView userAvatar,
            TextView userName) {
        super(bindingComponent, root, localFieldCount);
        this.reason = reason;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }

    public CircleRequest getItem() {
        return mItem;
    }

    /**
     * The request list's adapter calls this and then executePendingBindings, so the row shows the
     * request at once.
     */
    public abstract void setItem(CircleRequest item);

    public static CircleRequestItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleRequestItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_request_item, root, attachToRoot, component);
    }

    public static CircleRequestItemBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller adds the root view itself.
        return inflate(inflater, null, false);
    }

    public static CircleRequestItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleRequestItemBinding bind(View view, Object component) {
        return (CircleRequestItemBinding) bind(component, view, R.layout.circle_request_item);
    }
}
