/*
 * Declares the typed binding for one cited source under an assistant's comment: a single title
 * text and the CommentAiAssistReferenceDTO it shows. A subclass implements setSourceInfo and the
 * binding pass. The static methods inflate a new tree or bind an existing one and cast it to this
 * type, using the default component when none is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO;

/**
 * Binding of layout_ai_assist_reference_item, one source an AI assistant's comment cites.
 */
public abstract class LayoutAiAssistReferenceItemBinding extends ViewDataBinding {
    public final TextView referenceTitle;

    /**
     * Stays null until setSourceInfo runs; getSourceInfo returns whatever was last stored.
     */
    protected CommentAiAssistReferenceDTO mSourceInfo;

    protected LayoutAiAssistReferenceItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView referenceTitle) {
        // localFieldCount is handed straight to ViewDataBinding; this class adds only the title
        // view.
        super(bindingComponent, root, localFieldCount);
        this.referenceTitle = referenceTitle;
    }

    public CommentAiAssistReferenceDTO getSourceInfo() {
        return mSourceInfo;
    }

    public abstract void setSourceInfo(CommentAiAssistReferenceDTO sourceInfo);

    public static LayoutAiAssistReferenceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAiAssistReferenceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_ai_assist_reference_item, root, attachToRoot, component);
    }

    public static LayoutAiAssistReferenceItemBinding inflate(LayoutInflater inflater) {
        // Without a parent, the title row comes back detached and its root layout params are not
        // applied.
        return inflate(inflater, null, false);
    }

    public static LayoutAiAssistReferenceItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAiAssistReferenceItemBinding bind(View view, Object component) {
        return (LayoutAiAssistReferenceItemBinding) bind(component, view, R.layout.layout_ai_assist_reference_item);
    }
}
