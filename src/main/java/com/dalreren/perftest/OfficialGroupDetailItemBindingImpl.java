/*
 * Fills an official group row from its bean and handler. Setters record a dirty bit and request a
 * rebind. executeBindings later takes and clears the bits under the lock and writes only the views
 * those bits call for. The bean drives the icon, name and description. The click listener needs
 * both bean and handler. The constructor ends with a full invalidate so the first bind writes
 * everything.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.oplus.community.profile.entity.OfficialGroupDetailDTO;

import com.oplus.community.profile.R;

/**
 * Binds official_group_detail_item: the group's icon, name and description; tapping it hands the group to the
 * handler. Dirty bits: 1 = bean, 2 = handler, 4 = full invalidate.
 */
public class OfficialGroupDetailItemBindingImpl extends OfficialGroupDetailItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to the
     * full-invalidate bit.
     */
    private long mDirtyFlags = -1L;

    public OfficialGroupDetailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: the root layout at index 0, then icon, name and description at 1
        // to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OfficialGroupDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        icon.setTag(null);
        name.setTag(null);
        description.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, since the full-invalidate bit alone already selects every
            // block in executeBindings.
            mDirtyFlags = 0x4L;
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
        // Any other variable id returns false, so a caller setting variables generically can tell
        // this binding did not take it.
        if (BR.bean == variableId) {
            setBean((OfficialGroupDetailDTO) variable);
        } else if (BR.handler == variableId) {
            setHandler((OfficialGroupListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(OfficialGroupDetailDTO bean) {
        mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public void setHandler(OfficialGroupListener handler) {
        mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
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
            // Snapshot and clear happen together under the lock, so a setter running during this
            // pass sets its bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OfficialGroupDetailDTO bean = mBean;
        OfficialGroupListener handler = mHandler;
        // 0x5 means bean or full invalidate, so a handler-only change (bit 2) skips reloading the
        // image and texts. A null bean passes null to Glide and to both texts.
        if ((dirtyFlags & 0x5L) != 0) {
            Glide.with(icon).load(bean != null ? bean.getIcon() : null).into(icon);
            name.setText(bean != null ? bean.getName() : null);
            description.setText(bean != null ? bean.getDescription() : null);
        }
        // Any of the three bits rewires the click. The lambda captures the bean and handler read
        // above, so a later setter takes effect only after the next bind. Without both a bean and
        // a handler, the listener is removed.
        if ((dirtyFlags & 0x7L) != 0) {
            mboundView0.setOnClickListener(handler == null || bean == null ? null
                    : v -> handler.onGroupDetailsChanged(bean));
        }
    }
}
