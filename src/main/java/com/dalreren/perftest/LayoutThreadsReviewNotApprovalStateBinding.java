/*
 * Entry points for the layout shown on a thread that did not pass review. The class exposes no
 * views or variables, and every inflate and bind overload funnels into the two four-argument forms
 * with layout_threads_review_not_approval_state.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of layout_threads_review_not_approval_state, the note on a thread that failed review.
 */
public abstract class LayoutThreadsReviewNotApprovalStateBinding extends ViewDataBinding {

    protected LayoutThreadsReviewNotApprovalStateBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static LayoutThreadsReviewNotApprovalStateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutThreadsReviewNotApprovalStateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_threads_review_not_approval_state, root, attachToRoot, component);
    }

    public static LayoutThreadsReviewNotApprovalStateBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the returned root is free for the caller to add anywhere.
        return inflate(inflater, null, false);
    }

    public static LayoutThreadsReviewNotApprovalStateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutThreadsReviewNotApprovalStateBinding bind(View view, Object component) {
        // Looks up or creates the binding for a view already inflated from this layout.
        return (LayoutThreadsReviewNotApprovalStateBinding) bind(component, view, R.layout.layout_threads_review_not_approval_state);
    }
}
