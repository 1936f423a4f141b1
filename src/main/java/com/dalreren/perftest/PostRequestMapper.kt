package com.dalreren.perftest

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Turns the publisher's [PostParams] into the bodies the thread requests take.
 *
 * Posting an article or a moment sends JSON with the circle, title, text (and its hidden part),
 * media, linked media, topics, cover and the draft it was written in; changing one sends the same
 * with the thread's id ([UpdateRequest]); polls send their options and duration instead of linked
 * media ([PublishPollRequest], [UpdatePollRequest]).
 */
object PostRequestMapper {

    private val gson = Gson()
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /** The topics' ids, without topics that have none (new topics are sent by name elsewhere). */
    private fun PostParams.topicIds(): List<String>? = topicList?.map { it.id }?.filter { it.isNotEmpty() }

    /** The body that posts an article or a moment. */
    @JvmStatic
    fun buildPublishBody(params: PostParams): RequestBody {
        val body = LinkedHashMap<String, Any?>()
        body["circleId"] = params.targetCircleId
        body["type"] = params.articleType
        body["subject"] = params.title
        body["content"] = params.content
        body["hiddenContent"] = params.hiddenContent
        body["readPermission"] = params.readPermission
        body["attachments"] = params.attachmentList
        body["hiddenAttachments"] = params.hiddenAttachments
        body["extends"] = params.extends
        body["hiddenExtends"] = params.hiddenExtends
        body["topicIds"] = params.topicIds()
        body["coverAttachmentId"] = params.coverAttachmentId
        body["draftId"] = params.draftId
        body["aigcType"] = params.aigcType
        body["allowComment"] = params.allowComment
        body["anonymous"] = params.anonymous
        // Gson leaves out the nulls.
        return gson.toJson(body).toRequestBody(JSON)
    }

    /** The body that changes an article or a moment: its id is [PostParams.articleId]. */
    @JvmStatic
    fun buildUpdateBody(params: PostParams): UpdateRequest = UpdateRequest(
        id = params.articleId,
        circleId = params.targetCircleId,
        subject = params.title,
        content = params.content,
        hiddenContent = params.hiddenContent,
        readPermission = params.readPermission,
        attachments = params.attachmentList,
        hiddenAttachments = params.hiddenAttachments,
        extends = params.extends,
        hiddenExtends = params.hiddenExtends,
        topicIds = params.topicIds(),
        coverAttachmentId = params.coverAttachmentId,
        aigcType = params.aigcType,
    )

    /** The body that posts a poll. */
    @JvmStatic
    fun buildPublishPollBody(params: PostParams): PublishPollRequest = PublishPollRequest(
        circleId = params.targetCircleId,
        subject = params.title,
        content = params.content,
        attachments = params.attachmentList,
        options = params.pollOptionListForPost,
        duration = params.pollDuration,
        topicIds = params.topicIds(),
        draftId = params.draftId,
        aigcType = params.aigcType,
        allowComment = params.allowComment,
        anonymous = params.anonymous,
    )

    /** The body that changes a poll: its id is [PostParams.articleId]. */
    @JvmStatic
    fun buildUpdatePollBody(params: PostParams): UpdatePollRequest = UpdatePollRequest(
        id = params.articleId,
        circleId = params.targetCircleId,
        subject = params.title,
        content = params.content,
        attachments = params.attachmentList,
        options = params.pollOptionListForPost,
        duration = params.pollDuration,
        topicIds = params.topicIds(),
        aigcType = params.aigcType,
    )

    /** The body that saves [params] as a draft. */
    @JvmStatic
    fun buildDraftBody(params: PostParams): DraftDetailBody = DraftDetailBody(
        id = params.draftId,
        threadId = params.articleId,
        type = params.articleType,
        circleId = params.targetCircleId,
        subject = params.title,
        content = params.content,
        hiddenContent = params.hiddenContent,
        readPermission = params.readPermission,
        attachments = params.attachmentDraftList,
        extends = params.extendDraftList,
        options = params.pollOptionListForDrafts,
        duration = params.pollDuration,
        topicIds = params.topicIds(),
        coverAttachmentId = params.coverAttachmentId,
    )
}
