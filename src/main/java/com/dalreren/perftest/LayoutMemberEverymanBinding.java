/*
 * Gives typed access to layout_member_everyman: the avatar ImageView, the name TextView, and two
 * variables, isLoggedIn and auto, a Member. The getters return the stored fields. The setters are
 * abstract, so a subclass decides how a new value reaches the views. The static inflate and bind
 * overloads create or attach the binding in the same way as the other layout bindings, using the
 * default component when none is given.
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
import com.oplus.community.circle.entity.Member;

/**
 * Binding of layout_member_everyman, a member of a circle.
 */
public abstract class LayoutMemberEverymanBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the mapped view tree.
     */
    public final ImageView memberAvatar;
    public final TextView memberName;

    /**
     * A Boolean, so it can be null as well as true or false.
     */
    protected Boolean mIsLoggedIn;
    /**
     * The member whose icon URL and nickname fill the two views. It may be null.
     */
    protected Member mAuto;

    protected LayoutMemberEverymanBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView memberAvatar,
            TextView memberName) {
        // The views are passed in already mapped, so they are final and never null after
        // construction.
        super(bindingComponent, root, localFieldCount);
        this.memberAvatar = memberAvatar;
        this.memberName = memberName;
    }

    public Boolean getIsLoggedIn() {
        return mIsLoggedIn;
    }

    /**
     * The implementation stores the value, marks it dirty and schedules a rebind.
     */
    public abstract void setIsLoggedIn(Boolean isLoggedIn);

    public Member getAuto() {
        return mAuto;
    }

    public abstract void setAuto(Member auto);

    public static LayoutMemberEverymanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMemberEverymanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // All inflate overloads reach this call with the layout_member_everyman id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_member_everyman, root, attachToRoot, component);
    }

    public static LayoutMemberEverymanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutMemberEverymanBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMemberEverymanBinding bind(View view, Object component) {
        return (LayoutMemberEverymanBinding) bind(component, view, R.layout.layout_member_everyman);
    }
}
