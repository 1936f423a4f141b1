package com.dalreren.perftest

import com.oplus.community.model.entity.ThreadLoadParams

/**
 * Where the publisher's rows start from: the user's draft kept on the device when it is to be
 * restored, or the empty rows of a new thread.
 */
object ThreadLoadRepository {

    suspend fun loadThread(dao: ThreadDao, request: QueryDraftParams): ThreadLoadResult {
        val draft = if (request.isLoadLocalDraft) dao.getDraft(request.userId, request.articleType) else null
        if (draft == null) {
            return ThreadLoadResult.create(ThreadItemBuilder.rows(request.articleType, null, null, null, null))
        }
        val (_, rowsAndTopics) = DraftDtoMapper.toItems(DraftDtoMapper.fromLocal(draft))
        return ThreadLoadResult.create(rowsAndTopics.first, rowsAndTopics.second)
    }

    /** The user's draft of [params]' kind kept on the device. */
    suspend fun loadDraft(dao: ThreadDao, params: ThreadLoadParams): ThreadLoadResult {
        val userId = AppComponent.instance.service.currentUser?.id ?: -1
        return loadThread(dao, QueryDraftParams(userId, params.articleType, params.contentHint.orEmpty(), true))
    }
}
