/*
 * Holds the views of a sort-menu row for view binding, without data binding. The private
 * constructor looks up five children by id once, and inflate is the only way to build one: it
 * creates the row and attaches it when asked. getRoot returns the inflated row.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.oplus.community.resources.R;

/**
 * Binding of item_threads_sort, a row of a thread list's sort menu: its spacing above and below,
 * the sort's label and the check mark of the chosen one.
 */
public final class ItemThreadsSortBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final View vTop;

    @NonNull
    public final View container;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final ImageView ivDone;

    @NonNull
    public final View vBottom;

    private ItemThreadsSortBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each lookup runs against the inflated row, so every field refers to a view inside it.
        this.vTop = rootView.findViewById(R.id.v_top);
        this.container = rootView.findViewById(R.id.container);
        this.tvLabel = rootView.findViewById(R.id.tv_label);
        this.ivDone = rootView.findViewById(R.id.iv_done);
        this.vBottom = rootView.findViewById(R.id.v_bottom);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThreadsSortBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is the row itself and not the
        // parent.
        View root = inflater.inflate(R.layout.item_threads_sort, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return new ItemThreadsSortBinding(root);
    }
}
