/*
 * Base binding of the poll's duration row: it holds the days text view, the bean and the callback
 * manager.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_article_poll_timer, the poll's duration row. */
public abstract class AdapterItemArticlePollTimerBinding extends ViewDataBinding {
    /**
     * Shows the duration text; the subclass fills it from the bean's TimerContent.
     */
    public final TextView tvDays;
    protected BaseCommentItem mBean;
    protected PublisherFormController mCallbackManager;

    protected AdapterItemArticlePollTimerBinding(Object bindingComponent, View root, int localFieldCount, TextView tvDays) {
        super(bindingComponent, root, localFieldCount);
        this.tvDays = tvDays;
    }
}
