package com.oplus.microfiche;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the media picker module's data-bound layouts to their binding classes. None is registered
 * yet: each of the module's layouts is added here (layout id, case, tag) with its binding pair.
 */
public class DataBinderMapperImpl extends DataBinderMapperBase {

    @Override
    public List<DataBinderMapperBase> collectDependencies() {
        ArrayList<DataBinderMapperBase> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BrIdLookup.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    private static class BrIdLookup {
        static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            brIdNames.put(0, "_all");
        }
    }
}
