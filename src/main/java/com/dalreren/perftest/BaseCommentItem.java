package com.dalreren.perftest;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.community.model.entity.AttachmentInfoDTO;
import com.oplus.community.model.entity.AttachmentUiModel;
import com.oplus.community.model.entity.CircleArticle;
import com.oplus.community.model.entity.CommentDTO;

import java.util.List;

/**
 * One row of a thread's content list: the publisher's editor rows and the rows of a thread's or a
 * comment's detail. It wraps the row's {@link ItemContent} and says which layout shows it.
 * Also read as ArticleBean and ArticleItem (typealiases).
 *
 * <p>The content is read under many names ({@code item}, {@code data}, {@code content},
 * {@code entity}, {@code itemContent}, {@code item()}, {@code data()}): all return the same object.
 *
 * <p>The layout: subclasses name it by overriding one of {@link #getViewType()},
 * {@link #getLayoutId()}, {@link #getLayoutResId()}, {@link #layoutId()}, {@link #getType()} or
 * {@link #getLayoutRes()}. Each of them, unless overridden, asks the next one in that order, so
 * {@link #getViewType()} (what the adapters read) always finds the one a subclass gave; the last
 * answers 0.
 */
public class BaseCommentItem {

    @NonNull
    private final ItemContent item;

    public BaseCommentItem(@NonNull ItemContent item) {
        this.item = item;
    }

    @NonNull
    public ItemContent getItem() {
        return item;
    }

    @NonNull
    public ItemContent item() {
        return item;
    }

    @NonNull
    public ItemContent getData() {
        return item;
    }

    @NonNull
    public ItemContent data() {
        return item;
    }

    @NonNull
    public ItemContent getContent() {
        return item;
    }

    @NonNull
    public ItemContent getEntity() {
        return item;
    }

    @NonNull
    public ItemContent getItemContent() {
        return item;
    }

    /** The row's view type: the layout resource that shows it. */
    public int getViewType() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return layoutId();
    }

    public int layoutId() {
        return getType();
    }

    public int getType() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return 0;
    }

    /** The thread the row belongs to, for rows of a thread's detail; null otherwise. */
    @Nullable
    public CircleArticle getArticle() {
        return null;
    }

    /** The comment the row shows, for rows of a comment's detail; null otherwise. */
    @Nullable
    public CommentDTO getComment() {
        return null;
    }

    /** The text the row shows, for text rows; null otherwise. */
    @Nullable
    public Spanned getSpannedText() {
        return null;
    }

    /** The content's attachment, or null. */
    @Nullable
    public AttachmentUiModel getAttachmentModel() {
        return item.getAttachmentUiModel();
    }

    /** The server's description of the content's attachment, or null. */
    @Nullable
    public AttachmentInfoDTO getAttachmentInfo() {
        AttachmentUiModel model = getAttachmentModel();
        return model == null ? null : model.getAttachmentInfo();
    }

    /** Same as {@link #getAttachmentInfo()}. */
    @Nullable
    public AttachmentInfoDTO getAttachment() {
        return getAttachmentInfo();
    }

    /** The list markers in front of the content (images, videos, dividers), or null. */
    @Nullable
    public List<ItemContent.LiInfo> getLiInfos() {
        if (item instanceof ImageAttachmentItem) return ((ImageAttachmentItem) item).getLiInfos();
        if (item instanceof AttachmentListItem) return ((AttachmentListItem) item).getLiInfos();
        if (item instanceof VideoAttachmentItem) return ((VideoAttachmentItem) item).getLiInfos();
        return null;
    }

    /**
     * The poll option the row holds. Only for poll option rows: any other content throws
     * ClassCastException.
     */
    @NonNull
    public EditablePollItem getOption() {
        return (EditablePollItem) item;
    }

    /** Same as {@link #getOption()}. */
    @NonNull
    public EditablePollItem getPollOption() {
        return getOption();
    }

    /** Same as {@link #getOption()}. */
    @NonNull
    public EditablePollItem pollOption() {
        return getOption();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + item + ")";
    }
}
