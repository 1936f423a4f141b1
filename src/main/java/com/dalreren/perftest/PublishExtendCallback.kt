package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.publisher.ui.entry.DraftDetailDTO
import com.oplus.community.publisher.ui.entry.PrefillContent

/**
 * What the publisher's item loaders ask of the view model while they build the editor's rows:
 * the thread, draft, template and circle to start from, and where to hand the topics and cover.
 */
interface PublishExtendCallback {

    /** The topics and cover of what was loaded. */
    fun onThreadInfoSetLoaded(threadInfoSet: ThreadInfoSet?)

    suspend fun queryPrefillContent(): Result<PrefillContent>

    suspend fun handleDraftResult(): Result<DraftDetailDTO>

    /** The circle as the server knows it now, or null. */
    suspend fun getCircleInfo(circleInfoDTO: CircleInfoDTO?): CircleInfoDTO?

    /** The thread being edited, or null for a new one. */
    suspend fun loadArticle(): Result<CircleArticle>?

    /** Same as [getCircleInfo]. */
    suspend fun queryCircleInfo(circleInfoDTO: CircleInfoDTO?): CircleInfoDTO? = getCircleInfo(circleInfoDTO)

    /** [onThreadInfoSetLoaded] in the item loaders' forms. */
    fun updateExtendInfo(info: PublishExtendInfo) = onThreadInfoSetLoaded(ThreadInfoSet(info.topicList, info.coverInfo))

    fun updateLoadMoreInfo(result: ThreadLoadResult) = onThreadInfoSetLoaded(ThreadInfoSet(result.topicList))

    fun dispatchEvent(event: PublishEvent) = when (event) {
        is PublishEvent.Update -> onThreadInfoSetLoaded(ThreadInfoSet(event.topics))
    }

    /** [handleDraftResult], [loadArticle] and [queryPrefillContent] in the loaders' forms. */
    suspend fun loadDraftDetail(): Result<DraftDetailDTO>? = handleDraftResult()

    suspend fun loadArticleDetail(): Result<CircleArticle>? = loadArticle()

    suspend fun loadPrefillContent(): Result<PrefillContent>? = queryPrefillContent()
}
