/*
 * Typed access to the circle recommendation sheet's title bar, circle list and two buttons. No
 * bound values are declared, so callers fill the list and attach listeners through these fields.
 * The static helpers inflate dialog_recommend_circle or attach to a view inflated from it.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;

/**
 * Binding of dialog_recommend_circle, the sheet suggesting circles to join: title, the grid of
 * circles and the buttons for other suggestions and for joining.
 */
public abstract class RecommendDialogBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the subclass's view lookup.
     */
    public final COUIButton confirmButton;
    public final COUIButton recommendButton;
    public final RecyclerView recyclerView;
    public final COUIToolbar titleBar;

    protected RecommendDialogBinding(Object bindingComponent, View root, int localFieldCount,
            COUIButton confirmButton,
            COUIButton recommendButton,
            RecyclerView recyclerView,
            COUIToolbar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.recommendButton = recommendButton;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    /**
     * Uses the default binding component; the four-argument form takes an explicit one.
     */
    public static RecommendDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RecommendDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_recommend_circle, root, attachToRoot, component);
    }

    /**
     * No parent and no attaching, so the caller adds the root view.
     */
    public static RecommendDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecommendDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only for a view inflated from dialog_recommend_circle.
     */
    public static RecommendDialogBinding bind(View view, Object component) {
        return (RecommendDialogBinding) bind(component, view, R.layout.dialog_recommend_circle);
    }
}
