/*
 * Backs the content report flow and comment moderation. Most actions follow one path: a public
 * method sets a private trigger LiveData, `switchMap` turns each new value into a `liveData` block
 * that calls `CommonRepository` on the IO dispatcher, and screens observe the mapped LiveData. The
 * select methods store `contentType` and `targetId`, which the report type refresh, the analytics
 * calls and the submit block read later. A report is expected to go through four steps in order:
 * select content, refresh the report types, pick one with `logReportType`, then `submitReport`.
 * Sticky, feature and verify requests skip the trigger path and return a new LiveData for each
 * call.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.BlockBody
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO
import com.oplus.community.common.entity.ContentType
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 公共的ViewModel，用于获取feedback-type
 */
class CommonViewModel(private val commonRepository: CommonRepository) : ViewModel() {
    internal companion object

    /**
     * 数据输入
     */
    var draftInput: AttachmentActionListener? = null

    /**
     * 举报的内容类型
     */
    var contentType: ContentType? = null
        /**
         * Only the select methods below write this; `refreshReportTypes`, `submitReport`,
         * `logReportType` and the submit block read it.
         */
        private set

    /**
     * 被举报的内容id
     *
     * 比如举报文章、评论则为文章id/评论id
     */
    var targetId: Long? = null
        /**
         * Set together with `contentType` by the same select methods, so the two always describe
         * one piece of content.
         */
        private set

    /**
     * 举报的帖子
     */
    private var article: CircleArticle? = null


    /**
     * 获取举报类型Trigger
     */
    private val reportTypesTrigger = MutableLiveData<ContentType>()

    /**
     * 获取被举报的类型的liveData
     */
    val reportTypesLiveData: LiveData<Result<List<ReportType>>> =
        reportTypesTrigger.switchMap { buildReportTypesLiveData(it) }

    /**
     * 刷新获取举报类型
     */
    fun refreshReportTypes() {
        // When no content has been selected yet, this does nothing and no fetch starts. Setting
        // the same type again still builds a new source, and that source is served from the cache.
        contentType?.let {
            // `value =` is `setValue`, so it must be called on the main thread.
            reportTypesTrigger.value = it
        }
    }

    /** The report list's name for [refreshReportTypes]. */
    fun loadReportTypes() = refreshReportTypes()

    /** The report list's name for [reportTypesLiveData]. */
    fun getReportTypes(): LiveData<Result<List<ReportType>>> = reportTypesLiveData

    /**
     * 举报类型缓存
     */
    private var reportTypeCache = mutableMapOf<Int, MutableList<ReportType>>()

    /**
     * 举报类型缓存填充锁
     */
    private val reportTypeCacheLock = Mutex()

    /**
     * 请求获取举报类型
     */
    private fun buildReportTypesLiveData(type: ContentType): LiveData<Result<List<ReportType>>> =
        liveData(Dispatchers.IO) {
            // A `liveData` block runs only while the mapped LiveData has an active observer, so
            // nothing is fetched until a screen observes it.
            emit(Result.Loading)
            emit(fetchReportTypesFromNet(type))
        }

    private suspend fun fetchReportTypesFromNet(type: ContentType): Result<List<ReportType>> {
        // `withLock` is inline, so the `return result` below leaves the whole function, and the
        // mutex is still released. A non-success result leaves the cache empty, so the next call
        // asks the repository again. The lock keeps two concurrent refreshes from filling the map
        // twice.
        reportTypeCacheLock.withLock { if (reportTypeCache.isEmpty()) {
            when (val result = commonRepository.getReportTypes()) {
                is Result.Success -> {
                    result.data.forEach {
                        // Groups the flat list by `typeId`. For example, items with type ids 1, 1
                        // and 3 give `{1: [a, b], 3: [c]}`. A type id of 2 then finds no group and
                        // fails below.
                        reportTypeCache.getOrPut(it.typeId) { mutableListOf() }.add(it)
                    }
                }

                else -> return result
            }
        } }

        // The lookup uses the type handed to the builder. A typeId with no cached group gives the
        // "Unknown content type!" failure.
        return reportTypeCache[type.typeId]?.let {
            Result.Success(it)
        } ?: Result.Failure(Exception("Unknown content type!"))
    }

    /**
     * 评论事件
     */
    private val commentEvent = MutableLiveData<OneShotEvent<CommentDTO>>()

    /**
     * 被监听的评论事件
     */
    val commentEventLiveData: LiveData<OneShotEvent<CommentDTO>> = commentEvent

    /**
     * 隐藏评论
     */
    private val hideCommentTrigger = MutableLiveData<CommentDTO>()

    /**
     * 隐藏评论数据
     */
    val hideCommentLiveData: LiveData<Result<Pair<Boolean, CommentDTO>>> =
        hideCommentTrigger.switchMap { buildHideCommentLiveData(it) }

    /**
     * 隐藏评论
     */
    private fun buildHideCommentLiveData(dto: CommentDTO) =
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            // The Boolean from the repository is paired with the same DTO, so observers know which
            // comment the result belongs to.
            when (val result = commonRepository.hideComment(dto.articleId, dto.id)) {
                is Result.Success -> {
                    emit(Result.Success(result.data to dto))
                }

                is Result.Failure -> {
                    emit(Result.Failure(result.exception))
                }

                else -> {
                    // Any result that is neither success nor failure, such as Loading, reaches
                    // observers as a failure with no message.
                    emit(Result.Failure(Exception()))
                }
            }
        }

    fun requestHideComment(comment: CommentDTO) {
        hideCommentTrigger.value = comment
    }

    /**
     * 屏蔽操作结果
     */
    private val blockContentResult = MutableLiveData<Result<Boolean>?>(null)
    /**
     * Starts as null, which lets observers tell "no block attempted yet" apart from a result.
     */
    val blockContentLiveData: LiveData<Result<Boolean>?> = blockContentResult

    /**
     * 提交举报
     */
    private val submitReasonTrigger = MutableLiveData<String>()

    /**
     * 提交举报
     */
    val submitResultLiveData: LiveData<OneShotEvent<Result<Boolean>>> =
        submitReasonTrigger.switchMap { buildSubmitResultLiveData(it) }

    /**
     * 提交举报
     */
    private fun buildSubmitResultLiveData(reason: String) =
        liveData<OneShotEvent<Result<Boolean>>>(Dispatchers.IO) {
            // These three values are read when the block runs, not when `submitReport` was called.
            val feedbackTypeId = contentType?.typeId
            // This is only the value the `switchMap` result currently holds. That value is updated
            // only while `reportTypeLiveData` is observed, so the picked reason must be observed
            // for the submit to go through.
            val feedbackChildTypeId = reportTypeLiveData.value
            val reportContentId = targetId
            if (feedbackTypeId == null || feedbackChildTypeId == null || reportContentId == null)
                // If any input is missing, no request is sent and observers get this one failure
                // event without a Loading event.
                emit(OneShotEvent(Result.Failure(ApiException(message = "There may be parameters that are null"))))
            else {
                emit(OneShotEvent(Result.Loading))
                val result = commonRepository.submitReport(
                    type = feedbackTypeId,
                    reportContentId = reportContentId,
                    subType = feedbackChildTypeId.id,
                    content = reason
                )
                emit(OneShotEvent(result))
            }
        }


    /**
     * 选中的举报类型
     */
    private val reportTypeTrigger = MutableLiveData<ReportType?>()
    val reportTypeLiveData: LiveData<ReportType?> =
        reportTypeTrigger.switchMap { buildReportTypeLiveData(it) }

    /**
     * 选中的举报类型
     */
    private fun buildReportTypeLiveData(reportType: ReportType?) =
        liveData {
            // Wraps the picked type, or null after `clearReportType`, so it flows through a
            // LiveData that the submit block can read.
            emit(reportType)
        }


    /**
     * AI辅助参考文档
     */
    private val aiAssistIdsTrigger = MutableLiveData<List<Long>>()

    /**
     * AI辅助参考文档
     */
    val aiAssistReferencesLiveData: LiveData<Result<List<CommentAiAssistReferenceDTO>>> =
        aiAssistIdsTrigger.switchMap { buildAiAssistReferencesLiveData(it) }


    /**
     * AI辅助参考文档
     */
    private fun buildAiAssistReferencesLiveData(list: List<Long>) =
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            emit(commonRepository.getAiAssistReferences(list))
        }


    /**
     * 翻译
     */
    private val translateTrigger = MutableLiveData<CommentDTO>()

    /**
     * 翻译结果
     */
    val translateLiveData: LiveData<Pair<CommentDTO, Result<TranslateData>>> =
        translateTrigger.switchMap { buildTranslateLiveData(it) }

    /**
     * 翻译
     */
    private fun buildTranslateLiveData(dto: CommentDTO) =
        liveData(Dispatchers.IO) {
            // The `?.` chain makes a missing comment state count as "no cached translation", so
            // the network path runs.
            if (dto.commentState?.cachedTranslation.isNullOrEmpty()) {
                dto.commentState?.onTranslateStart()
                emit(dto to Result.Loading)
                val result = commonRepository.getTranslateDataForComment(dto.articleId, dto.id)
                if (result is Result.Success) {
                    dto.commentState?.onTranslateFinished()
                    // Only the success path pushes new text into the comment state; a failure just
                    // marks the state as failed.
                    dto.commentState?.showTranslation(result.data.text, result.data.language)
                } else {
                    dto.commentState?.onTranslateFailed()
                }
                emit(dto to result)
            } else {
                // With a cached translation, no request is made. Observers still see Loading and
                // then a success, but that success carries null text and null language.
                dto.commentState?.onTranslateStart()
                emit(dto to Result.Loading)
                dto.commentState?.onTranslateFinished()
                emit(dto to Result.Success(TranslateData(null, null)))
            }
        }

    /**
     * 翻译还原
     */
    private val restoreOriginTrigger = MutableLiveData<CommentDTO>()

    /**
     * 翻译还原结果
     */
    val restoreOriginLiveData: LiveData<Pair<CommentDTO, Result<Any>>> =
        restoreOriginTrigger.switchMap { buildRestoreOriginLiveData(it) }

    /**
     * 翻译还原
     */
    private fun buildRestoreOriginLiveData(dto: CommentDTO) =
        liveData<Pair<CommentDTO, Result<Any>>>(Dispatchers.IO) {
            emit(dto to Result.Loading)
            // Restoring is local only. It calls the comment state and always ends with a success
            // whose payload is the string "Success".
            dto.commentState?.onRestoreSuccess()
            emit(dto to Result.Success("Success"))
        }


    /**
     * AI辅助反馈
     */
    private val aiAssistFeedbackTrigger = MutableLiveData<Pair<CommentDTO, Int>>()

    /**
     * AI辅助反馈结果
     */
    val aiAssistFeedbackLiveData: LiveData<Pair<Result<Boolean>, CommentDTO>> =
        aiAssistFeedbackTrigger.switchMap { buildAiAssistFeedbackLiveData(it) }

    /**
     * AI辅助反馈
     */
    private fun buildAiAssistFeedbackLiveData(pair: Pair<CommentDTO, Int>) =
        liveData(Dispatchers.IO) {
            emit(Result.Loading to pair.first)
            val result = commonRepository.aiAssistFeedback(pair.first.id, pair.second)
            if (result is Result.Success) {
                // Only a successful call records the choice on the comment, stored as the string
                // "1" or "2" from `requestAiAssistFeedback`. If there is no AI info, nothing is
                // recorded.
                pair.first.aigcInfo?.feedbackType = pair.second.toString()
            }
            emit(result to pair.first)
        }

    /**
     * One event is posted for each selection. `OneShotEvent` wraps `Unit`, so observers learn only
     * that a selection happened and must read `contentType` and `targetId` for the details.
     */
    val contentSelectedEvent = MutableLiveData<OneShotEvent<Unit>>()

    fun selectUser(userId: Long) {
        contentType = ContentType.User
        targetId = userId
        // `contentType` and `targetId` are assigned before posting, so an observer that handles
        // the event sees both values. `postValue` lets these methods run on any thread.
        contentSelectedEvent.postValue(OneShotEvent(Unit))
    }

    fun selectArticle(articleId: Long) {
        contentType = ContentType.Article
        targetId = articleId
        contentSelectedEvent.postValue(OneShotEvent(Unit))
    }

    fun selectComment(comment: CommentDTO) {
        targetId = comment.id
        // A top-level comment is reported as `Comment`, and any nested one as `Reply`.
        contentType = if (comment.isTopLevel) ContentType.Comment else ContentType.Reply
        contentSelectedEvent.postValue(OneShotEvent(Unit))
    }

    fun selectChatMessage(id: Long){
        contentType = ContentType.ChatMessage
        targetId = id
        contentSelectedEvent.postValue(OneShotEvent(Unit))
    }

    /** The chat screen's name for [selectChatMessage]. */
    fun setMsgId(id: Long) = selectChatMessage(id)

    /** The chat screen's name for [contentSelectedEvent]: a content was picked for a report. */
    val reportResultLiveData: LiveData<OneShotEvent<Unit>> get() = contentSelectedEvent

    val removeArticleResult = MutableLiveData<Result<RemoveArticleData>>()

    fun removeArticle(articleId: Long, groupId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The repository takes the group id first, which is the reverse of this method's
                // parameter order.
                val response = commonRepository.removeArticle(groupId, articleId)
                // `== true` accepts only a true response. A false or null response becomes the
                // "response data is null" failure.
                val result: Result<RemoveArticleData> = if (response == true) {
                    Result.Success(RemoveArticleData(ContentType.Article, response, groupId))
                } else {
                    Result.Failure(Exception("response data is null"))
                }
                removeArticleResult.postValue(result)
            } catch (exception: Exception) {
                // Exceptions thrown by the repository call are turned into a failure result
                // instead of ending the coroutine.
                removeArticleResult.postValue(Result.Failure(exception))
            }
        }
    }

    /**
     * Starts as null. Because this is a `StateFlow`, a value equal to the current one does not
     * notify collectors again.
     */
    val blockActionFlow = MutableStateFlow<Any?>(null)
    fun onBlockClick(content: Any) {
        viewModelScope.launch(Dispatchers.IO) {
            blockActionFlow.emit(content)
        }
    }


    /**
     * 设置选中的举报类型
     */
    fun logReportType(data: ReportType?) {
        // `setValue` here requires the main thread. The selection is stored before logging, so
        // analytics never delays it.
        reportTypeTrigger.setValue(data)
        // Analytics is skipped for user reports. Article reports log the thread event, and all
        // other types log the post event plus `post_id` set to `targetId`.
        if (contentType != ContentType.User) {
            val isArticleType = contentType == ContentType.Article
            val params = article.toLogParams().apply {
                // The `type` parameter carries the reason's name, or null when the selection is
                // cleared.
                add("type" to data?.name)
            }
            if (isArticleType) {
                Analytics.logEvent("logEventThreadReportReason", *params.toTypedArray())
            } else {
                Analytics.logEvent(
                    "logEventPostReportReason",
                    *params.apply { add("post_id" to targetId) }
                        .toTypedArray()
                )
            }
        }
    }

    /** Forgets the reason picked in an earlier report panel, so that a new panel sends only what is picked in it. */
    fun clearReportType() {
        reportTypeTrigger.value = null
    }

    /**
     * 提交举报
     */
    fun submitReport(reason: String) {
        // Starting the submit LiveData comes first, and the analytics below do not affect the
        // request. Here the logged `type` is the free-text reason, not the picked report type.
        submitReasonTrigger.setValue(reason)
        if (contentType != ContentType.User) {
            val isArticleType = contentType == ContentType.Article
            val params = article.toLogParams().apply {
                add("type" to reason)
            }
            if (isArticleType) {
                Analytics.logEvent("logEventThreadReportSubmit", *params.toTypedArray())
            } else {
                Analytics.logEvent(
                    "logEventPostReportSubmit",
                    *params.apply { add("post_id" to targetId) }
                        .toTypedArray()
                )
            }
        }
    }

    fun stickyComment(
        articleId: Long,
        commentId: Long,
        isStick: Boolean
    ): LiveData<Result<Boolean>> {
        // Each call makes its own LiveData, so the caller must observe the return value to see the
        // outcome.
        val stickyPostCnt = MutableLiveData<Result<Boolean>>()
        viewModelScope.launch(Dispatchers.IO) {
            if (!NetworkUtil.isConnected()) {
                // When offline, the caller gets `Result.Idle` and the repository is not called.
                stickyPostCnt.postValue(Result.Idle)
                return@launch
            }
            if (isStick) {
                val result = commonRepository.stickComment(articleId, commentId)
                stickyPostCnt.postValue(result)
            } else {
                val result = commonRepository.unstickComment(articleId, commentId)
                stickyPostCnt.postValue(result)
            }
        }
        return stickyPostCnt
    }

    /**
     * The `contentType` parameter here is an Int and hides the property of the same name inside
     * this method.
     */
    fun featureComment(
        articleId: Long,
        commentId: Long,
        parentCid: Long?,
        contentType: Int,
        isFeatured: Boolean
    ): LiveData<Result<Boolean>> {
        val featurePostCnt = MutableLiveData<Result<Boolean>>()
        viewModelScope.launch(Dispatchers.IO) {
            if (!NetworkUtil.isConnected()) {
                featurePostCnt.postValue(Result.Idle)
                return@launch
            }
            if (isFeatured) {
                val result = commonRepository.featureComment(articleId, commentId, parentCid, contentType)
                featurePostCnt.postValue(result)
            } else {
                val result = commonRepository.unfeatureComment(articleId, commentId, parentCid, contentType)
                featurePostCnt.postValue(result)
            }
        }
        return featurePostCnt
    }

    fun requestAiAssistFeedback(comment: CommentDTO, yes: Boolean) {
        // Maps yes to 1 and no to 2. The feedback block sends this number and, on success, stores
        // it on the comment.
        aiAssistFeedbackTrigger.setValue(comment to if (yes) 1 else 2)
    }

    fun requestRestoreOrigin(comment: CommentDTO) {
        restoreOriginTrigger.setValue(comment)
    }

    fun requestTranslate(comment: CommentDTO) {
        // `setValue`: call on the main thread. Every call starts a new translate block, even for
        // the same comment.
        translateTrigger.setValue(comment)
    }

    fun requestAiAssistReferences(ids: List<Long>) {
        aiAssistIdsTrigger.setValue(ids)
    }

    fun emitCommentEvent(comment: CommentDTO) {
        // `postValue` lets any thread post this. Two posts close together can merge, so observers
        // may see only the last one.
        commentEvent.postValue(OneShotEvent(comment))
    }

    /**
     * 屏蔽内容，文章类型传1，其他类型传2
     */
    fun blockContent(blockBody: BlockBody) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the article type id becomes 1, and every other type id, users included, becomes
            // 2. `copy` keeps the other fields of the body.
            val newBody =
                blockBody.copy(type = if (blockBody.type == ContentType.Article.typeId) 1 else 2)

            blockContentResult.postValue(commonRepository.blockContent(newBody))
        }
    }

    fun verifyComment(
        articleId: Long,
        commentId: Long,
        isVerified: Boolean
    ): LiveData<Result<Boolean>> {
        // Like sticky and feature, this returns a new LiveData for each call and posts
        // `Result.Idle` when there is no network.
        val verifyPostCnt = MutableLiveData<Result<Boolean>>()
        viewModelScope.launch(Dispatchers.IO) {
            if (!NetworkUtil.isConnected()) {
                verifyPostCnt.postValue(Result.Idle)
                return@launch
            }
            if (isVerified) {
                val result = commonRepository.verifyComment(articleId, commentId)
                verifyPostCnt.postValue(result)
            } else {
                val result = commonRepository.unverifyComment(articleId, commentId)
                verifyPostCnt.postValue(result)
            }
        }
        return verifyPostCnt
    }
}
