/*
 * Base binding of the poll option row. It exposes the row's views and the included image layout,
 * holds the bean and callback manager, and offers inflate and bind entry points for
 * R.layout.adapter_item_article_poll_option. Its subclass's setters record the values and schedule
 * a rebind.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.community.publisher.R;
import com.oplus.richtext.editor.view.ArticleRichEditText;

/**
 * Binding of adapter_item_article_poll_option, a poll option row of the editor: its text, the
 * button that adds an image, the delete button and the option's image.
 */
public abstract class AdapterItemArticlePollOptionBinding extends ViewDataBinding {
    public final LinearLayout llOption;
    public final ConstraintLayout clPoll;
    public final TextView tvTitle;
    public final ArticleRichEditText text;
    public final ImageView ivMedia;
    public final ImageView btnPoll;
    /**
     * Binding of the included image layout; its image and retry views get the subclass's click
     * listener.
     */
    public final ImageItemBinding imageLayout;

    /**
     * Set only through setBean and setCallbackManager, which the subclass implements.
     */
    protected BaseCommentItem mBean;
    protected PublisherFormController mCallbackManager;

    protected AdapterItemArticlePollOptionBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout llOption, ConstraintLayout clPoll, TextView tvTitle, ArticleRichEditText text,
            ImageView ivMedia, ImageView btnPoll, ImageItemBinding imageLayout) {
        super(bindingComponent, root, localFieldCount);
        this.llOption = llOption;
        this.clPoll = clPoll;
        this.tvTitle = tvTitle;
        this.text = text;
        this.ivMedia = ivMedia;
        this.btnPoll = btnPoll;
        this.imageLayout = imageLayout;
    }

    public BaseCommentItem getBean() {
        return mBean;
    }

    /**
     * The subclass marks bit 1 dirty, notifies BR.bean and requests a rebind.
     */
    public abstract void setBean(BaseCommentItem bean);

    public PublisherFormController getCallbackManager() {
        return mCallbackManager;
    }

    /**
     * The subclass marks bit 2 dirty, notifies BR.callbackManager and requests a rebind.
     */
    public abstract void setCallbackManager(PublisherFormController callbackManager);

    public static AdapterItemArticlePollOptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterItemArticlePollOptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the layout and builds its binding; attachToRoot decides whether the view is
        // added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_article_poll_option, root, attachToRoot, component);
    }

    public static AdapterItemArticlePollOptionBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the caller adds the view later.
        return inflate(inflater, null, false);
    }

    public static AdapterItemArticlePollOptionBinding bind(View view) {
        // Binds an already inflated view of this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterItemArticlePollOptionBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from R.layout.adapter_item_article_poll_option.
        return (AdapterItemArticlePollOptionBinding) bind(component, view, R.layout.adapter_item_article_poll_option);
    }
}
