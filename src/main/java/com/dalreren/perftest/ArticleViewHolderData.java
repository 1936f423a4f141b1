/*
 * Holds the picture grid's RecyclerView and two protected variables, the row item and the form
 * controller, for a subclass to set. The constructor passes the root and field count up and keeps
 * the view.
 */
package com.dalreren.perftest;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_article_multi_image, the moment's grid of pictures. */
public abstract class ArticleViewHolderData extends ViewDataBinding {
    public final RecyclerView rvMultiImage;
    protected BaseCommentItem mBean;
    protected PublisherFormController mCallbackManager;

    protected ArticleViewHolderData(Object bindingComponent, View root, int localFieldCount, RecyclerView rvMultiImage) {
        super(bindingComponent, root, localFieldCount);
        this.rvMultiImage = rvMultiImage;
    }
}
