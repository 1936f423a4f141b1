/*
 * Holds the cover panel's views as public final fields, set once in the constructor from whatever
 * a subclass passes in. It has no variables and no inflate or bind helpers of its own.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout_threads_cover, the post's cover in the cover panel: the cover image with its
 * delete button, the upload's mask (loading, progress, failure with retry) and the list of the
 * post's images.
 */
public abstract class LayoutThreadsCoverBinding extends ViewDataBinding {
    public final LinearLayout coverContent;
    public final ImageView ivCover;
    public final ImageView ivDeleteCover;
    /**
     * Typed only as View, so callers can change its visibility or background but no
     * widget-specific state.
     */
    public final View vUploadMask;
    public final LinearLayout llUpload;
    public final ProgressBar ciLoading;
    public final TextView tvLoading;
    public final ProgressBar liProgress;
    public final TextView tvUploadFail;
    public final TextView tvUploadAgain;
    public final RecyclerView recyclerView;

    protected LayoutThreadsCoverBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout coverContent,
            ImageView ivCover, ImageView ivDeleteCover, View vUploadMask, LinearLayout llUpload, ProgressBar ciLoading,
            TextView tvLoading, ProgressBar liProgress, TextView tvUploadFail, TextView tvUploadAgain, RecyclerView recyclerView) {
        // Arguments are stored in declaration order. Several share a type (two ImageViews, two
        // ProgressBars, three TextViews), so swapped arguments would still compile and put the
        // wrong view in a field.
        super(bindingComponent, root, localFieldCount);
        this.coverContent = coverContent;
        this.ivCover = ivCover;
        this.ivDeleteCover = ivDeleteCover;
        this.vUploadMask = vUploadMask;
        this.llUpload = llUpload;
        this.ciLoading = ciLoading;
        this.tvLoading = tvLoading;
        this.liProgress = liProgress;
        this.tvUploadFail = tvUploadFail;
        this.tvUploadAgain = tvUploadAgain;
        this.recyclerView = recyclerView;
    }
}
