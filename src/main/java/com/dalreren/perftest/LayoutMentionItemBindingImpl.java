/*
 * Fills a mention row: a root LinearLayout holding the user's avatar and name, fed from the
 * isLoggedIn and auto variables. Each setter stores the value, ORs its bit into mDirtyFlags under
 * the object lock, fires a property change and requests a rebind. executeBindings takes and clears
 * the flags together, then sets the avatar and name when the auto bit or the invalidate bit is
 * present. The constructor's invalidateAll ensures the first pass fills both views.
 */
package com.dalreren.perftest;

import com.oplus.community.common.entity.SlimUserInfo;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;

/**
 * Binds layout_mention_item.
 */
public class LayoutMentionItemBindingImpl extends LayoutMentionItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final LinearLayout mboundView0;
    /**
     * 0x1 means isLoggedIn changed, 0x2 means auto changed, and 0x4 means everything must be
     * rebound. Guarded by synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public LayoutMentionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps four slots: the root at 0, the avatar at 2 and the name at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutMentionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (TextView) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        userAvatar.setTag(null);
        userName.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4, so the first executeBindings fills the avatar and name.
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
        // Returns true after routing isLoggedIn or auto to its setter, and false for any other id.
        // A value of the wrong type fails the cast.
        if (BR.isLoggedIn == variableId) {
            setIsLoggedIn((Boolean) variable);
        } else if (BR.auto == variableId) {
            setAuto((SlimUserInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setIsLoggedIn(Boolean isLoggedIn) {
        mIsLoggedIn = isLoggedIn;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoggedIn);
        super.requestRebind();
    }

    @Override
    public void setAuto(SlimUserInfo auto) {
        mAuto = auto;
        synchronized (this) {
            // OR keeps any bits already pending, so an earlier 0x1 and this 0x2 become 0x3 for the
            // next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.auto);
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
            // Copying and zeroing the flags in the same lock means a change made during this pass
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SlimUserInfo auto = mAuto;
        // 0x6 covers auto and invalidate. From 0x3, 0x3 & 0x6 is 0x2, so both views update. From
        // 0x1 alone the result is 0, so neither view is touched.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null user gives null to loadAvatar and to setText, instead of throwing.
            CommunityBindingsKt.loadAvatar(userAvatar, auto != null ? auto.getAvatarUrl() : null);
            userName.setText(auto != null ? auto.getNickname() : null);
        }
    }
}
