/*
 * Holds the seven named views of the sticker grid page: the grid, the downloading panel with its
 * bar and percentage text, and the error panel with its message and retry button. There are no
 * binding variables, so the page sets these views directly. The static inflate and bind methods
 * use the default component unless one is given and return the binding for sticker_grid.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.community.sticker.R;

/**
 * Binding of sticker_grid, one page of the sticker panel: the grid, the download progress of an image pack and its retry.
 */
public abstract class StickerGridBinding extends ViewDataBinding {
    /**
     * Each field is set once by the constructor and kept for the life of the binding.
     */
    public final Button buttonRetry;
    public final LinearLayout downloading;
    public final LinearLayout downloadingError;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final RecyclerView stickerGrid;
    public final TextView textViewFailed;

    /**
     * The parameters are in the order in which the subclass passes its mapped views.
     */
    protected StickerGridBinding(Object bindingComponent, View root, int localFieldCount, Button buttonRetry, LinearLayout downloading, LinearLayout downloadingError, ProgressBar progressBar, TextView progressText, RecyclerView stickerGrid, TextView textViewFailed) {
        super(bindingComponent, root, localFieldCount);
        this.buttonRetry = buttonRetry;
        this.downloading = downloading;
        this.downloadingError = downloadingError;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.stickerGrid = stickerGrid;
        this.textViewFailed = textViewFailed;
    }

    public static StickerGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StickerGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.sticker_grid, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attaching; the caller places the root.
     */
    public static StickerGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StickerGridBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be this layout's root; the result is cast to this type.
     */
    public static StickerGridBinding bind(View view, Object component) {
        return (StickerGridBinding) bind(component, view, R.layout.sticker_grid);
    }
}
