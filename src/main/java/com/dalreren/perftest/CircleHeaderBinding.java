/*
 * Exposes every view of the circle page header as a public final field, set once in the
 * constructor in the order the subclass passes them. It keeps three variables (circleInfo,
 * contentInsets, itemStyle) in protected fields that the abstract setters fill. Callers read the
 * views directly and push data through the setters. The static inflate and bind methods load the
 * circle_plaza_header layout through the data binding library and use the default component when
 * none is supplied.
 */
package com.dalreren.perftest;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.circle.R;
import com.oplus.community.circle.ui.widget.AvatarStackLayout;
import com.oplus.community.circle.ui.widget.CircleCollapsibleToolbar;
import com.oplus.community.circle.ui.widget.HeaderScrollView;
import com.oplus.community.common.entity.CircleInfoDTO;

/**
 * Binding of circle_plaza_header, the collapsing header of a circle's page: cover, name,
 * introduction, counts, owner, member avatars, the join button and the toolbar. Its concrete class
 * is CircleInfoItemBinding.
 */
public abstract class CircleHeaderBinding extends ViewDataBinding {
    public final View bottomDivider;
    public final COUIButton buttonJoinOrQuit;
    public final CircleCollapsibleToolbar collapsibleToolbar;
    public final TextView circleName;
    public final TextView engagementCountText;
    public final ImageFilterView circleIcon;
    public final TextView circleDescription;
    public final AvatarStackLayout memberAvatars;
    public final TextView memberCountText;
    public final TextView ownerName;
    public final TextView founderLabel;
    public final TextView threadCountText;
    public final COUIToolbar toolbar;
    public final View toolbarScrim;
    public final ImageFilterView valance;
    public final View headerBackground;
    public final HeaderScrollView headerScrollView;

    protected CircleInfoDTO mCircleInfo;
    /**
     * Null until setContentInsets runs; getContentInsets returns the stored Rect itself.
     */
    protected Rect mContentInsets;
    /**
     * Holds a PaletteCallbacks.Callback, returned as set by getItemStyle.
     */
    protected PaletteCallbacks.Callback mItemStyle;

    /**
     * localFieldCount goes straight to the base class. The seventeen views follow in a fixed
     * order, and several share a type: circleName, engagementCountText and circleDescription are
     * all TextView, so passing them out of order would compile yet bind the wrong view to a field.
     */
    protected CircleHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            View bottomDivider, COUIButton buttonJoinOrQuit, CircleCollapsibleToolbar collapsibleToolbar,
            TextView circleName, TextView engagementCountText, ImageFilterView circleIcon,
            TextView circleDescription, AvatarStackLayout memberAvatars, TextView memberCountText,
            TextView ownerName, TextView founderLabel, TextView threadCountText, COUIToolbar toolbar,
            View toolbarScrim, ImageFilterView valance, View headerBackground,
            HeaderScrollView headerScrollView) {
        super(bindingComponent, root, localFieldCount);
        this.bottomDivider = bottomDivider;
        this.buttonJoinOrQuit = buttonJoinOrQuit;
        this.collapsibleToolbar = collapsibleToolbar;
        this.circleName = circleName;
        this.engagementCountText = engagementCountText;
        this.circleIcon = circleIcon;
        this.circleDescription = circleDescription;
        this.memberAvatars = memberAvatars;
        this.memberCountText = memberCountText;
        this.ownerName = ownerName;
        this.founderLabel = founderLabel;
        this.threadCountText = threadCountText;
        this.toolbar = toolbar;
        this.toolbarScrim = toolbarScrim;
        this.valance = valance;
        this.headerBackground = headerBackground;
        this.headerScrollView = headerScrollView;
    }

    public CircleInfoDTO getCircleInfo() {
        return mCircleInfo;
    }

    /**
     * Only the getter is concrete here; assigning mCircleInfo directly would bypass the subclass
     * setter and whatever rebind it requests.
     */
    public abstract void setCircleInfo(CircleInfoDTO circleInfo);

    public Rect getContentInsets() {
        return mContentInsets;
    }

    /**
     * Declared abstract like the other setters, so every concrete binding must decide how new
     * insets reach the views.
     */
    public abstract void setContentInsets(Rect contentInsets);

    public PaletteCallbacks.Callback getItemStyle() {
        return mItemStyle;
    }

    public abstract void setItemStyle(PaletteCallbacks.Callback itemStyle);

    public static CircleHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CircleHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.circle_plaza_header, root, attachToRoot, component);
    }

    public static CircleHeaderBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root comes back detached and the caller adds it to a
        // container.
        return inflate(inflater, null, false);
    }

    public static CircleHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CircleHeaderBinding bind(View view, Object component) {
        // The cast expects a view inflated from circle_plaza_header.
        return (CircleHeaderBinding) bind(component, view, R.layout.circle_plaza_header);
    }
}
