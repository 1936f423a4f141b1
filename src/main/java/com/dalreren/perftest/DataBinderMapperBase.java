package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * The base of the modules' DataBinderMapperImpl classes: creates the binding of a data-bound
 * layout from its inflated root view (or root views) and layout id, maps a root view's
 * "layout/name_0" tag to its layout id and BR ids to variable names. Layouts of other modules are
 * left to the mappers from {@link #collectDependencies()}.
 */
public abstract class DataBinderMapperBase {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapperBase> collectDependencies() {
        return Collections.emptyList();
    }
}
