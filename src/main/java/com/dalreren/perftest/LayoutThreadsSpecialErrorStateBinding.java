/*
 * Declares the two variables the special error page binds, the server's SpecialErrorInfo and a
 * CommentHandler. They are kept as protected fields with public getters and abstract setters, so a
 * subclass decides how a change reaches the views. The static inflate and bind overloads all end
 * in the same two calls with layout_threads_special_error_state, using DataBindingUtil's default
 * component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.net.error.SpecialErrorInfo;

/**
 * Binding of layout_threads_special_error_state, the page shown instead of a thread when the
 * server explains why it cannot be read: picture, description and a button to where it points.
 */
public abstract class LayoutThreadsSpecialErrorStateBinding extends ViewDataBinding {
    /**
     * Read by the subclass both when filling the views and when the button is pressed, so it holds
     * the latest value set, which may be null.
     */
    protected SpecialErrorInfo mSpecialErrorState;
    protected CommentHandler mHandler;

    protected LayoutThreadsSpecialErrorStateBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public SpecialErrorInfo getSpecialErrorState() {
        return mSpecialErrorState;
    }

    /**
     * Subclasses must store the value and schedule a rebind; the getter only returns the field.
     */
    public abstract void setSpecialErrorState(SpecialErrorInfo specialErrorState);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public static LayoutThreadsSpecialErrorStateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutThreadsSpecialErrorStateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_threads_special_error_state, root, attachToRoot, component);
    }

    public static LayoutThreadsSpecialErrorStateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutThreadsSpecialErrorStateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutThreadsSpecialErrorStateBinding bind(View view, Object component) {
        return (LayoutThreadsSpecialErrorStateBinding) bind(component, view, R.layout.layout_threads_special_error_state);
    }
}
