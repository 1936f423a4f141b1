/*
 * Declares a page of four shortcut views and the service list that fills them. The field order
 * service1 to service4 is the order in which the concrete binding hands out list entries. Every
 * static inflate and bind overload resolves to the item_service_page layout, using
 * DataBindingUtil's default component when none is passed.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.ui.widget.ServiceIcon;
import java.util.List;

import com.oplus.community.profile.R;

/**
 * Binding of item_service_page, one page of the profile's service shortcuts: four shortcuts in a
 * row for the page's list of services.
 */
public abstract class ItemServicePageBinding extends ViewDataBinding {
    public final ServiceIcon service1;
    public final ServiceIcon service2;
    public final ServiceIcon service3;
    public final ServiceIcon service4;

    /**
     * Read by the subclass's executeBindings and null until setList runs; that pass treats null
     * like an empty list.
     */
    protected List<ServiceItem> mList;

    protected ItemServicePageBinding(Object bindingComponent, View root, int localFieldCount, ServiceIcon service1, ServiceIcon service2, ServiceIcon service3, ServiceIcon service4) {
        super(bindingComponent, root, localFieldCount);
        this.service1 = service1;
        this.service2 = service2;
        this.service3 = service3;
        this.service4 = service4;
    }

    /**
     * The subclass stores the list, raises its dirty bit and requests a rebind.
     */
    public abstract void setList(List<ServiceItem> list);

    public List<ServiceItem> getList() {
        return mList;
    }

    public static ItemServicePageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemServicePageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates through the data-binding base so the concrete subclass for this layout is
        // created.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_service_page, root, attachToRoot, component);
    }

    public static ItemServicePageBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    public static ItemServicePageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemServicePageBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from item_service_page.
        return (ItemServicePageBinding) bind(component, view, R.layout.item_service_page);
    }
}
