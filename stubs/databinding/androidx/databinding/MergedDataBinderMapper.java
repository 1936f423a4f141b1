package androidx.databinding;

import android.view.View;

import com.dalreren.perftest.DataBinderMapperBase;
import com.dalreren.perftest.DataBindingComponent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the data-binding runtime's MergedDataBinderMapper (not served): asks each added
 * module mapper, and the mappers each one depends on, in turn. A module named by its package is
 * loaded by class name the first time a layout is not found, so a module's layouts bind as soon as
 * its DataBinderMapperImpl is in the build.
 */
public class MergedDataBinderMapper extends DataBinderMapperBase {
    private final Set<Class<?>> mExistingMappers = new HashSet<>();
    private final List<DataBinderMapperBase> mMappers = new CopyOnWriteArrayList<>();
    private final List<String> mModuleMappers = new CopyOnWriteArrayList<>();

    public void addMapper(DataBinderMapperBase mapper) {
        synchronized (mExistingMappers) {
            if (!mExistingMappers.add(mapper.getClass())) {
                return;
            }
        }
        mMappers.add(mapper);
        for (DataBinderMapperBase dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    /** Adds the DataBinderMapperImpl of a module package, loaded when first needed. */
    protected void addMapper(String modulePackage) {
        mModuleMappers.add(modulePackage + ".DataBinderMapperImpl");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapperBase mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return loadModules() ? getDataBinder(bindingComponent, view, layoutId) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapperBase mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return loadModules() ? getDataBinder(bindingComponent, views, layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapperBase mapper : mMappers) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return loadModules() ? getLayoutId(tag) : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapperBase mapper : mMappers) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return loadModules() ? convertBrIdToString(id) : null;
    }

    /** Loads the module mappers not loaded yet; true when one was added. */
    private boolean loadModules() {
        boolean added = false;
        for (String name : mModuleMappers) {
            mModuleMappers.remove(name);
            try {
                Class<?> type = Class.forName(name);
                if (DataBinderMapperBase.class.isAssignableFrom(type)) {
                    addMapper((DataBinderMapperBase) type.getDeclaredConstructor().newInstance());
                    added = true;
                }
            } catch (ReflectiveOperationException notInTheBuild) {
                // This module's mapper is not in the build; its layouts have no bindings.
            }
        }
        return added;
    }
}
