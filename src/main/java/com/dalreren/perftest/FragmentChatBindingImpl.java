/*
 * Finds the eleven named views of the chat layout by id and passes them to the base binding,
 * keeping the root LinearLayout in mboundView0. The layout declares no variables, so setVariable
 * refuses every id, and executeBindings only takes and clears the dirty mask under the lock. The
 * dirty state is a single bit set by invalidateAll, so hasPendingBindings is true only between
 * construction or invalidation and the next executeBindings.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.community.common.ui.widget.StateLayout;
import com.oplus.community.social.R;
import com.oplus.community.sticker.ui.widget.StickerPanelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_chat.
 */
public class FragmentChatBindingImpl extends FragmentChatBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots run from 1 to 11 in view order, with slot 0 the root. The views behind errorView
        // and stickerButton are found by the ids state_layout and btn_add_sticker.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.state_layout, 4);
        sViewsWithIds.put(R.id.blockedGroup, 5);
        sViewsWithIds.put(R.id.input_layout, 6);
        sViewsWithIds.put(R.id.buttonAddImage, 7);
        sViewsWithIds.put(R.id.input_text, 8);
        sViewsWithIds.put(R.id.btn_add_sticker, 9);
        sViewsWithIds.put(R.id.button_send, 10);
        sViewsWithIds.put(R.id.stickerPanelView, 11);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are 12 slots: the root plus the eleven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (COUIToolbar) bindings[1],
                (SmartRefreshLayout) bindings[2],
                (RecyclerView) bindings[3],
                (StateLayout) bindings[4],
                (TextView) bindings[5],
                (LinearLayout) bindings[6],
                (ImageView) bindings[7],
                (EditText) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (StickerPanelView) bindings[11]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the root carried while it was being mapped, before setRootTag links the
        // root to this binding.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Returning false tells the caller this layout has no such variable; nothing is stored.
        return false;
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
    }
}
