/*
 * Binds one join request through a five-slot view map, with the root at 0, the avatar at 2, the
 * name at 3 and the reason at 4. setItem stores the request, sets bit 0x1 and asks for a rebind,
 * while invalidateAll sets 0x2. executeBindings copies and clears the flags under the lock. If
 * either bit is set, it loads the avatar and sets the name and reason from the request and its
 * user.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.circle.entity.CircleRequest;
import com.oplus.community.common.entity.UserInfo;

/**
 * Binds circle_request_item.
 */
public class CircleRequestItemBindingImpl extends CircleRequestItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Stays empty because none of this row's views are looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public CircleRequestItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots, of which the constructor reads 0, 2, 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CircleRequestItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[4],
                (ImageView) bindings[2],
                (TextView) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // Clears the tags the mapping read on the three bound views, as is done for the root.
        userAvatar.setTag(null);
        userName.setTag(null);
        reason.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit, and the 0x3 mask in executeBindings covers both it and
            // setItem's 0x1.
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
        if (BR.item == variableId) {
            // A value that is not a CircleRequest fails in the cast.
            setItem((CircleRequest) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(CircleRequest item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
            // Cleared under the same lock as the read, so a setItem that runs during binding is
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        CircleRequest item = mItem;
        // Example: setItem gives 0x1 and invalidateAll gives 0x2. Either one masked with 0x3 is
        // non-zero, so all three views are rebound.
        if ((dirtyFlags & 0x3L) != 0) {
            // A missing item or user gives null to the avatar, the name and the reason alike, so
            // those views are reset rather than left unchanged.
            UserInfo user = item != null ? item.getUser() : null;
            CommunityBindingsKt.loadAvatar(userAvatar, user != null ? user.getIconUrl() : null);
            userName.setText(user != null ? user.getNickname() : null);
            reason.setText(item != null ? item.getContent() : null);
        }
    }
}
