/*
 * Entry type for circle_joined_all_list_item: it exposes the circle's icon, name, introduction and
 * sort handle. It holds two variables, the circle and the row position. The getters read the
 * protected fields, and the abstract setters let the implementation record what changed and
 * schedule a rebind. The static factories inflate or wrap the layout.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.common.entity.CircleInfoDTO;

/**
 * Binding of circle_joined_all_list_item, one of the circles one has joined, with the handle to
 * reorder it.
 */
public abstract class CircleJoinedAllListItemBinding extends ViewDataBinding {
    public final ImageView circleIcon;
    public final TextView circleIntro;
    public final TextView circleName;
    /**
     * No bind pass touches it; CircleJoinedAllListAdapter sets its visibility directly.
     */
    public final ImageView imageSort;

    protected CircleInfoDTO mCircleInfo;
    /**
     * A boxed Integer, so it is null until setPosition is called; the adapter passes the row's
     * position on each bind.
     */
    protected Integer mPosition;

    protected CircleJoinedAllListItemBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView circleIcon,
            TextView circleIntro,
            TextView circleName,
            ImageView imageSort) {
        super(bindingComponent, root, localFieldCount);
        this.circleIcon = circleIcon;
        this.circleIntro = circleIntro;
        this.circleName = circleName;
        this.imageSort = imageSort;
    }

    public CircleInfoDTO getCircleInfo() {
        return mCircleInfo;
    }

    /**
     * Fills the icon, name and intro on the next bind pass; a null circle clears the texts.
     */
    public abstract void setCircleInfo(CircleInfoDTO circleInfo);

    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(Integer position);

    public static CircleJoinedAllListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleJoinedAllListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id decides which binding type inflateInternal returns.
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_joined_all_list_item, root, attachToRoot, component);
    }

    public static CircleJoinedAllListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleJoinedAllListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleJoinedAllListItemBinding bind(View view, Object component) {
        return (CircleJoinedAllListItemBinding) bind(component, view, R.layout.circle_joined_all_list_item);
    }
}
