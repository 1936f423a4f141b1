/*
 * Base binding of the poll's add-option row: it holds the bean and callback manager that its
 * subclass stores.
 */
package com.dalreren.perftest;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_article_poll_add, the poll's add-option row. */
public abstract class AdapterItemArticlePollAddBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setVariable; this class never reads them.
     */
    protected BaseCommentItem mBean;
    protected PublisherFormController mCallbackManager;

    protected AdapterItemArticlePollAddBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
