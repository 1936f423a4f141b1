/*
 * Holds the title view and the frame that the panel's pages share, both set once by a subclass
 * constructor. The single inflate method inflates the panel layout with the default component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.publisher.R;

/**
 * Binding of fragment_settings_advance_panel, the panel of the post's settings (SettingsPanelFragment,
 * which calls it SettingsPanelBinding): its title and the container its pages share.
 */
public abstract class FragmentSettingsAdvancePanelBinding extends ViewDataBinding {
    public final TextView titleView;
    public final FrameLayout clSettingsContainer;

    protected FragmentSettingsAdvancePanelBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, FrameLayout clSettingsContainer) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.clSettingsContainer = clSettingsContainer;
    }

    public static FragmentSettingsAdvancePanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates fragment_settings_advance_panel and returns its binding. With
        // attachToRoot true the view is added to root; otherwise root only supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_advance_panel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
