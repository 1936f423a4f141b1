/*
 * Declares the typed fields for the message settings page's views, and the static factories that
 * inflate message_settings_fragment or bind a view already inflated from it. Six views are
 * exposed: three radio buttons, the blocked-user RecyclerView and two StateLayouts.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.common.ui.widget.StateLayout;

import com.oplus.community.profile.R;

/**
 * Binding of message_settings_fragment, who may send the user messages: everyone, nobody, or
 * everyone but the users on the list below, and the page states.
 */
public abstract class MessageSettingsBinding extends ViewDataBinding {
    public final RecyclerView blockedList;
    public final RadioButton everyoneOption;
    public final StateLayout listStateLayout;
    public final RadioButton nobodyOption;
    public final RadioButton partialOption;
    public final StateLayout stateLayout;

    /**
     * Takes the views in alphabetical field order, not layout order; the implementation maps its
     * slots onto these parameters.
     */
    protected MessageSettingsBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView blockedList, RadioButton everyoneOption, StateLayout listStateLayout, RadioButton nobodyOption, RadioButton partialOption, StateLayout stateLayout) {
        super(bindingComponent, root, localFieldCount);
        this.blockedList = blockedList;
        this.everyoneOption = everyoneOption;
        this.listStateLayout = listStateLayout;
        this.nobodyOption = nobodyOption;
        this.partialOption = partialOption;
        this.stateLayout = stateLayout;
    }

    /**
     * Inflates with the default binding component through the four-argument form.
     */
    public static MessageSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.message_settings_fragment, root, attachToRoot, component);
    }

    /**
     * No parent and no attaching: the caller places the root view.
     */
    public static MessageSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MessageSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts whatever binding data binding produces for this layout to this type.
     */
    public static MessageSettingsBinding bind(View view, Object component) {
        return (MessageSettingsBinding) bind(component, view, R.layout.message_settings_fragment);
    }
}
