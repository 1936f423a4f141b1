/*
 * Maps up to four entries of a service list onto the four shortcut views of one page. setList
 * stores the list and raises its bit under the lock, and invalidateAll raises the refresh bit.
 * executeBindings clears both and rewrites every shortcut in one loop. Entries past the fourth are
 * never read.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.profile.ui.widget.ServiceIcon;
import java.util.List;

import com.oplus.community.profile.R;

/**
 * Binds item_service_page: shortcut N shows the N-th service of the list; a page with fewer
 * services keeps the space of the missing ones. Dirty bits: 1 = list, 2 = full invalidate.
 */
public class ItemServicePageBindingImpl extends ItemServicePageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no view is looked up by id; all five slots come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemServicePageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root and the four shortcuts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemServicePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 become service1 to service4, the same order the loop in executeBindings
        // walks.
        super(bindingComponent, root, 0, (ServiceIcon) bindings[1], (ServiceIcon) bindings[2], (ServiceIcon) bindings[3], (ServiceIcon) bindings[4]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        service1.setTag(null);
        service2.setTag(null);
        service3.setTag(null);
        service4.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.list == variableId) {
            // This cast does not check the element type; elements are cast to ServiceItem only
            // when executeBindings reads them.
            setList((List<ServiceItem>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setList(List<ServiceItem> list) {
        mList = list;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.list);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole loop works on one list reference.
        List<ServiceItem> list = mList;
        if ((dirtyFlags & 0x3L) != 0) {
            ServiceIcon[] icons = {service1, service2, service3, service4};
            for (int i = 0; i < icons.length; i++) {
                // Index i is read only when the list holds more than i entries. For example, a
                // list of 2 yields items for i = 0 and 1, and null for 2 and 3.
                ServiceItem item = list != null && list.size() > i ? list.get(i) : null;
                // setData also runs for a null item, so a shortcut filled by an earlier, longer
                // list is handed null.
                icons[i].setData(item);
                // Visibility is set on every pass, so a view hidden for a short list shows again
                // once a longer list arrives.
                icons[i].setVisibility(item != null ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
