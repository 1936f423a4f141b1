/*
 * Exposes the picker page's six views and two variables: the selection view model and the store of
 * chosen media items. Getters read the protected fields, and the setters are left to the subclass.
 * Both inflate overloads create the binding from album_picker with the default component.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.oplus.microfiche.R;
import com.oplus.microfiche.internal.entity.AlbumItem;
import com.oplus.microfiche.internal.entity.MediaItem;

/**
 * Binding of album_picker, the gallery's first page: the toolbar with the chosen album (tapping it opens the album sheet) and done, then the tabs of media kinds or the one media grid.
 */
public abstract class AlbumPickerBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    /**
     * The implementation sets its text and tap action from the view model.
     */
    public final TextView albumButton;
    public final LinearLayout content;
    public final COUITabLayout tabLayout;
    public final ViewPager2 viewPager;
    /**
     * Shown instead of the tabs and pager when the view model reports no multiple specs.
     */
    public final FrameLayout gridContainer;
    protected SelectionViewModel mViewModel;
    protected SelectionStoreImpl<MediaItem> mSelectionTracker;

    /**
     * localFieldCount is the number of observed fields the base class tracks; the implementation
     * passes one, for the selected album.
     */
    protected AlbumPickerBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar, TextView albumButton, LinearLayout content, COUITabLayout tabLayout, ViewPager2 viewPager, FrameLayout gridContainer) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.albumButton = albumButton;
        this.content = content;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.gridContainer = gridContainer;
    }

    public SelectionViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(SelectionViewModel viewModel);

    public SelectionStoreImpl<MediaItem> getSelectionTracker() {
        return mSelectionTracker;
    }

    public abstract void setSelectionTracker(SelectionStoreImpl<MediaItem> selectionTracker);

    public static AlbumPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.album_picker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AlbumPickerBinding inflate(LayoutInflater inflater) {
        // Not attached to any parent, so the caller places the root.
        return inflate(inflater, null, false);
    }
}
