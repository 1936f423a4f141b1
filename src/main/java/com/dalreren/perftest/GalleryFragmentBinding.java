/*
 * Binds the gallery_fragment layout to code: the inflate methods build the layout through data
 * binding, and the binding keeps the layout's RecyclerView of media as mediaList for the screen
 * that shows the grid.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.oplus.microfiche.R;

/**
 * Binding of gallery_fragment, one grid of media.
 */
public abstract class GalleryFragmentBinding extends ViewDataBinding {
    public final RecyclerView mediaList;


    protected GalleryFragmentBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView mediaList) {
        super(bindingComponent, root, localFieldCount);
        this.mediaList = mediaList;
    }

    public static GalleryFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.gallery_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent until it is added to one.
     */
    public static GalleryFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
