/*
 * Builds a publish flow's item list for each thread load mode by overriding
 * PublisherLoadDataHelper hooks: new thread params, drafts, edits of an existing article, shares,
 * prefill content and wallpaper shares. Most paths build items and dispatch a PublishEvent.Update
 * with their topics before returning the list. The list then goes through the base-class item
 * passes. Every method force-unwraps loadType, so a null loadType throws NullPointerException when
 * that line is reached.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.ThreadLoadParamsRouter
import com.oplus.community.model.entity.ThreadLoadType
import java.io.IOException

class MomentDataLoader(private val dao: ThreadDao) : PublisherLoadDataHelper() {
    override suspend fun generateItemListForThreadParams(
        loadType: ThreadLoadType?,
        callback: PublishExtendCallback
    ): MutableList<BaseCommentItem> {
        val threadParams = loadType!!.params
        // The builder returns a pair: the item list first and the topics second.
        val itemData = ThreadItemBuilder.build(threadParams)
        callback.dispatchEvent(PublishEvent.Update(topics = itemData.second))

        return itemData.first.apply {
            // The new-thread and edit paths pass isModifyFlag = true, while the draft and prefill
            // paths use the default.
            modifyItemPropertyForList(isModifyFlag = true)
        }
    }

    override suspend fun generateItemListForDraftList(
        loadType: ThreadLoadType?,
        callback: PublishExtendCallback
    ): MutableList<BaseCommentItem>? {
        // getOrThrow rethrows a failed load, and a null result falls back to the base
        // generateItemList with the dao.
        val draftDto = callback.loadDraftDetail()?.getOrThrow() ?: return generateItemList(
            dao,
            loadType,
            callback
        )

        val params = loadType!!.params
        draftInfo = DraftDtoMapper.toInfo(draftDto)

        // This is a nested pair: first is the thread id written back into params, and second holds
        // the items and their topics.
        val draftData = DraftDtoMapper.toItems(draftDto)
        params.threadId = draftData.first
        callback.dispatchEvent(PublishEvent.Update(topics = draftData.second.second))

        return draftData.second.first.apply {
            publishItems(this, callback)
            modifyItemPropertyForList()
        }
    }

    override suspend fun generateItemListForJsThreadEdit(
        loadType: ThreadLoadType?,
        callback: PublishExtendCallback
    ): MutableList<BaseCommentItem>? {
        // As with drafts, getOrThrow propagates a failure, while a null detail takes the local
        // path below.
        val threadDetailDTO = callback.loadArticleDetail()?.getOrThrow()

        val params =
            loadType!!.params

        // without an article, reset the edit version and fall back to the local loading
        if (threadDetailDTO == null) {
            loadType.params.editVersion = -1L
            return generateItemListFromLocal(dao, loadType, callback)
        }

        // The article detail is merged into params with an empty description and drafts disabled,
        // before items are built from those params.
        ThreadLoadParamsRouter.apply(
            params = params,
            threadDetailDTO = threadDetailDTO,
            postInfoDescription = "",
            isDraftEnable = false
        )

        val itemData = ThreadItemBuilder.build(params)
        callback.dispatchEvent(PublishEvent.Update(topics = itemData.second))

        return itemData.first.apply {
            modifyItemPropertyForList(isModifyFlag = true)
        }
    }

    override suspend fun generateItemListForShare(
        dao: ThreadDao,
        loadType: ThreadLoadType?,
        callback: PublishExtendCallback
    ) = ShareItemBuilder.build(
        null,
        loadType!!.params.shares
    )

    override suspend fun generateItemListForPrefill(
        loadType: ThreadLoadType?,
        callback: PublishExtendCallback
    ): MutableList<BaseCommentItem>? {
        val prefill = callback.loadPrefillContent()?.getOrThrow()
        // Unlike the draft and edit paths, a missing prefill has no fallback and fails with
        // IOException.
        if (prefill == null) throw IOException("Query prefill error.")

        val prefillData = prefill.toPostPrefillItems()
        callback.dispatchEvent(PublishEvent.Update(topics = prefillData.second))

        return prefillData.first.apply {
            publishItems(this, callback)
            modifyItemPropertyForList()
        }
    }

    override suspend fun generateItemListForWallpaper(
        dao: ThreadDao,
        loadType: ThreadLoadType?,
        callback: PublishExtendCallback
    ): MutableList<BaseCommentItem> {
        callback.dispatchEvent(PublishEvent.Update(topics = loadType!!.params.topics))

        // Only shares whose isSelected() is exactly true are kept, and a null shares list stays
        // null.
        val articleList =
            loadType.params.shares
                ?.filter { it.isSelected() == true }
        val circleInfoDTO = loadType.params.circleInfo

        return ShareItemBuilder.build(circleInfoDTO, articleList).apply {
            publishItems(this, callback)
        }
    }
}
