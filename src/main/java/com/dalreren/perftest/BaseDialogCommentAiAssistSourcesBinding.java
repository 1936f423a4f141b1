/*
 * Abstract data binding for the AI-assistant sources sheet. It holds the close icon, root layout,
 * list and title views as final fields, set once by the constructor. Every inflate overload ends
 * in inflateInternal with dialog_comment_ai_assist_sources, using the default binding component
 * when none is given. The bind overloads attach to an already inflated view of that layout.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.community.circle.R;

/**
 * Binding of dialog_comment_ai_assist_sources, the sheet listing the sources an AI assistant's
 * comment cites. Its concrete class is DialogCommentAiAssistSourcesBinding.
 */
public abstract class BaseDialogCommentAiAssistSourcesBinding extends ViewDataBinding {
    public final ImageView ivClose;
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView tvTitle;

    protected BaseDialogCommentAiAssistSourcesBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivClose,
            LinearLayout rootLayout,
            RecyclerView recyclerView,
            TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    public static BaseDialogCommentAiAssistSourcesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Without a component, the one set as default through DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BaseDialogCommentAiAssistSourcesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_comment_ai_assist_sources, root, attachToRoot, component);
    }

    public static BaseDialogCommentAiAssistSourcesBinding inflate(LayoutInflater inflater) {
        // With no parent, no container supplies layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static BaseDialogCommentAiAssistSourcesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BaseDialogCommentAiAssistSourcesBinding bind(View view, Object component) {
        // The view must come from this layout; the cast assumes the binding found for it is of
        // this class.
        return (BaseDialogCommentAiAssistSourcesBinding) bind(component, view, R.layout.dialog_comment_ai_assist_sources);
    }
}
