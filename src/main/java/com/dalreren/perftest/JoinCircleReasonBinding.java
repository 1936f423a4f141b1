/*
 * Abstract binding for the join circle reason sheet. Since the layout binds no variables, it only
 * exposes its five views as public final fields for the caller to wire. Every inflate and bind
 * overload ends in inflateInternal or the inherited bind with dialog_join_circle_layout, taking
 * the default binding component when none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.edittext.COUIEditText;
import com.oplus.community.circle.R;

/**
 * Binding of dialog_join_circle_layout, the sheet asking why one wants to join a circle: title,
 * reason, its length tips, cancel and submit.
 */
public abstract class JoinCircleReasonBinding extends ViewDataBinding {
    public final COUIButton cancel;
    public final COUIButton confirm;
    public final COUIEditText joinCircleReason;
    public final TextView limitTips;
    public final TextView title;

    /**
     * The parameters come in field order, not slot order; the subclass reorders its mapped slots
     * to match.
     */
    protected JoinCircleReasonBinding(Object bindingComponent, View root, int localFieldCount,
            COUIButton cancel,
            COUIButton confirm,
            COUIEditText joinCircleReason,
            TextView limitTips,
            TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.joinCircleReason = joinCircleReason;
        this.limitTips = limitTips;
        this.title = title;
    }

    public static JoinCircleReasonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static JoinCircleReasonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_join_circle_layout, root, attachToRoot, component);
    }

    public static JoinCircleReasonBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root itself.
        return inflate(inflater, null, false);
    }

    public static JoinCircleReasonBinding bind(View view) {
        // Wraps a view already inflated from this layout rather than inflating again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static JoinCircleReasonBinding bind(View view, Object component) {
        return (JoinCircleReasonBinding) bind(component, view, R.layout.dialog_join_circle_layout);
    }
}
