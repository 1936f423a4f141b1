/*
 * Declares the five views the link page works with, which its implementing subclass fills, and the
 * static factories that create the binding. Each inflate overload narrows to the one taking a
 * component, which inflates add_link_fragment through ViewDataBinding.inflateInternal. Each bind
 * overload narrows to the two-argument one, which binds a view that is already inflated.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of add_link_fragment, the page for adding a link: its text and address fields, the
 * error line and the two buttons.
 */
public abstract class AddLinkFragmentBinding extends ViewDataBinding {

    public final EditText etLinkText;
    public final EditText etLinkUrl;
    public final TextView tvLinkError;
    public final Button btnCancel;
    public final Button btnDone;

    protected AddLinkFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            EditText etLinkText, EditText etLinkUrl, TextView tvLinkError, Button btnCancel, Button btnDone) {
        super(bindingComponent, root, localFieldCount);
        this.etLinkText = etLinkText;
        this.etLinkUrl = etLinkUrl;
        this.tvLinkError = tvLinkError;
        this.btnCancel = btnCancel;
        this.btnDone = btnDone;
    }

    public static AddLinkFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses whatever default binding component DataBindingUtil holds at the time of the call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AddLinkFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.add_link_fragment, root, attachToRoot, component);
    }

    public static AddLinkFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add the root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static AddLinkFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AddLinkFragmentBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from add_link_fragment.
        return (AddLinkFragmentBinding) bind(component, view, R.layout.add_link_fragment);
    }
}
