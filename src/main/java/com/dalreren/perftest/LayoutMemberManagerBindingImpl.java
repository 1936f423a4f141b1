/*
 * Fills a manager row: a root LinearLayout with an avatar and a nickname view, driven by
 * isLoggedIn and auto. Setters record which variable changed as a bit in mDirtyFlags under the
 * object lock, notify listeners and request a rebind. executeBindings swaps the flags to 0 inside
 * the lock and rewrites the views only if the auto bit or the invalidate bit was set. The
 * constructor's invalidateAll makes the first pass draw the views.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.circle.entity.Member;

/**
 * Binds layout_member_manager.
 */
public class LayoutMemberManagerBindingImpl extends LayoutMemberManagerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final LinearLayout mboundView0;
    /**
     * Bits: 0x1 for isLoggedIn, 0x2 for auto, 0x4 for invalidateAll. Read and written only inside
     * synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public LayoutMemberManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots are mapped. Slot 0 holds the root, slot 2 the avatar and slot 3 the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutMemberManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (TextView) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        memberAvatar.setTag(null);
        memberName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier pending bits are replaced by 0x4 alone. That bit
            // still passes the 0x6 test in executeBindings.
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
        // Returns false for any id other than isLoggedIn or auto, so the caller can tell that the
        // variable is not part of this layout.
        if (BR.isLoggedIn == variableId) {
            setIsLoggedIn((Boolean) variable);
        } else if (BR.auto == variableId) {
            setAuto((Member) variable);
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
    public void setAuto(Member auto) {
        mAuto = auto;
        synchronized (this) {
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
            // The flags are copied and cleared in one locked step, so a setter that runs after
            // this point sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Member auto = mAuto;
        // With flags 0x4 after construction, 0x4 & 0x6 is nonzero and the views are filled. With
        // flags 0x1 from setIsLoggedIn alone, the result is 0 and the views are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            // If auto is null, both the avatar URL and the nickname become null.
            CommunityBindingsKt.loadAvatar(memberAvatar, auto != null ? auto.getIconUrl() : null);
            memberName.setText(auto != null ? auto.getNickname() : null);
        }
    }
}
