/*
 * Declares the result page's views for its fragment and holds the made wallpaper as a plain field,
 * from which the subclass binds no view. Both static forms use the default binding component and
 * ViewDataBinding's lookup for fragment_wallpaper_result. bind casts what that lookup returns.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.motion.view.view.MotionPhotoView;
import com.oplus.community.wallpaper.R;
import com.oplus.community.wallpaper.ui.entity.WallpaperResult;

/**
 * Binding of fragment_wallpaper_result, the made wallpaper: its preview (still or motion photo)
 * and the save, set, publish and back buttons.
 */
public abstract class WallpaperResultBinding extends ViewDataBinding {
    public final COUIToolbar toolbar;
    public final FrameLayout layoutMotionPhoto;
    public final ImageView wallpaperPreview;
    public final MotionPhotoView motionPhotoPreview;
    public final Button saveButton;
    public final Button setWallpaperButton;
    public final Button publishButton;
    public final Button backButton;
    /**
     * Set by setResult and read back by getResult; no view reads it during binding.
     */
    protected WallpaperResult mResult;

    protected WallpaperResultBinding(Object bindingComponent, View root, int localFieldCount, COUIToolbar toolbar, FrameLayout layoutMotionPhoto, ImageView wallpaperPreview, MotionPhotoView motionPhotoPreview, Button saveButton, Button setWallpaperButton, Button publishButton, Button backButton) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.layoutMotionPhoto = layoutMotionPhoto;
        this.wallpaperPreview = wallpaperPreview;
        this.motionPhotoPreview = motionPhotoPreview;
        this.saveButton = saveButton;
        this.setWallpaperButton = setWallpaperButton;
        this.publishButton = publishButton;
        this.backButton = backButton;
    }

    public WallpaperResult getResult() {
        return mResult;
    }

    /**
     * The implementation only stores the value and requests no rebind.
     */
    public abstract void setResult(WallpaperResult result);

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the
     * returned view itself.
     */
    public static WallpaperResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallpaper_result, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an inflated fragment_wallpaper_result for the lookup to yield this
     * binding.
     */
    public static WallpaperResultBinding bind(View view) {
        return (WallpaperResultBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_wallpaper_result);
    }
}
