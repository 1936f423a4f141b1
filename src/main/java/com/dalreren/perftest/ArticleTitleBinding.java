/*
 * Holds the title row's rich edit text and two protected variables, the row's item and its
 * callback controller, for a subclass to fill. The constructor passes the root and field count to
 * the parent and only stores the view.
 */
package com.dalreren.perftest;

import android.view.View;
import com.oplus.richtext.editor.view.ArticleRichEditText;
import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_article_title, the article's title row. */
public abstract class ArticleTitleBinding extends ViewDataBinding {
    public final ArticleRichEditText titleView;
    protected BaseCommentItem mBean;
    protected PublisherFormController mCallbackManager;

    protected ArticleTitleBinding(Object bindingComponent, View root, int localFieldCount, ArticleRichEditText titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
}
