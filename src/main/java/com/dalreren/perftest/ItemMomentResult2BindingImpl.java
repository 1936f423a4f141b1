/*
 * Hands all drawing to one shared binder: any pending bit makes executeBindings call
 * SearchBindingsKt.bindArticleResult with the root row, the views, the two image views as a list
 * and the three variables. Each setter stores its value, sets a bit and asks for a rebind, and
 * invalidateAll in the constructor schedules the first pass. The per-variable bits are never told
 * apart, so changing any variable rebinds the whole row.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binds item_moment_result2.
 */
public class ItemMomentResult2BindingImpl extends ItemMomentResult2Binding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The map is left empty, so every view is found by its tag and none by id.
        sViewsWithIds = new SparseIntArray();
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemMomentResult2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 is the root row and 1 to 7 are the views, in the order the constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemMomentResult2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the mapping tags once the views are held in fields.
        mboundView0.setTag(null);
        userAvatar.setTag(null);
        userName.setTag(null);
        content.setTag(null);
        imageOne.setTag(null);
        imageTwo.setTag(null);
        label.setTag(null);
        commentAndLike.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the full-invalidate bit; data is 0x1, position 0x2 and handler 0x4.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data == variableId) {
            setData((ArticleResultItem) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else if (BR.handler == variableId) {
            setHandler((CircleEventListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setData(ArticleResultItem data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setHandler(CircleEventListener handler) {
        mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xf covers all four bits.
        if ((dirtyFlags & 0xfL) != 0) {
            // The fourth view argument is null. A null position is passed as 0, so
            // setPosition(null) binds as position 0. The image list keeps the order imageOne,
            // imageTwo.
            SearchBindingsKt.bindArticleResult(mboundView0, userAvatar, userName, null, content, java.util.Arrays.asList(imageOne, imageTwo), label, commentAndLike,
                    mData, mPosition != null ? mPosition : 0, mHandler);
        }
    }
}
