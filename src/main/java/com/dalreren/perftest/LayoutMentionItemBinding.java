/*
 * Gives typed access to layout_mention_item: a user avatar ImageView, a user name TextView, and
 * two variables, isLoggedIn, a Boolean, and auto, a SlimUserInfo. The getters return the stored
 * fields. The setters are abstract, so the subclass controls how values reach the views. The
 * inflate and bind overloads create a binding from the layout or wrap an existing view tree, using
 * DataBindingUtil's default component when none is passed.
 */
package com.dalreren.perftest;

import com.oplus.community.common.entity.SlimUserInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binding of layout_mention_item, a user one can mention.
 */
public abstract class LayoutMentionItemBinding extends ViewDataBinding {
    /**
     * Final and set once from the mapped views in the constructor.
     */
    public final ImageView userAvatar;
    public final TextView userName;

    /**
     * Boolean, so null is possible as well as true or false.
     */
    protected Boolean mIsLoggedIn;
    /**
     * The user whose avatar URL and nickname fill the views. It may be null.
     */
    protected SlimUserInfo mAuto;

    protected LayoutMentionItemBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView userAvatar,
            TextView userName) {
        super(bindingComponent, root, localFieldCount);
        this.userAvatar = userAvatar;
        this.userName = userName;
    }

    public Boolean getIsLoggedIn() {
        return mIsLoggedIn;
    }

    public abstract void setIsLoggedIn(Boolean isLoggedIn);

    public SlimUserInfo getAuto() {
        return mAuto;
    }

    /**
     * The implementation stores the user, marks it dirty and requests a rebind.
     */
    public abstract void setAuto(SlimUserInfo auto);

    public static LayoutMentionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMentionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The other inflate overloads funnel into this call with the layout_mention_item id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_mention_item, root, attachToRoot, component);
    }

    public static LayoutMentionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutMentionItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMentionItemBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from layout_mention_item.
        return (LayoutMentionItemBinding) bind(component, view, R.layout.layout_mention_item);
    }
}
