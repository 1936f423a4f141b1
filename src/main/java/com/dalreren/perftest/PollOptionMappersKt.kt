/*
 * Turns an EditablePollItem into the shapes used for drafts, display and local state. In these
 * mappers an attachment or option id of -1 means "none" and becomes null.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.DraftPollOptionBody
import com.oplus.community.model.entity.LocalPollOptionInfo
import com.oplus.community.model.entity.PollOption

internal fun EditablePollItem.toDraftPollOptionBody(): DraftPollOptionBody? {
    val text = text.toString()
    val imageId = image?.serverInfo?.attachmentId
    // Null when both are missing: text "" with id -1 or null gives null; text "A" with optionId -1
    // gives a body whose id is null.
    return if (text.isEmpty().not() || (imageId != null && imageId != -1L))
        DraftPollOptionBody(
            id = optionId.takeIf { it != -1L },
            text = text.ifEmpty { null },
            attachmentId = imageId.takeIf { it != -1L },
        )
    else null
}

internal fun EditablePollItem.toPollOption(): PollOption? {
    val text = text.toString()
    val uri = image?.localInfo?.uri?.toString() ?: ""
    // Null when the text and the local image uri are both empty; counts and ids are zero.
    return if (text.isEmpty().not() || uri.isEmpty().not())
        PollOption(0L, text, 0L, 0, 0, 0, 0.0f, uri) else null
}

/**
 * Always builds a body, even when the text is empty.
 */
internal fun EditablePollItem.toPollOptionDraft(): PollOptionBody {
    val text = text.toString()
    val imageId = image?.serverInfo?.attachmentId
    return PollOptionBody(
        text = text,
        attachmentId = imageId.takeIf { it != -1L }
    )
}

/**
 * The type argument is stored as the index.
 */
internal fun EditablePollItem.toLocalPollOptionInfo(type: Int): LocalPollOptionInfo {
    val text = text.toString()
    val image = image
    return LocalPollOptionInfo(
        index = type,
        text = text,
        attachment = image,
        error = error
    )
}
