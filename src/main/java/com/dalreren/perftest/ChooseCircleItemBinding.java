/*
 * Holds the views of the editor's circle row, meaning the clickable circle area and the circle and
 * flair name texts, along with the row item and the form controller that a subclass binds to them.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_article_choose_circle, the editor's circle row: the chosen circle and flair. */
public abstract class ChooseCircleItemBinding extends ViewDataBinding {
    public final View clCircle;
    public final TextView tvCircleName;
    public final TextView tvFlairName;
    protected BaseCommentItem mBean;
    protected PublisherFormController mCallbackManager;

    /**
     * Stores the views a subclass passes in; it sets neither bound variable.
     */
    protected ChooseCircleItemBinding(Object bindingComponent, View root, int localFieldCount, View clCircle, TextView tvCircleName, TextView tvFlairName) {
        super(bindingComponent, root, localFieldCount);
        this.clCircle = clCircle;
        this.tvCircleName = tvCircleName;
        this.tvFlairName = tvFlairName;
    }
}
