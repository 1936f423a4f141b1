/*
 * Holds the toolbar and list views of the AI assistant avatar layout and offers static methods to
 * inflate R.layout.fragment_ai_assist_avatar_list or bind an already inflated tree. Every inflate
 * overload ends in inflateInternal. The shorter overloads fill in the default component, and the
 * single-argument form also passes no parent and no attachment.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;

/**
 * Binding of fragment_ai_assist_avatar_list, the AI assistants of a thread: the toolbar and their
 * list.
 */
public abstract class FragmentAiAssistAvatarListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final COUIToolbar toolbar;

    protected FragmentAiAssistAvatarListBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView,
            COUIToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static FragmentAiAssistAvatarListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAiAssistAvatarListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ai_assist_avatar_list, root, attachToRoot, component);
    }

    /**
     * With no parent, the root's layout params are not resolved, and the caller must attach the
     * returned root itself.
     */
    public static FragmentAiAssistAvatarListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAiAssistAvatarListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches to a view tree already inflated from this layout instead of inflating a new one.
     */
    public static FragmentAiAssistAvatarListBinding bind(View view, Object component) {
        return (FragmentAiAssistAvatarListBinding) bind(component, view, R.layout.fragment_ai_assist_avatar_list);
    }
}
