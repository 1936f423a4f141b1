/*
 * Each setter marks a bit and requests a rebind. executeBindings takes and clears the mask under
 * the lock. It fills the user's views and the row click when the user or a full invalidate is
 * pending, and it rebuilds the remove button's listener on any change. The remove button is the
 * one view found by id; the others are found by their tags. The listeners capture this pass's user
 * and view model, so later changes reach them only through another pass.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.coui.appcompat.button.COUILoadingButton;
import com.oplus.community.common.entity.UserInfo;

import com.oplus.community.profile.R;

/**
 * Binds item_message_block_user: the user's avatar, nickname and signature; tapping the row opens their
 * profile. Dirty bits: 1 = user, then one per further variable, and the last for a full
 * invalidate.
 */
public class ItemMessageBlockUserBindingImpl extends ItemMessageBlockUserBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts removeButton in slot 4 of the mapped views, found by its id.
        sViewsWithIds.put(R.id.removeButton, 4);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemMessageBlockUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root row, 1 to 3 are the tagged views and 4 is the remove button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMessageBlockUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (COUILoadingButton) bindings[4], (TextView) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the mapping tags; removeButton, which was found by id, is left alone.
        mboundView0.setTag(null);
        avatar.setTag(null);
        nickname.setTag(null);
        signature.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is the full-invalidate bit; the user is 0x1 and the view model 0x2.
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
        if (BR.user == variableId) {
            setUser((UserInfo) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((MessageSettingsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setUser(UserInfo user) {
        mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MessageSettingsViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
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
        UserInfo user = mUser;
        MessageSettingsViewModel viewModel = mViewModel;
        // 0x5 means the user or a full invalidate, so a view model change alone leaves these views
        // as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            // Loads the avatar URL into the avatar view, cropped to a circle.
            Glide.with(avatar).load(user != null ? user.getAvatarUrl() : null).circleCrop().into(avatar);
            nickname.setText(user != null ? user.getNickname() : null);
            signature.setText(user != null ? user.getSignature() : null);
            // TextView shows null as empty text, so a missing user or signature hides the line;
            // for example, a signature of "" or null gives GONE.
            signature.setVisibility(signature.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // With no user the row click is removed; otherwise the click opens the profile route
            // with that user's id.
            mboundView0.setOnClickListener(user == null ? null : v -> RouteBuilder.INSTANCE.build("profile/user")
                    .withLong("key_user_id", user.getId()).navigation(v.getContext()));
        }
        // 0x7 takes any of the three bits, because the listener needs both the user and the view
        // model; if either is null the listener is removed.
        if ((dirtyFlags & 0x7L) != 0) {
            removeButton.setOnClickListener(user == null || viewModel == null ? null
                    : v -> viewModel.removeFromBlacklist(user));
        }
    }
}
