/*
 * Declares the binding of the poll_option_dialog_content layout, with two variables, state and
 * option. They are held in protected fields that subclasses set through the abstract setters and
 * that the getters read back. Every static inflate and bind form leads to a four-argument one,
 * filling in the default binding component, and inflate(inflater) also fills in a null parent and
 * false for attaching.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.model.entity.PollOption;

/**
 * Binding of poll_option_dialog_content, the option one is about to vote for, shown in the
 * confirmation dialog.
 */
public abstract class PollConfirmBinding extends ViewDataBinding {
    protected PollState mState;
    protected PollOption mOption;

    protected PollConfirmBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public PollState getState() {
        return mState;
    }

    /**
     * PollConfirmBindingImpl stores the value, marks its dirty bit and requests a rebind.
     */
    public abstract void setState(PollState state);

    public PollOption getOption() {
        return mOption;
    }

    public abstract void setOption(PollOption option);

    public static PollConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PollConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_option_dialog_content, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attaching, so the caller adds the root view itself.
     */
    public static PollConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PollConfirmBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PollConfirmBinding bind(View view, Object component) {
        return (PollConfirmBinding) bind(component, view, R.layout.poll_option_dialog_content);
    }
}
