/*
 * Holds the rich-text input found in the layout and the layout's two variables, the item shown and
 * the form controller, for a subclass to set and bind.
 */
package com.dalreren.perftest;

import android.view.View;
import com.oplus.richtext.editor.view.ArticleRichEditText;
import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_article_content, a text block of the editor. */
public abstract class ContentHolder extends ViewDataBinding {
    public final ArticleRichEditText richEditText;
    protected BaseCommentItem mBean;
    protected PublisherFormController mCallbackManager;

    protected ContentHolder(Object bindingComponent, View root, int localFieldCount, ArticleRichEditText richEditText) {
        super(bindingComponent, root, localFieldCount);
        this.richEditText = richEditText;
    }
}
