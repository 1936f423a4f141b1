/*
 * Keeps a typed reference to each view of the comment row layout, plus three layout variables (the
 * attachment set, the comment and the event listener) whose setters a concrete subclass
 * implements. The static inflate and bind methods reach the data binding library through the
 * default component and return the binding for layout_comment_item. A row reaches its views
 * through these final fields and feeds the layout through the setters.
 */
package com.dalreren.perftest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.oplus.community.circle.R;
import com.oplus.community.common.ui.widget.AvatarLayout;
import com.oplus.community.common.ui.widget.EmoticonSpanTextView;
import com.oplus.community.common.ui.widget.SquareNineView;

/**
 * Binding of layout_comment_item, one comment in an article's list: author, badges, the quoted and
 * parent comment, text, images, time, info, the like button and the menu. Its concrete class is
 * CommentItemBinding.
 */
public abstract class CommentItemBaseBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so a binding keeps the same
     * views for its whole life.
     */
    public final Barrier barrierComment;
    public final ImageView praisedImage;
    public final EmoticonSpanTextView contentText;
    public final SquareNineView imagesView;
    public final TextView plainText;
    public final FlexboxLayout flOtherInfo;
    public final Group contentGroup;
    public final ImageView badgeImage;
    public final TextView timeView;
    public final TextView parentContentText;
    public final ImageButton moreButton;
    /**
     * Unlike its neighbours, quoteGroup is a binding of its own for an included layout, not a
     * view, so its views are reached one level down.
     */
    public final QuoteGroupBinding quoteGroup;
    public final FrameLayout attachmentContainer;
    public final TextView infoText;
    public final TextView featuredBadge;
    public final TextView topText;
    public final TextView authorTag;
    public final TextView mergedBadge;
    public final AvatarLayout avatar;
    public final TextView nameText;
    public final TextView expandText;

    /**
     * These back the layout variables; the getters return them as they stand, so each is null
     * until something sets it.
     */
    protected CommentSet mAttachment;
    protected CommentListItem.Comment mComment;
    protected CommentEventListener mHandler;

    /**
     * The views arrive already found, in this fixed order, and localFieldCount is handed on to
     * ViewDataBinding as the number of observed fields it tracks.
     */
    protected CommentItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            Barrier barrierComment,
            ImageView praisedImage,
            EmoticonSpanTextView contentText,
            SquareNineView imagesView,
            TextView plainText,
            FlexboxLayout flOtherInfo,
            Group contentGroup,
            ImageView badgeImage,
            TextView timeView,
            TextView parentContentText,
            ImageButton moreButton,
            QuoteGroupBinding quoteGroup,
            FrameLayout attachmentContainer,
            TextView infoText,
            TextView featuredBadge,
            TextView topText,
            TextView authorTag,
            TextView mergedBadge,
            AvatarLayout avatar,
            TextView nameText,
            TextView expandText) {
        super(bindingComponent, root, localFieldCount);
        this.barrierComment = barrierComment;
        this.praisedImage = praisedImage;
        this.contentText = contentText;
        this.imagesView = imagesView;
        this.plainText = plainText;
        this.flOtherInfo = flOtherInfo;
        this.contentGroup = contentGroup;
        this.badgeImage = badgeImage;
        this.timeView = timeView;
        this.parentContentText = parentContentText;
        this.moreButton = moreButton;
        this.quoteGroup = quoteGroup;
        this.attachmentContainer = attachmentContainer;
        this.infoText = infoText;
        this.featuredBadge = featuredBadge;
        this.topText = topText;
        this.authorTag = authorTag;
        this.mergedBadge = mergedBadge;
        this.avatar = avatar;
        this.nameText = nameText;
        this.expandText = expandText;
    }

    /** The comment's text: the rows' name for {@link #contentText}. */
    public EmoticonSpanTextView getCommentContent() {
        return contentText;
    }

    /** The comment's images: the rows' name for {@link #imagesView}. */
    public SquareNineView getCommentImage() {
        return imagesView;
    }

    public CommentSet getAttachment() {
        return mAttachment;
    }

    /**
     * Abstract, so the concrete binding decides how a new attachment set reaches the views; the
     * same holds for setComment and setHandler.
     */
    public abstract void setAttachment(CommentSet attachment);

    public CommentListItem.Comment getComment() {
        return mComment;
    }

    public abstract void setComment(CommentListItem.Comment comment);

    public CommentEventListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(CommentEventListener handler);

    /**
     * Passes on the default component from DataBindingUtil, so callers that don't pass one all
     * share it.
     */
    public static CommentItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommentItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates layout_comment_item into root (attached only if attachToRoot)
        // and returns the binding made for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_comment_item, root, attachToRoot, component);
    }

    /**
     * With no parent, the XML layout params of the root view are not applied until the view is
     * added to a parent.
     */
    public static CommentItemBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * For a view that is already inflated, such as an item view being reused, instead of inflating
     * a new one.
     */
    public static CommentItemBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommentItemBaseBinding bind(View view, Object component) {
        // The cast assumes the view is the root of a layout_comment_item inflation; the layout id
        // tells the library which binding to build.
        return (CommentItemBaseBinding) bind(component, view, R.layout.layout_comment_item);
    }
}
