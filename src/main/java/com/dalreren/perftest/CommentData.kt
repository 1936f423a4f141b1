package com.dalreren.perftest

import com.oplus.community.circle.ui.widget.CommentView
import com.oplus.community.model.entity.AttachmentUiModel

data class CommentData(
    val original: CommentView.Comment? = null,
    val isEdit: Boolean = false,
    private val isComment: Boolean = false,
    var quotable: Quotable? = null,
    var attachmentUiModel: AttachmentUiModel? = null,
    var content: CharSequence? = null
) {

    /**
     * True when an attachment is set or content has a non-whitespace character. For example,
     * content "  " with no attachment gives false.
     */
    val hasAttachmentOrContent: Boolean
        get() = !(attachmentUiModel == null && (content.isNullOrBlank()))

    /**
     * Also true when only a quotable is set.
     */
    val hasAnyContent: Boolean
        // content is not null, but the text is blank String may occurs
        get() = hasAttachmentOrContent || quotable != null

    /** Whether the draft holds nothing to send: no text, media or quote. */
    val isEmpty: Boolean
        get() = !hasAnyContent

    /** The name the comment view model gives [original]. */
    val comment: CommentView.Comment?
        get() = original

    /** The name the comment panel gives [original]. */
    val commentInfo: CommentView.Comment?
        get() = original

    /** The name the comment panel gives [quotable]. */
    val quote: Quotable?
        get() = quotable

    /** The name the comment panel gives [attachmentUiModel]. */
    val attachment: AttachmentUiModel?
        get() = attachmentUiModel

    /** Whether the send button is on: the draft has text or media. */
    val isSendEnabled: Boolean
        get() = hasAttachmentOrContent
}

/** The name the comment view model gives [CommentData]. */
typealias CommentDraft = CommentData
