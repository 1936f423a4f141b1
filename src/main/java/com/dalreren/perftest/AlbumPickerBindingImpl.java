/*
 * Reads everything from the selection view model. Each pass of executeBindings subscribes slot 0
 * to the selected-album LiveData, so a change there reaches onFieldChange, which marks the binding
 * dirty and asks for a rebind. The pass then shows the album's name, points the album button at
 * emitRefresh, and uses getHasMultipleSpecs to choose between the tabs with the pager and the
 * single grid container.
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
 * Binds album_picker from its view model: the chosen album's name (slot 0 follows it) and which of tabs or grid shows.
 */
public class AlbumPickerBindingImpl extends AlbumPickerBinding {
    private boolean mDirty = true;

    public AlbumPickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One local field: slot 0, filled by updateLiveDataRegistration during executeBindings.
        super(bindingComponent, root, 1, (Toolbar) root.findViewById(R.id.toolbar), (TextView) root.findViewById(R.id.albumButton), (LinearLayout) root.findViewById(R.id.content), (COUITabLayout) root.findViewById(R.id.tabLayout), (ViewPager2) root.findViewById(R.id.viewPager), (FrameLayout) root.findViewById(R.id.media_grid_fragment_container));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // selectionTracker has no variable id here, so it can be set only through its setter.
        if (BR.viewModel == variableId) {
            setViewModel((SelectionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SelectionViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void setSelectionTracker(SelectionStoreImpl<MediaItem> selectionTracker) {
        mSelectionTracker = selectionTracker;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the observed LiveData lands here, whatever its field id; returning true
        // tells the base class to schedule a rebind.
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        SelectionViewModel viewModel = mViewModel;
        LiveData<AlbumItem> album = viewModel != null ? viewModel.getSelectedAlbum() : null;
        // Runs on every pass, so a new view model, or none, moves the subscription; a null
        // LiveData drops it.
        updateLiveDataRegistration(0, album);
        AlbumItem selected = album != null ? album.getValue() : null;
        // No view model, no LiveData, or a LiveData without a value clears the button text.
        albumButton.setText(selected != null ? selected.getDisplayName() : null);
        albumButton.setOnClickListener(viewModel == null ? null : v -> viewModel.emitRefresh());
        // For example, getHasMultipleSpecs true shows tabLayout and viewPager and hides the grid
        // container; false, or no view model, shows only the grid container.
        boolean tabs = viewModel != null && viewModel.getHasMultipleSpecs();
        tabLayout.setVisibility(tabs ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(tabs ? View.VISIBLE : View.GONE);
        gridContainer.setVisibility(tabs ? View.GONE : View.VISIBLE);
    }
}
