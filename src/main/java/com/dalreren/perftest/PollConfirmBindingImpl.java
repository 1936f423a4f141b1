/*
 * Fills the confirmation dialog's content from the option. The image view shows only when the
 * option has a non-empty image URL, which it gets through loadAvatar, and the text view shows the
 * option's text. Setters and invalidateAll set bits in mDirtyFlags (0x1 state, 0x2 option, 0x4
 * all) and request a rebind. executeBindings takes and clears those bits and redraws only when the
 * option or invalidate-all bit is set, so a change of state alone changes no view.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.model.entity.PollOption;

/**
 * Binds poll_option_dialog_content: the option's image (when it has one) and text.
 */
public class PollConfirmBindingImpl extends PollConfirmBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    /**
     * Starts with every bit set, so hasPendingBindings is true from the start; the constructor's
     * invalidateAll then replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;

    public PollConfirmBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's 3 views: index 0 is the root, 1 the image and 2 the
        // text, as the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PollConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (ImageView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ors 0x4, dropping any pending state or option bits. That is
            // enough because 0x4 alone passes the 0x6 test in executeBindings.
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
        // An unknown id returns false, telling the caller this binding has no such variable.
        if (BR.state == variableId) {
            setState((PollState) variable);
        } else if (BR.option == variableId) {
            setOption((PollOption) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setState(PollState state) {
        mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public void setOption(PollOption option) {
        mOption = option;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.option);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags under the same lock the setters use, so a bit set after this
        // point waits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PollOption option = mOption;
        // 0x6 is the option bit (0x2) or invalidate-all (0x4). After only setState the flags are
        // 0x1, and 0x1 & 0x6 is 0, so nothing is redrawn.
        if ((dirtyFlags & 0x6L) != 0) {
            String image = option != null ? option.getImageUrl() : null;
            // A null or empty URL hides the image, yet loadAvatar is still called with that value.
            mboundView1.setVisibility(image != null && !image.isEmpty() ? View.VISIBLE : View.GONE);
            CommunityBindingsKt.loadAvatar(mboundView1, image);
            mboundView2.setText(option != null ? option.getText() : null);
        }
    }
}
