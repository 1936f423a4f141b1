/*
 * Binds one chat message row that shows text, with a time, a warning icon and an avatar but no
 * image or progress view. setBean stores the MessageItem, sets bit 1, notifies observers and
 * requests a rebind, while invalidateAll sets bit 2. When either bit is set, executeBindings
 * passes the views and the bean to SocialBindingsKt.bindChatRow. It uses null for the image and
 * progress slots this layout lacks.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout_item_chat_normal_mine.
 */
public class LayoutItemChatNormalMineBindingImpl extends RightTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left empty, so mapBindings finds all of this row's views by their tags, not by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
    }

    private final LinearLayout mboundView0;
    /**
     * -1 marks pending work until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;

    public LayoutItemChatNormalMineBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root LinearLayout and the four views passed to RightTextBinding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutItemChatNormalMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (ImageView) bindings[4]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // Clears the tags that mapBindings read to find these views, now that fields hold them.
        time.setTag(null);
        warning.setTag(null);
        message.setTag(null);
        userAvatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full invalidate, apart from setBean's bit 1.
            mDirtyFlags = 0x2L;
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
        if (BR.bean == variableId) {
            setBean((MessageItem) variable);
        } else {
            // An unknown id returns false, with no dirty bit set and no rebind.
            return false;
        }
        return true;
    }

    @Override
    public void setBean(MessageItem bean) {
        mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        // The rebind is scheduled, not run, so repeated setBean calls before it collapse into one
        // bind of the last bean.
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
        // Example: flags 1 after setBean or 2 after invalidateAll both pass mask 3; flags 0 skip
        // the call.
        if ((dirtyFlags & 0x3L) != 0) {
            // Argument order is time, avatar, message, image, warning, progress, with image and
            // progress null for this text row.
            SocialBindingsKt.bindChatRow(time, userAvatar, message, null, warning, null, mBean);
        }
    }
}
