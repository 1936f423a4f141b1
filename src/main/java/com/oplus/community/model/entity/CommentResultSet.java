package com.oplus.community.model.entity;

import androidx.annotation.Nullable;

/**
 * What publishing a comment or a reply gave, told to the thread page and the comment page: the
 * new comment (type 1) or reply (type 2), built locally from what was sent.
 */
public class CommentResultSet {

    private final boolean commentDetail;
    private final int type;
    @Nullable
    private final CommentDTO createComment;
    @Nullable
    private final CommentDTO createReply;

    /**
     * @param isCommentDetail Whether it was sent from the comment page.
     * @param type 1 for a comment on the thread, 2 for a reply.
     * @param createComment The new comment, for type 1.
     * @param createReply The new reply, for type 2.
     */
    public CommentResultSet(boolean isCommentDetail, int type, @Nullable CommentDTO createComment,
            @Nullable CommentDTO createReply) {
        this.commentDetail = isCommentDetail;
        this.type = type;
        this.createComment = createComment;
        this.createReply = createReply;
    }

    public boolean isCommentDetail() {
        return commentDetail;
    }

    /** Whether it is a reply sent from the comment page. */
    public boolean isReplyResult() {
        return commentDetail && createReply != null;
    }

    public int getType() {
        return type;
    }

    /** The new comment, or for a reply the new reply. */
    @Nullable
    public CommentDTO getComment() {
        return createComment != null ? createComment : createReply;
    }

    @Nullable
    public CommentDTO getReply() {
        return createReply;
    }

    public boolean isSuccess() {
        return getComment() != null;
    }
}
