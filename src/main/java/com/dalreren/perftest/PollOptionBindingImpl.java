/*
 * Fills one poll option row from its pollOption and pollState variables. Each setter stores its
 * value, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears
 * the mask under a lock and updates only the views whose inputs changed. The text depends on the
 * option alone, while the bar and the vote count depend on both the option and the poll's state.
 */
package com.dalreren.perftest;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.model.entity.PollOption;

/**
 * Binds poll_option_layout.
 */
public class PollOptionBindingImpl extends PollOptionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    private final FrameLayout mboundView0;
    /**
     * Pending-change bits are 0x1 bean, 0x2 handler, 0x4 pollState, 0x8 pollOption and 0x10
     * everything. All bits start set until invalidateAll narrows the mask to 0x10.
     */
    private long mDirtyFlags = -1L;

    public PollOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots are mapped: the root sits at index 0 and the three views the base class
        // exposes sit at indices 2, 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PollOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ProgressBar) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        // Clears the mapping tags on the bound views so they hold no stale value once the binding
        // owns them.
        optionProgress.setTag(null);
        optionText.setTag(null);
        voteCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of both masks that executeBindings tests, so every view is redrawn on
            // the next pass.
            mDirtyFlags = 0x10L;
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
        if (BR.bean == variableId) {
            setBean((BaseCommentItem) variable);
        } else if (BR.handler == variableId) {
            setHandler((CommentHandler) variable);
        } else if (BR.pollState == variableId) {
            setPollState((PollState) variable);
        } else if (BR.pollOption == variableId) {
            setPollOption((PollOption) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(BaseCommentItem bean) {
        mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public void setHandler(CommentHandler handler) {
        mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setPollState(PollState pollState) {
        mPollState = pollState;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.pollState);
        super.requestRebind();
    }

    @Override
    public void setPollOption(PollOption pollOption) {
        mPollOption = pollOption;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pollOption);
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
            // The mask is copied and then cleared inside the lock, so a setter that runs after
            // this point sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PollOption pollOption = mPollOption;
        // 0x18 covers pollOption or a full invalidate, so a new pollState alone leaves the text
        // unchanged. A null option empties the text.
        if ((dirtyFlags & 0x18L) != 0) {
            optionText.setText(pollOption != null ? pollOption.getText() : null);
        }
        // 0x1C adds pollState to that mask, because whether results show depends on it.
        if ((dirtyFlags & 0x1CL) != 0) {
            // The share of the votes shows once the results may be seen.
            boolean results = mPollState != null && pollOption != null && mPollState.isResultVisible();
            // The ratio becomes a whole percent rounded half up, so a ratio of 0.375 gives 38.
            // Without results, or with either variable null, the bar is 0 and the count text is
            // null.
            optionProgress.setProgress(results ? Math.round(pollOption.getRatio() * 100) : 0);
            voteCount.setText(results ? String.valueOf(pollOption.getCount()) : null);
        }
    }
}
