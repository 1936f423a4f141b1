/*
 * Keeps one dirty bit for the event and one for a full refresh, and on each binding pass sets the
 * event's content as the page's text. The other views are located once, by id, and handed to the
 * base class. Nothing observes fields inside the event, so a change within it shows only after
 * setWallpaperEvent or invalidateAll.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.wallpaper.R;
import com.oplus.community.wallpaper.ui.entity.WallpaperEvent;

/**
 * Binds fragment_wallpaper_home from its wallpaper event: slot 1 the event text, the rest found by
 * id.
 */
public class WallpaperHomeBindingImpl extends WallpaperHomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 6 of the 7-slot array that mapBindings fills; slot 0 is the root
     * frame and slot 1 the text view bound to the event.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.wallpaperFlipper, 3);
        sViewsWithIds.put(R.id.createButton, 4);
        sViewsWithIds.put(R.id.privacyCheckBox, 5);
        sViewsWithIds.put(R.id.loadingView, 6);
    }

    private final FrameLayout mboundView0;
    private final TextView mboundView1;
    /**
     * Bit 0x1 marks a new event and bit 0x2 a full refresh; the constructor's invalidateAll
     * replaces the starting all-ones value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public WallpaperHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private WallpaperHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (COUIToolbar) bindings[2], (AdapterViewFlipper) bindings[3], (TextView) bindings[4], (COUICheckBox) bindings[5], (StateLayout) bindings[6]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.wallpaperEvent == variableId) {
            setWallpaperEvent((WallpaperEvent) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setWallpaperEvent(WallpaperEvent wallpaperEvent) {
        mWallpaperEvent = wallpaperEvent;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wallpaperEvent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under the lock means an event set during this pass leaves
        // its bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WallpaperEvent wallpaperEvent = mWallpaperEvent;
        String content = null;
        // Example: after setWallpaperEvent the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // text becomes the event's content; with a null event the text is set to null.
        if ((dirtyFlags & 0x3L) != 0 && wallpaperEvent != null) {
            content = wallpaperEvent.getContent();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView1.setText(content);
        }
    }
}
