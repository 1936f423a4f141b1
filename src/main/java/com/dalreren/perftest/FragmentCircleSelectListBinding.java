package com.dalreren.perftest;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_circle_select_list, the editor's circle picker: its title, the circle search box with its clear and cancel buttons, over the page below (categories, search results or flairs).
 */
public abstract class FragmentCircleSelectListBinding extends ViewDataBinding {
    public final TextView titleView;
    public final EditText searchView;
    public final ImageView quickDelete;
    public final TextView cancelView;
    public final FrameLayout circleListContainer;

    protected FragmentCircleSelectListBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, EditText searchView, ImageView quickDelete, TextView cancelView, FrameLayout circleListContainer) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.searchView = searchView;
        this.quickDelete = quickDelete;
        this.cancelView = cancelView;
        this.circleListContainer = circleListContainer;
    }
}
