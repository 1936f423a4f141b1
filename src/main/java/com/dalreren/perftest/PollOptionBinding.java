/*
 * Typed handle on poll_option_layout. It exposes the layout's progress bar and two text views, and
 * it holds four layout variables: the list item, the handler, the poll's state and the option
 * shown. The subclass fills the view fields from the inflated tree and stores the variables
 * through the abstract setters. Every static inflate and bind overload ends in the four-argument
 * inflate or the two-argument bind, which name the layout.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.circle.R;
import com.oplus.community.model.entity.PollOption;

/**
 * Binding of poll_option_layout, one option of a poll with its share of the votes.
 */
public abstract class PollOptionBinding extends ViewDataBinding {
    /**
     * These are the bar for the option's share of the votes and the texts for the option and its
     * count. They are final, so they stay tied to the views found when the binding was made.
     */
    public final ProgressBar optionProgress;
    public final TextView optionText;
    public final TextView voteCount;

    protected BaseCommentItem mBean;
    protected CommentHandler mHandler;
    /**
     * State of the whole poll, which decides whether results show; the subclass reads it when it
     * rebinds the bar and the count.
     */
    protected PollState mPollState;
    /**
     * The option this row shows, supplying its text, vote ratio and count.
     */
    protected PollOption mPollOption;

    protected PollOptionBinding(Object bindingComponent, View root, int localFieldCount,
            ProgressBar optionProgress,
            TextView optionText,
            TextView voteCount) {
        super(bindingComponent, root, localFieldCount);
        this.optionProgress = optionProgress;
        this.optionText = optionText;
        this.voteCount = voteCount;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    public abstract void setBean(BaseCommentItem bean);

    public CommentHandler getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentHandler handler);

    public PollState getPollState() {
        return mPollState;
    }

    public abstract void setPollState(PollState pollState);

    public PollOption getPollOption() {
        return mPollOption;
    }

    public abstract void setPollOption(PollOption pollOption);

    public static PollOptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PollOptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The other inflate overloads end here, and the component decides which binding class is
        // created for the layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.poll_option_layout, root, attachToRoot, component);
    }

    public static PollOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PollOptionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PollOptionBinding bind(View view, Object component) {
        // Throws a cast error if view is not the root of a poll_option_layout.
        return (PollOptionBinding) bind(component, view, R.layout.poll_option_layout);
    }
}
