/*
 * Base binding of the post's video row: it holds the two upload hint texts, the progress bar, the
 * bean and the callback manager.
 */
package com.dalreren.perftest;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_article_video, the post's video: its upload progress and its failure hints. */
public abstract class AdapterItemArticleVideoBinding extends ViewDataBinding {
    /**
     * Text shown when an upload fails.
     */
    public final TextView tvUploadFailHints;
    /**
     * Text prompting to upload again.
     */
    public final TextView tvUploadAgainHints;
    /**
     * Shows the upload's progress.
     */
    public final ProgressBar progress;
    protected BaseCommentItem mBean;
    protected PublisherFormController mCallbackManager;

    protected AdapterItemArticleVideoBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvUploadFailHints, TextView tvUploadAgainHints, ProgressBar progress) {
        super(bindingComponent, root, localFieldCount);
        this.tvUploadFailHints = tvUploadFailHints;
        this.tvUploadAgainHints = tvUploadAgainHints;
        this.progress = progress;
    }
}
