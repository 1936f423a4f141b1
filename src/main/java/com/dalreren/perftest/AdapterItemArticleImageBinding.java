package com.dalreren.perftest;

import android.view.View;
import android.widget.TextView;
import com.oplus.community.common.ui.widget.ArticleImageItem;
import com.oplus.community.common.ui.widget.LiSymbolView;
import androidx.databinding.ViewDataBinding;

/** Binding of adapter_item_article_image, a picture of an article or poll: the picture, its overlay, its list marks and the anchor of its menu. */
public abstract class AdapterItemArticleImageBinding extends ViewDataBinding {
    public final View container;
    public final ArticleImageItem articleImage;
    public final View imageOverlay;
    public final LiSymbolView liInfoView;
    public final TextView tvAnchor;
    protected BaseCommentItem mBean;
    protected PublisherFormController mCallbackManager;

    protected AdapterItemArticleImageBinding(Object bindingComponent, View root, int localFieldCount, View container, ArticleImageItem articleImage, View imageOverlay, LiSymbolView liInfoView, TextView tvAnchor) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.articleImage = articleImage;
        this.imageOverlay = imageOverlay;
        this.liInfoView = liInfoView;
        this.tvAnchor = tvAnchor;
    }
}
