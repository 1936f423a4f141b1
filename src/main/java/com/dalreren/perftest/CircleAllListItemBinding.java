/*
 * Declares the views and the three variables of a circle row on the all-circles page, plus the
 * ways to create one from the layout. The variable setters are abstract, so each getter returns
 * whatever the concrete binding stored last, or null before the first set. The static inflate and
 * bind helpers resolve to circle_all_list_item and cast the result to this type.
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
import com.oplus.community.common.entity.CircleInfoDTO;

/**
 * Binding of circle_all_list_item, a circle on the all-circles page with its join button.
 */
public abstract class CircleAllListItemBinding extends ViewDataBinding {
    public final COUIButton buttonJoin;
    public final ImageView circleIcon;
    public final TextView circleIntro;
    public final TextView circleName;

    /**
     * Only mCircleInfo feeds the views when bindings run; mPosition and mHandler are kept as
     * variables of the layout.
     */
    protected CircleInfoDTO mCircleInfo;
    protected Integer mPosition;
    protected CircleListCallbacks mHandler;

    protected CircleAllListItemBinding(Object bindingComponent, View root, int localFieldCount,
            COUIButton buttonJoin,
            ImageView circleIcon,
            TextView circleIntro,
            TextView circleName) {
        super(bindingComponent, root, localFieldCount);
        this.buttonJoin = buttonJoin;
        this.circleIcon = circleIcon;
        this.circleIntro = circleIntro;
        this.circleName = circleName;
    }

    public CircleInfoDTO getCircleInfo() {
        return mCircleInfo;
    }

    public abstract void setCircleInfo(CircleInfoDTO circleInfo);

    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(Integer position);

    public CircleListCallbacks getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CircleListCallbacks handler);

    /**
     * Uses the app's default binding component; inside a RecyclerView pass attachToRoot false,
     * because the holder's view is attached later by the list.
     */
    public static CircleAllListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleAllListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_all_list_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent view and leaves the root unattached.
     */
    public static CircleAllListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleAllListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from circle_all_list_item; the cast holds only for a view of
     * that layout.
     */
    public static CircleAllListItemBinding bind(View view, Object component) {
        return (CircleAllListItemBinding) bind(component, view, R.layout.circle_all_list_item);
    }
}
