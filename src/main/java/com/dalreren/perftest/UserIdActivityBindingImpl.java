/*
 * Generated binding for user_id_activity that shows the user's id and wires up the copy button.
 * Each setter stores its variable, sets that variable's dirty bit under the object lock and
 * requests a rebind. executeBindings later copies and clears the bits, and when any bit is set it
 * rewrites the id text, the button's enabled state and its click listener together.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.common.entity.UserInfo;

import com.oplus.community.profile.R;

/**
 * Binds user_id_activity: the text shows the user's id, and the copy button puts it on the
 * clipboard and shows the copied message. Dirty bits: 1 = userInfo, 2 = copiedMessage,
 * 4 = full invalidate.
 */
public class UserIdActivityBindingImpl extends UserIdActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The toolbar has a view id but no binding expression, so it goes to index 3 of the
        // bindings array while the tagged views fill indices 0 to 2.
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public UserIdActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array: the root, the id text, the copy button and the
        // toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UserIdActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (COUIToolbar) bindings[3], (TextView) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        // The binding tags are needed only by mapBindings to find the views, so they are cleared
        // once the views are found.
        mboundView0.setTag(null);
        userId.setTag(null);
        copyButton.setTag(null);
        setRootTag(root);
        // Marks the first bind as pending so the views are filled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The copiedMessage value arrives as an Integer and is unboxed into the int setter.
        if (BR.userInfo == variableId) {
            setUserInfo((UserInfo) variable);
        } else if (BR.copiedMessage == variableId) {
            setCopiedMessage((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    public void setCopiedMessage(int copiedMessage) {
        mCopiedMessage = copiedMessage;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.copiedMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset in one locked step. A setter that runs while the views are
        // being updated therefore sets a new bit and schedules another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo userInfo = mUserInfo;
        int copiedMessage = mCopiedMessage;
        // 0x7 covers both variables and the full invalidate, so any change rebuilds all three view
        // properties.
        if ((dirtyFlags & 0x7L) != 0) {
            // For a user with id 42, the text reads "42", the button is enabled, and a click
            // copies "42" and shows the copiedMessage string, or "42" itself when copiedMessage is
            // 0. With no user, the text is cleared, the button is disabled and its listener is
            // removed.
            String id = userInfo != null ? String.valueOf(userInfo.getId()) : null;
            userId.setText(id);
            copyButton.setEnabled(id != null);
            // The listener captures id and copiedMessage when it is built, so a later change takes
            // effect only after the next rebind.
            copyButton.setOnClickListener(id == null ? null : v -> ExtensionsKtKt.copyToClipboard(v.getContext(),
                    id, copiedMessage != 0 ? v.getContext().getString(copiedMessage) : id));
        }
    }
}
