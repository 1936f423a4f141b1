/*
 * Locates the result page's views once, by id, and passes them to the base class. No view is bound
 * from data, so the binding pass does nothing and there is never pending work. setResult stores
 * the result without scheduling a rebind, and setVariable returns false for every id.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.motion.view.view.MotionPhotoView;
import com.oplus.community.wallpaper.R;
import com.oplus.community.wallpaper.ui.entity.WallpaperResult;

/** Binds fragment_wallpaper_result: its views found by id; the result is held for the fragment. */
public class WallpaperResultBindingImpl extends WallpaperResultBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 1 to 8 of the 9-slot array from mapBindings; slot 0 is the root linear layout,
     * which has no id entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layoutMotionPhoto, 2);
        sViewsWithIds.put(R.id.wallpaperPreview, 3);
        sViewsWithIds.put(R.id.motionPhotoPreview, 4);
        sViewsWithIds.put(R.id.saveButton, 5);
        sViewsWithIds.put(R.id.setWallpaperButton, 6);
        sViewsWithIds.put(R.id.publishButton, 7);
        sViewsWithIds.put(R.id.backButton, 8);
    }

    private final LinearLayout mboundView0;

    public WallpaperResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private WallpaperResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (COUIToolbar) bindings[1], (FrameLayout) bindings[2], (ImageView) bindings[3], (MotionPhotoView) bindings[4], (Button) bindings[5], (Button) bindings[6], (Button) bindings[7], (Button) bindings[8]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // With no dirty state to reset, this only schedules a pass that binds nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // False even right after construction, since there is no dirty state to track.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setResult(WallpaperResult result) {
        // Stored only; no rebind follows, and the views stay as they are.
        mResult = result;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
