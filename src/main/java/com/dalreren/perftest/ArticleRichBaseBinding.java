package com.dalreren.perftest;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.oplus.richtext.editor.view.ArticleRichRecyclerView;

/**
 * Holds the view references of one layout, each assigned once in the constructor. Subclasses
 * supply the variable handling and executeBindings.
 */
public abstract class ArticleRichBaseBinding extends ViewDataBinding {
    protected PublishArticleViewModel mViewModel;
    public final ArticleHeaderBinding articleHeader;
    public final MomentContentBinding momentContent;
    public final LinearLayout linearLayout;
    public final FrameLayout frameLayout;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final ArticleRichRecyclerView richRecyclerView;
    public final COUIToolbar toolbar;
    public final TextView thirdTextView;
    public final TextView fourthTextView;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed local fields. The views
     * arrive from the subclass's mapped bindings array in argument order.
     */
    protected ArticleRichBaseBinding(Object bindingComponent, View root, int localFieldCount, ArticleHeaderBinding articleHeader, MomentContentBinding momentContent, LinearLayout linearLayout, FrameLayout frameLayout, TextView firstTextView, TextView secondTextView, ArticleRichRecyclerView richRecyclerView, COUIToolbar toolbar, TextView thirdTextView, TextView fourthTextView) {
        super(bindingComponent, root, localFieldCount);
        this.articleHeader = articleHeader;
        this.momentContent = momentContent;
        this.linearLayout = linearLayout;
        this.frameLayout = frameLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.richRecyclerView = richRecyclerView;
        this.toolbar = toolbar;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }

    /** The editor's list under the names its helpers use. */
    public ArticleRichRecyclerView getRvList() {
        return richRecyclerView;
    }

    public ArticleRichRecyclerView getRecyclerView() {
        return richRecyclerView;
    }

    public ArticleRichRecyclerView getRichRecycler() {
        return richRecyclerView;
    }

    /** The row above the list: the content count ({@link ArticleHeaderBinding#tvContentLimit}). */
    public ArticleHeaderBinding getHeader() {
        return articleHeader;
    }

    /** The panel under the list. */
    public MomentContentBinding getBottomPanel() {
        return momentContent;
    }

    /** The tool bar of the panel under the list. */
    public MomentContentBinding getLayoutToolbar() {
        return momentContent;
    }

    /** The preview button. */
    public TextView getPreview() {
        return firstTextView;
    }

    /** The publish button. */
    public TextView getPost() {
        return secondTextView;
    }

}
