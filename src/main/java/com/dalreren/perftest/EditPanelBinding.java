/*
 * Gives typed access to the edit panel's five views with ids and creates the binding by inflating
 * dialog_edit_profile_layout or by binding a view already inflated from it. Each overload ends in
 * a ViewDataBinding call fixed to that layout. Those without a component use DataBindingUtil's
 * default one, and the concrete subclass finds the views and calls the protected constructor.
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

import com.oplus.community.profile.R;

/**
 * Binding of dialog_edit_profile_layout, the panel that edits the nickname or the signature:
 * its title, the text field with its length tip, and the save and cancel buttons.
 */
public abstract class EditPanelBinding extends ViewDataBinding {
    public final Button btnCancel;
    public final Button btnSubmit;
    public final TextView limitTips;
    /**
     * The only editable view; the title and the tip are plain TextViews.
     */
    public final EditText tvContent;
    public final TextView tvTitle;

    /**
     * The views arrive in alphabetical order of their field names, not in the order of the layout.
     */
    protected EditPanelBinding(Object bindingComponent, View root, int localFieldCount, Button btnCancel, Button btnSubmit, TextView limitTips, EditText tvContent, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.limitTips = limitTips;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    public static EditPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EditPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit_profile_layout, root, attachToRoot, component);
    }

    /**
     * With no parent the panel comes back detached, and the caller must place it.
     */
    public static EditPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditPanelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view is the root of an inflated dialog_edit_profile_layout.
     */
    public static EditPanelBinding bind(View view, Object component) {
        return (EditPanelBinding) bind(component, view, R.layout.dialog_edit_profile_layout);
    }
}
