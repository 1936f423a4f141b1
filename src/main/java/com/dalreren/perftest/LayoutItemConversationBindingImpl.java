package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.oplus.community.common.entity.UserInfo;

/**
 * Binds layout_item_conversation.
 */
public class LayoutItemConversationBindingImpl extends RelativeTimeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutItemConversationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutItemConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        conversationAvatar.setTag(null);
        nickname.setTag(null);
        conversationMessage.setTag(null);
        conversationTime.setTag(null);
        unreadCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            setData((ChatConversation) variable);
        } else if (BR.dateFormats == variableId) {
            setDateFormats((DateFormats) variable);
        } else if (BR.now == variableId) {
            setNow((Long) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setData(ChatConversation data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setDateFormats(DateFormats dateFormats) {
        mDateFormats = dateFormats;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dateFormats);
        super.requestRebind();
    }

    @Override
    public void setNow(Long now) {
        mNow = now;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.now);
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
        ChatConversation data = mData;
        DateFormats dateFormats = mDateFormats;
        Long now = mNow;
        if ((dirtyFlags & 0xfL) != 0) {
            UserInfo user = data != null ? data.getUserInfo() : null;
            ExtensionsKtKt.loadAvatarUrl(conversationAvatar, user != null && user.getAvatarUrl() != null ? user.getAvatarUrl() : "");
            nickname.setText(user != null ? user.getNickname() : null);
            conversationMessage.setText(data != null ? data.getLastMsg() : null);
            conversationTime.setText(data != null && dateFormats != null && now != null
                    ? dateFormats.formatRelativeTime(getRoot().getContext(), data.getMtime(), now) : null);
            SocialBindingsKt.bindUnreadCount(unreadCount, data != null ? data.getUnreadCount() : 0);
            mboundView0.setActivated(data != null && StickyEventKt.isSticky(data));
        }
    }
}
