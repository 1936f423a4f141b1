package com.dalreren.perftest

import com.oplus.community.common.entity.AttachmentBody
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.ExtendBody

/**
 * The post parameters.
 *
 * @property circleJoinedDTO The target circle info.
 * @property articleId The exist post id.
 * @property articleType The article type.
 * @property title The post title.
 * @property content The post content.
 * @property hiddenContent The hidden content.
 * @property readPermission Permission to read the post.
 * @property attachmentList The attachments.
 * @property hiddenAttachments The hidden attachments.
 * @property extends The extends.
 * @property hiddenExtends The hidden extends.
 * @property userId the user id.
 */
data class PostParams(
    var circleJoinedDTO: CircleInfoDTO? = null,
    var articleId: Long = -1L,
    var articleType: Int = 0,
    var title: String? = null,
    var content: String = "",
    var hiddenContent: String? = null,
    var readPermission: Int = 0,
    var attachmentDraftList: String? = null,
    var extendDraftList: String? = null,
    var attachmentList: List<AttachmentBody>? = null,
    var hiddenAttachments: List<AttachmentBody>? = null,
    var extends: List<ExtendBody>? = null,
    var hiddenExtends: List<ExtendBody>? = null,
    var userId: Long = 0L,
    var pollOptionListForDrafts: String? = null,
    var pollDuration: Int = 0,
    var pollOptionListForPost: List<PollOptionBody>? = null,
    var draftId: Long? = null,
    var topicList: List<TopicItem>? = null,
    var coverAttachmentId: Long? = null,
    var aigcType: Int = 0
) {
    /**
     * True only when articleType is exactly 2; the default of 0 gives false. The fields are vars,
     * so the result follows the current articleType rather than the value at construction, and it
     * can change if the params are edited later.
     */
    fun isArticleTypeTwo(): Boolean {
        return articleType == 2
    }

    /**
     * The circle to post in when it is known only by its id (a draft's circle); the requests take
     * it before [circleJoinedDTO]'s id.
     */
    var circleId: Long? = null

    /** The settings panel's switches (SettingsFragment): whether others may comment, and whether it is posted anonymously. */
    var allowComment: Boolean = true
    var anonymous: Boolean = false

    /** The thread edited; the same as [articleId] (-1 for a new thread). */
    var threadId: Long
        get() = articleId
        set(value) {
            articleId = value
        }

    /** The circle the requests name: [circleId], else [circleJoinedDTO]'s. */
    val targetCircleId: Long?
        get() = circleId ?: circleJoinedDTO?.id
}
