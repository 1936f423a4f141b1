/*
 * Maps the wallpaper design page's eight views into the base class's fields: the root goes into
 * container and seven views found by id go into slots 1 to 7. It keeps no dirty flags.
 * invalidateAll only schedules a rebind, executeBindings has nothing to apply, and
 * hasPendingBindings always reports false.
 */
package com.dalreren.perftest;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.wallpaper.R;
import com.oplus.community.wallpaper.ui.view.WatermarkImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Binds fragment_wallpaper_design: its views found by id; the bitmap callback is only held. */
public class FragmentWallpaperDesignBindingImpl extends FragmentWallpaperDesignBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Built eagerly in the initializer and filled in the static block. Its values are array slots,
     * so each id lands at that index of the mapped array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.photoContainer, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.playVideo, 3);
        sViewsWithIds.put(R.id.bottomSheet, 4);
        sViewsWithIds.put(R.id.clear, 5);
        sViewsWithIds.put(R.id.listWatermark, 6);
        sViewsWithIds.put(R.id.generate, 7);
    }

    public FragmentWallpaperDesignBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentWallpaperDesignBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the base constructor's parameter order, since each slot is
        // cast to the type of the field it fills.
        super(bindingComponent, root, 0, (CoordinatorLayout) bindings[0], (WatermarkImageView) bindings[1], (COUIToolbar) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[4], (ImageView) bindings[5], (RecyclerView) bindings[6], (Button) bindings[7]);
        // Clears the root's layout tag before setRootTag puts this binding there.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setOnBitmapLoaded(Function1<Bitmap, Unit> onBitmapLoaded) {
        mOnBitmapLoaded = onBitmapLoaded;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
