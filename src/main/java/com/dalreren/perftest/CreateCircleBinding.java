/*
 * Gives typed access to the create-circle form's views and to its two layout variables, the
 * observable circle info and the listener. Both variables are set through abstract setters, which
 * the concrete binding implements to store the value and schedule a rebind. The getters only read
 * back what was last set. Inflate overloads end in inflateInternal and bind overloads in the base
 * bind, both with the form layout's id.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.edittext.COUIEditText;
import com.oplus.community.circle.R;

/**
 * Binding of create_circle_fragment, the create-circle form: cover, name (with its error and
 * length tips), introduction, reasons and whether anyone may join.
 */
public abstract class CreateCircleBinding extends ViewDataBinding {
    public final ImageView cover;
    public final TextView errorName;
    public final COUIEditText inputIntro;
    public final COUIEditText inputName;
    public final COUIEditText inputReason;
    public final TextView introLimitTips;
    public final TextView nameLimitTips;
    public final TextView reasonLimitTips;
    public final SwitchCompat switchPublic;

    /**
     * Written only by the concrete setters; both stay null until set, and a null info leaves the
     * inputs empty.
     */
    protected ObservableCircleInfo mCircleInfo;
    protected ThreadRefreshListener mListener;

    /**
     * The views arrive in name order, not layout order; the concrete binding maps each found view
     * onto the matching parameter.
     */
    protected CreateCircleBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView cover,
            TextView errorName,
            COUIEditText inputIntro,
            COUIEditText inputName,
            COUIEditText inputReason,
            TextView introLimitTips,
            TextView nameLimitTips,
            TextView reasonLimitTips,
            SwitchCompat switchPublic) {
        super(bindingComponent, root, localFieldCount);
        this.cover = cover;
        this.errorName = errorName;
        this.inputIntro = inputIntro;
        this.inputName = inputName;
        this.inputReason = inputReason;
        this.introLimitTips = introLimitTips;
        this.nameLimitTips = nameLimitTips;
        this.reasonLimitTips = reasonLimitTips;
        this.switchPublic = switchPublic;
    }

    public ObservableCircleInfo getCircleInfo() {
        return mCircleInfo;
    }

    /**
     * The concrete binding stores the info, marks it dirty and requests a rebind, which refreshes
     * every input from it.
     */
    public abstract void setCircleInfo(ObservableCircleInfo circleInfo);

    public ThreadRefreshListener getListener() {
        return mListener;
    }

    public abstract void setListener(ThreadRefreshListener listener);

    public static CreateCircleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CreateCircleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.create_circle_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching, so the caller adds getRoot() to its own
     * view tree.
     */
    public static CreateCircleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CreateCircleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CreateCircleBinding bind(View view, Object component) {
        // Throws unless the view was inflated from create_circle_fragment.
        return (CreateCircleBinding) bind(component, view, R.layout.create_circle_fragment);
    }
}
