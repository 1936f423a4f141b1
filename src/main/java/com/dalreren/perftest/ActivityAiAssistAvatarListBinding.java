/*
 * A typed handle for activity_ai_assist_avatar_list in the circle module. Its one field is the
 * FragmentContainerView that hosts the avatar list fragment. The static inflate and bind overloads
 * use DataBindingUtil.getDefaultComponent() unless a component is passed, and they go through
 * ViewDataBinding to create the concrete binding for R.layout.activity_ai_assist_avatar_list.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.oplus.community.circle.R;

/**
 * Binding of activity_ai_assist_avatar_list, the screen that hosts the list of AI-assistant
 * avatars.
 */
public abstract class ActivityAiAssistAvatarListBinding extends ViewDataBinding {
    public final FragmentContainerView container;

    /**
     * localFieldCount counts the observed fields of the subclass;
     * ActivityAiAssistAvatarListBindingImpl passes 0.
     */
    protected ActivityAiAssistAvatarListBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public static ActivityAiAssistAvatarListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAiAssistAvatarListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_ai_assist_avatar_list, root, attachToRoot, component);
    }

    public static ActivityAiAssistAvatarListBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and unattached, leaving it to the caller where the root goes.
        return inflate(inflater, null, false);
    }

    public static ActivityAiAssistAvatarListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAiAssistAvatarListBinding bind(View view, Object component) {
        // The cast assumes that view was inflated from activity_ai_assist_avatar_list.
        return (ActivityAiAssistAvatarListBinding) bind(component, view, R.layout.activity_ai_assist_avatar_list);
    }
}
