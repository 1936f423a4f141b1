/*
 * Exposes the five views of a join-request detail layout as final fields and offers static
 * factories that either inflate the layout or wrap a view already inflated from it. Each inflate
 * overload funnels into the four-argument one, and each bind overload into the two-argument one,
 * filling in the default binding component when none is given. The subclass locates the views and
 * passes them up through the constructor.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.oplus.community.circle.R;

/**
 * Binding of fragment_circle_request_detail, one join request with its approve and reject buttons.
 */
public abstract class FragmentCircleRequestDetailBinding extends ViewDataBinding {
    public final COUIButton buttonApprove;
    public final COUIButton buttonReject;
    public final TextView reason;
    public final ImageView userAvatar;
    public final TextView userName;

    /**
     * Fields are assigned once here from views the subclass has already located; localFieldCount
     * is the number of observable fields the subclass tracks.
     */
    protected FragmentCircleRequestDetailBinding(Object bindingComponent, View root, int localFieldCount,
            COUIButton buttonApprove,
            COUIButton buttonReject,
            TextView reason,
            ImageView userAvatar,
            TextView userName) {
        super(bindingComponent, root, localFieldCount);
        this.buttonApprove = buttonApprove;
        this.buttonReject = buttonReject;
        this.reason = reason;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }

    public static FragmentCircleRequestDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCircleRequestDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_circle_request_detail, root, attachToRoot, component);
    }

    public static FragmentCircleRequestDetailBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root detached, and its layout
        // parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    public static FragmentCircleRequestDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCircleRequestDetailBinding bind(View view, Object component) {
        return (FragmentCircleRequestDetailBinding) bind(component, view, R.layout.fragment_circle_request_detail);
    }
}
