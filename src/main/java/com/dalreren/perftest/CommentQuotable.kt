package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CommentTranslation

/**
 * A comment's own quote of another user's words, shown above the comment.
 *
 * @property userInfo The user quoted.
 * @property contentText The quoted words.
 * @property attachments The quoted attachments.
 * @property translation The comment's translation state, if any.
 */
class CommentQuotable(
    override val userInfo: UserInfo,
    override val contentText: String,
    override val attachments: List<AttachmentInfoDTO>?,
    val translation: CommentTranslation?,
) : AttachmentQuotable {

    override val displayName: String
        get() = userInfo.getNicknameOrEmpty()
}
