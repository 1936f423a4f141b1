/*
 * Typed handle on layout_editor_topic_selector, with no exposed child views. The five static
 * factories either inflate a fresh tree, with or without a parent, or wrap a tree that is already
 * inflated. All of them use DataBindingUtil's default component when none is given and then defer
 * to ViewDataBinding.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.ui.R;

/**
 * Binding of layout_editor_topic_selector.
 */
public abstract class LayoutEditorTopicSelectorBinding extends ViewDataBinding {

    protected LayoutEditorTopicSelectorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutEditorTopicSelectorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The inflated root is attached to root only when attachToRoot is true; otherwise root
        // only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutEditorTopicSelectorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_editor_topic_selector, root, attachToRoot, component);
    }

    public static LayoutEditorTopicSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutEditorTopicSelectorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutEditorTopicSelectorBinding bind(View view, Object component) {
        return (LayoutEditorTopicSelectorBinding) bind(component, view, R.layout.layout_editor_topic_selector);
    }
}
