/*
 * Base binding for the comment sheet's layout. The subclass constructor hands in the view
 * references, which are stored once and never replaced. Four bound variables (actions, quote,
 * attachment model, full-screen flag) live in protected fields: the getters read them here, and
 * the abstract setters leave storing, dirty-marking and rebinding to the subclass. The static
 * inflate and bind factories resolve the layout comment_bottom_sheet through the data-binding
 * library, using the default component unless one is given.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.edittext.COUIEditText;
import com.oplus.community.circle.R;
import com.oplus.community.model.entity.AttachmentUiModel;
import com.oplus.community.sticker.ui.widget.StickerPanelView;

/**
 * Binding of comment_bottom_sheet, the sheet for writing a comment or reply: the quoted text, the
 * input with its length tips, the attached image, the buttons (image, sticker, link, mention,
 * send) and the sticker panel.
 */
public abstract class CommentPanelBinding extends ViewDataBinding {
    public final ImageView btnInsertImage;
    public final ImageView btnInsertLink;
    public final ImageView btnInsertUser;
    public final ImageView btnRemoveQuote;
    public final COUIButton btnSend;
    public final ImageView btnSwitchSticker;
    public final COUIEditText inputText;
    public final LayoutCommentAttachmentImageBinding layoutCommentImage;
    public final LinearLayout quoteGroup;
    public final TextView quoteText;
    public final StickerPanelView stickerPanelView;
    public final TextView tvLimit;

    /**
     * Written only by the subclass setters; before any setter runs the getters return null, or
     * false for mMatchScreen.
     */
    protected PanelActions mActions;
    protected Quotable mQuote;
    protected AttachmentUiModel mAttachmentUiModel;
    protected boolean mMatchScreen;

    /**
     * The view arguments are stored as given, so the subclass must pass them in exactly this
     * parameter order; localFieldCount goes straight to ViewDataBinding and counts the observable
     * fields it tracks.
     */
    protected CommentPanelBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView btnInsertImage,
            ImageView btnInsertLink,
            ImageView btnInsertUser,
            ImageView btnRemoveQuote,
            COUIButton btnSend,
            ImageView btnSwitchSticker,
            COUIEditText inputText,
            LayoutCommentAttachmentImageBinding layoutCommentImage,
            LinearLayout quoteGroup,
            TextView quoteText,
            StickerPanelView stickerPanelView,
            TextView tvLimit) {
        super(bindingComponent, root, localFieldCount);
        this.btnInsertImage = btnInsertImage;
        this.btnInsertLink = btnInsertLink;
        this.btnInsertUser = btnInsertUser;
        this.btnRemoveQuote = btnRemoveQuote;
        this.btnSend = btnSend;
        this.btnSwitchSticker = btnSwitchSticker;
        this.inputText = inputText;
        this.layoutCommentImage = layoutCommentImage;
        this.quoteGroup = quoteGroup;
        this.quoteText = quoteText;
        this.stickerPanelView = stickerPanelView;
        this.tvLimit = tvLimit;
    }

    public PanelActions getActions() {
        return mActions;
    }

    public abstract void setActions(PanelActions actions);

    public Quotable getQuote() {
        return mQuote;
    }

    public abstract void setQuote(Quotable quote);

    public AttachmentUiModel getAttachmentUiModel() {
        return mAttachmentUiModel;
    }

    public abstract void setAttachmentUiModel(AttachmentUiModel attachmentUiModel);

    public boolean isMatchScreen() {
        return mMatchScreen;
    }

    public abstract void setMatchScreen(boolean matchScreen);

    /**
     * Uses the default binding component, so any binding adapters come from that component.
     */
    public static CommentPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommentPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates comment_bottom_sheet and returns the binding the library
        // generated for it, typed here as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.comment_bottom_sheet, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and unattached, so the root gets no layout params from a parent.
     */
    public static CommentPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CommentPanelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast needs view to be the root of a comment_bottom_sheet inflation; bind looks up its
     * binding by that layout id.
     */
    public static CommentPanelBinding bind(View view, Object component) {
        return (CommentPanelBinding) bind(component, view, R.layout.comment_bottom_sheet);
    }
}
