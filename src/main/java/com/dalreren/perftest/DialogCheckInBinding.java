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

import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.reward.R;

/**
 * Binding of dialog_check_in, the daily check-in dialog. Its fields keep the short names the
 * dialog reads them by; each says which view it is.
 */
public abstract class DialogCheckInBinding extends ViewDataBinding {
    /** The dialog card. */
    public final LinearLayout a;
    /** The close button. */
    public final ImageView d;
    /** The header with the streak. */
    public final LinearLayout e;
    /** The extra rewards section. */
    public final LinearLayout f;
    /** The extra rewards row. */
    public final RecyclerView g;
    /** The days of the week. */
    public final RecyclerView h;
    /** The loading and error state over the card. */
    public final StateLayout i;
    /** The streak's day count. */
    public final TextView j;
    /** The streak label (day or days). */
    public final TextView s;
    /** The member center entry. */
    public final TextView t;
    /** The reminder button. */
    public final TextView F;
    /** The points tip. */
    public final TextView G;

    protected DialogCheckInBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout a, ImageView d, LinearLayout e, LinearLayout f, RecyclerView g, RecyclerView h, StateLayout i, TextView j, TextView s, TextView t, TextView F, TextView G) {
        super(bindingComponent, root, localFieldCount);
        this.a = a;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.s = s;
        this.t = t;
        this.F = F;
        this.G = G;
    }

    public static DialogCheckInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCheckInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_check_in, root, attachToRoot, component);
    }

    public static DialogCheckInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCheckInBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCheckInBinding bind(View view, Object component) {
        return (DialogCheckInBinding) bind(component, view, R.layout.dialog_check_in);
    }
}
