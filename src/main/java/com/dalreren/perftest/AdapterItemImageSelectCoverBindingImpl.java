/*
 * Stores the bean and handler that setVariable receives and reads them only from the root's click
 * listener, which is fixed in the constructor. Nothing is drawn from them, so executeBindings has
 * no work.
 */
package com.dalreren.perftest;

import android.view.View;

/** Binds adapter_item_image_select_cover, the add row: a tap hands its cover item to the handler. */
public class AdapterItemImageSelectCoverBindingImpl extends AdapterItemImageSelectCoverBinding {
    private ViewItem mBean;
    private ClickHandler mHandler;

    public AdapterItemImageSelectCoverBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private AdapterItemImageSelectCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        root.setOnClickListener(view -> {
            // Until both variables are set a tap is ignored; the cover item is fetched at tap
            // time, so the latest bean counts.
            if (mBean != null && mHandler != null) {
                mHandler.onCoverItemChanged(mBean.getCoverInfo());
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns true for the two known ids and false for any other, leaving both fields
        // untouched.
        if (variableId == BR.bean) {
            mBean = (ViewItem) value;
        } else if (variableId == BR.handler) {
            mHandler = (ClickHandler) value;
        } else {
            return false;
        }
        return true;
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
