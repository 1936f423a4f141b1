/*
 * Abstract data binding for the upgrade panel layout. It exposes the close, content, download and
 * skip views as fields and holds the VersionInfo variable, which a concrete subclass binds through
 * setVersionInfo. The static inflate overloads all reach ViewDataBinding.inflateInternal with
 * layout_upgrade_panel. The bind overloads attach to a view already inflated from that layout, and
 * the overloads without a component pass DataBindingUtil's default.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.progressbar.COUIInstallLoadProgress;
import com.oplus.community.appupgrade.R;
import com.oplus.community.appupgrade.entity.VersionInfo;

/**
 * Binding of layout_upgrade_panel, the app upgrade panel: the new version, its size and release
 * note, the download button and the skip (or cancel) button.
 */
public abstract class UpgradePanelBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final TextView contentText;
    public final COUIInstallLoadProgress downloadButton;
    public final TextView skipButton;
    /**
     * Null until setVersionInfo runs; getVersionInfo reads it directly.
     */
    protected VersionInfo mVersionInfo;

    /**
     * Called by the subclass with the views it found in the inflated layout; localFieldCount is
     * how many observable fields it tracks.
     */
    protected UpgradePanelBinding(Object bindingComponent, View root, int localFieldCount, ImageView closeButton, TextView contentText, COUIInstallLoadProgress downloadButton, TextView skipButton) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.contentText = contentText;
        this.downloadButton = downloadButton;
        this.skipButton = skipButton;
    }

    public VersionInfo getVersionInfo() {
        return mVersionInfo;
    }

    public abstract void setVersionInfo(VersionInfo versionInfo);

    public static UpgradePanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UpgradePanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_upgrade_panel, root, attachToRoot, component);
    }

    /**
     * No parent and not attached, so no parent's layout params are applied to the root.
     */
    public static UpgradePanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpgradePanelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UpgradePanelBinding bind(View view, Object component) {
        return (UpgradePanelBinding) bind(component, view, R.layout.layout_upgrade_panel);
    }
}
