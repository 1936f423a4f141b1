package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.social.R;

/**
 * Binds layout_item_header.
 */
public class LayoutItemHeaderBindingImpl extends LayoutItemHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.normal, 5);
        sViewsWithIds.put(R.id.likes, 6);
        sViewsWithIds.put(R.id.new_followers, 7);
        sViewsWithIds.put(R.id.notification, 8);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[8]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        normalUnread.setTag(null);
        likesUnread.setTag(null);
        newFollowersUnread.setTag(null);
        systemUnread.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data == variableId) {
            setData((MessageCountState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setData(MessageCountState data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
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
        MessageCountState data = mData;
        if ((dirtyFlags & 0x3L) != 0) {
            SocialBindingsKt.bindUnreadCount(normalUnread, data != null ? data.activityCount() : 0);
            SocialBindingsKt.bindUnreadCount(likesUnread, data != null ? data.getLikeCount().get() : 0);
            SocialBindingsKt.bindUnreadCount(newFollowersUnread, data != null ? data.getFollowerCount().get() : 0);
            SocialBindingsKt.bindUnreadCount(systemUnread, data != null ? data.getSystemCount().get() : 0);
        }
    }
}
