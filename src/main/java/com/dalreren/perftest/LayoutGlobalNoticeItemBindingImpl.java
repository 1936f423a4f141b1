/*
 * Copies a GlobalNoticeInfo's title and content into two TextViews. Bit 0x1 of the dirty flags
 * marks a new noticeInfo, and bit 0x2 marks a full invalidation. setNoticeInfo stores the value,
 * sets 0x1 and schedules a rebind. executeBindings snapshots and clears the flags under the lock,
 * then writes both texts if either bit was set.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.entity.GlobalNoticeInfo;
import com.oplus.community.common.ui.R;

/**
 * Binds layout_global_notice_item.
 */
public class LayoutGlobalNoticeItemBindingImpl extends LayoutGlobalNoticeItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.notice_title, 1);
        sViewsWithIds.put(R.id.notice_content, 2);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutGlobalNoticeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutGlobalNoticeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 rather than 0x1, so the variable bit stays separate, and the 0x3 mask in
            // executeBindings still triggers a full write.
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
        if (BR.noticeInfo == variableId) {
            setNoticeInfo((GlobalNoticeInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setNoticeInfo(GlobalNoticeInfo noticeInfo) {
        this.mNoticeInfo = noticeInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that the noticeInfo property changed.
        notifyPropertyChanged(BR.noticeInfo);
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
            // Copying and then zeroing inside the lock means a set that arrives during the pass
            // raises a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GlobalNoticeInfo noticeInfo = mNoticeInfo;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null noticeInfo clears both texts. For example, after setNoticeInfo(null) the
            // flags are 0x1, and 0x1 & 0x3 is 1, so both views receive null text.
            noticeTitle.setText(noticeInfo != null ? noticeInfo.getTitle() : null);
            noticeContent.setText(noticeInfo != null ? noticeInfo.getContent() : null);
        }
    }
}
