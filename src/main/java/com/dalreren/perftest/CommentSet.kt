package com.dalreren.perftest

import android.text.SpannableStringBuilder
import com.oplus.community.model.entity.AttachmentUiModel

/**
 * The var fields are part of equals and hashCode, so changing them changes the hash.
 */
data class CommentSet(
    val textContent: SpannableStringBuilder,
    var attachmentUiModel: AttachmentUiModel? = null,
    var isDelete: Boolean = false,
    var isSimpleContent: Boolean = false,
) {
    /** Set once the user unfolded the text. */
    var isExpanded: Boolean = false

    /** Whether the text is long enough to fold (more than 200 characters). */
    val isExpandable: Boolean
        get() = textContent.length > 200
}
