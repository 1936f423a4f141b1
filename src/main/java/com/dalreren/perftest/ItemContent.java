package com.dalreren.perftest;

import androidx.annotation.Nullable;

import com.oplus.community.model.entity.AttachmentUiModel;

import java.util.Objects;

/**
 * What one row of a thread's content holds: text, a title, an image, a video, a poll option, the
 * circle to post in ... Subclasses are the kinds of content; a {@link BaseCommentItem} wraps one
 * for the lists (the publisher's editor and the thread's detail).
 *
 * <p>The attachment is read under three names that all reach the same model:
 * {@link #getAttachmentUiModel()} asks {@link #getAttachmentModel()}, which asks
 * {@link #getModel()}; a kind with an attachment overrides one of them.
 */
public abstract class ItemContent {

    /** The attachment this content shows, or null. */
    @Nullable
    public AttachmentUiModel getModel() {
        return null;
    }

    /** Same as {@link #getModel()}. */
    @Nullable
    public AttachmentUiModel getAttachmentModel() {
        return getModel();
    }

    /** Same as {@link #getAttachmentModel()}. */
    @Nullable
    public AttachmentUiModel getAttachmentUiModel() {
        return getAttachmentModel();
    }

    /** Whether the content holds something (an attachment, unless the kind says otherwise). */
    public boolean hasContent() {
        return getAttachmentUiModel() != null;
    }

    /** Whether the content carries an attachment. */
    public boolean hasAttachment() {
        return getAttachmentUiModel() != null;
    }

    /** Whether the content is a video. */
    public boolean isVideo() {
        return false;
    }

    /** Whether the row can be selected (long-pressed for its menu). */
    public boolean isSelectable() {
        return false;
    }

    /** Whether the user may change the content; true unless the kind says otherwise. */
    public boolean isEditable() {
        return true;
    }

    /** This content in a row of its own, shown with the layout of its kind. */
    public BaseCommentItem toArticleItem() {
        return ArticleItemFactory.newArticleItem(this);
    }

    /**
     * One list marker of rich text: a bullet or a number in front of a line.
     */
    public static class LiInfo {
        /** An unordered list's bullet. */
        public static final int TYPE_BULLET = 1;
        /** An ordered list's number. */
        public static final int TYPE_NUMBER = 2;

        private final int type;
        private final int level;
        private final int index;

        /**
         * @param type  {@link #TYPE_BULLET} or {@link #TYPE_NUMBER}
         * @param level how deep the list is nested, 0 for the outermost
         * @param index the line's number in its list, from 1
         */
        public LiInfo(int type, int level, int index) {
            this.type = type;
            this.level = level;
            this.index = index;
        }

        public int getType() {
            return type;
        }

        public int getLevel() {
            return level;
        }

        public int getIndex() {
            return index;
        }

        public boolean isOrdered() {
            return type == TYPE_NUMBER;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LiInfo)) return false;
            LiInfo other = (LiInfo) o;
            return type == other.type && level == other.level && index == other.index;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, level, index);
        }

        @Override
        public String toString() {
            return "LiInfo(type=" + type + ", level=" + level + ", index=" + index + ")";
        }
    }
}
