/*
 * Declares the typed view fields of the about page's binding and the static inflate and bind
 * methods that create one or attach one to a tree. The subclass fills the fields and wires the
 * clicks. Every inflate overload ends in inflateInternal with R.layout.about_fragment, and both
 * bind overloads end in ViewDataBinding.bind with that same layout id. The listener is held in
 * mListener, which only the subclass's setListener writes.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.R;

/**
 * Binding of about_fragment, the about page: the app's logo and name, the rows that open the
 * terms, permissions, user agreement, privacy choice and open-source licences, the experience
 * programme switch and the account deactivation row.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
    public final TextView appName;
    public final TextView contentView;
    public final TextView deactivateView;
    public final CheckBox experienceProgram;
    public final ImageView logoView;
    public final TextView openSourceView;
    public final TextView permissionView;
    public final TextView policyView;
    public final TextView termsView;
    public final TextView userAgreementView;

    /**
     * Read by the subclass when bindings execute; while it is null, the subclass installs no click
     * action on any row.
     */
    protected AboutActionListener mListener;

    protected FragmentAboutBinding(Object bindingComponent, View root, int localFieldCount, TextView appName, TextView contentView, TextView deactivateView, CheckBox experienceProgram, ImageView logoView, TextView openSourceView, TextView permissionView, TextView policyView, TextView termsView, TextView userAgreementView) {
        super(bindingComponent, root, localFieldCount);
        this.appName = appName;
        this.contentView = contentView;
        this.deactivateView = deactivateView;
        this.experienceProgram = experienceProgram;
        this.logoView = logoView;
        this.openSourceView = openSourceView;
        this.permissionView = permissionView;
        this.policyView = policyView;
        this.termsView = termsView;
        this.userAgreementView = userAgreementView;
    }

    public abstract void setListener(AboutActionListener listener);

    public AboutActionListener getListener() {
        return mListener;
    }

    /**
     * Fills in the default component from DataBindingUtil; attachToRoot is passed through, so when
     * it is true the inflated layout is added to root.
     */
    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.about_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout params are not resolved
     * against a parent and the caller must add the root itself.
     */
    public static FragmentAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAboutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view tree already inflated from about_fragment instead of inflating a new one.
     */
    public static FragmentAboutBinding bind(View view, Object component) {
        return (FragmentAboutBinding) bind(component, view, R.layout.about_fragment);
    }
}
