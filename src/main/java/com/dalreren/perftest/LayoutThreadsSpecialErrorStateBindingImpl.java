/*
 * Shows a SpecialErrorInfo in four views mapped from a four-slot array: root at 0, image at 1,
 * description at 2 and action button at 3. Each setter stores its variable, sets its dirty bit and
 * schedules a pass. executeBindings then reads and clears the bits under the lock and refreshes
 * only what changed. The click listener is made once and reads the handler and error state at tap
 * time, so later setter calls take effect without setting it again.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.oplus.community.circle.R;
import com.oplus.community.common.net.error.SpecialErrorInfo;

/**
 * Binds layout_threads_special_error_state from the server's error info; the button goes to the
 * handler.
 */
public class LayoutThreadsSpecialErrorStateBindingImpl extends LayoutThreadsSpecialErrorStateBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final COUIButton mboundView3;
    private long mDirtyFlags = -1L;
    /**
     * One listener for the binding's lifetime. It holds no values itself, so it never needs
     * replacing when the variables change.
     */
    private final View.OnClickListener mActionClick;

    public LayoutThreadsSpecialErrorStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutThreadsSpecialErrorStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (ImageView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (COUIButton) bindings[3];
        mboundView3.setTag(null);
        setRootTag(root);
        mActionClick = view -> {
            CommentHandler handler = mHandler;
            // A tap before a handler is set does nothing; the error state is passed even when it
            // is null.
            if (handler != null) {
                handler.onSpecialErrorAction(mSpecialErrorState);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the error state, 0x2 the handler and 0x4 a full refresh. 0x4 also matches the
            // 0x5 mask, so a full refresh fills the views too.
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
        if (BR.specialErrorState == variableId) {
            setSpecialErrorState((SpecialErrorInfo) variable);
        } else if (BR.handler == variableId) {
            setHandler((CommentHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSpecialErrorState(SpecialErrorInfo specialErrorState) {
        mSpecialErrorState = specialErrorState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.specialErrorState);
        super.requestRebind();
    }

    @Override
    public void setHandler(CommentHandler handler) {
        mHandler = handler;
        synchronized (this) {
            // The handler bit matches neither mask in executeBindings, so a new handler changes no
            // view; the listener picks it up at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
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
        SpecialErrorInfo specialErrorState = mSpecialErrorState;
        // 0x5 is the error-state bit or the full-refresh bit. For example, dirty 0x2 alone gives
        // 0x2 & 0x5 = 0 and skips this block.
        if ((dirtyFlags & 0x5L) != 0) {
            mboundView1.setImageURI(specialErrorState != null ? specialErrorState.getImageUri() : null);
            mboundView2.setText(specialErrorState != null ? specialErrorState.getDescription() : null);
            String jumpText = specialErrorState != null ? specialErrorState.getJumpText() : null;
            mboundView3.setText(jumpText);
            // The button shows only for a jump text that is neither null nor empty; otherwise GONE
            // hides it and also removes the space it takes.
            mboundView3.setVisibility(jumpText != null && !jumpText.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // Only a full refresh sets the listener, which is enough because it is the same object
        // every time.
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView3.setOnClickListener(mActionClick);
        }
    }
}
