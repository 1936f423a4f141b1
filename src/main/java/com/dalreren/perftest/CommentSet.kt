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
)
