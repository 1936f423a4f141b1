/*
 * Builds the editor's initial list of BaseCommentItem for a poll thread from one of several
 * sources: nothing at all, an article loaded for editing, a saved draft, or the load params. Each
 * loading path unwraps a Result from the callback and rethrows its exception on error. It then
 * builds items and topics, sends topics and cover to the callback through updateExtendInfo, and
 * sets the edit and anonymous flags with modifyItemPropertyForList. When the article or draft is
 * missing, the work passes to the dao-based builders.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.ThreadLoadParamsRouter
import com.oplus.community.model.entity.ThreadLoadType
import com.oplus.community.publisher.ui.entry.ThreadsCoverInfo

internal class PublisherLoadPollDataHelper(private val dao: ThreadDao) : PublisherLoadDataHelper() {

    /**
     * A poll publisher starts with no items, and the load type and callback are ignored.
     */
    override suspend fun emptyItemList(
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback
    ): MutableList<BaseCommentItem> {
        return mutableListOf()
    }

    /**
     * Generates the item list for editing a thread; falls back to [generateItemListFromDao]
     * when no article is available.
     */
    override suspend fun generateItemListForJsThreadEdit(
        threadLoadType: ThreadLoadType?,
        publishExtendCallback: PublishExtendCallback,
    ): MutableList<BaseCommentItem> {
        // Throws NullPointerException for a null load type; after this line the compiler treats it
        // as non-null.
        threadLoadType!!
        return publishExtendCallback.loadArticle().let {
            val params = threadLoadType.params
            if (it != null) {
                // An error rethrows its exception and any other non-success Result throws
                // NoSuchElementException, so only a success reaches the null check. A null result
                // or a null article falls through to the dao path.
                val article = when (it) {
                    is Result.Success -> it.data
                    is Result.Error -> throw it.exception
                    else -> throw NoSuchElementException("Not success.")
                }
                if (article != null) {
                    // The article is copied into params before buildItemList reads them. The
                    // returned pair holds the item list and the topic list.
                    ThreadLoadParamsRouter.applyArticle(params, article, "", false)
                    val (first, second) = ThreadItemListBuilder.buildItemList(params)
                    publishExtendCallback.updateExtendInfo(PublishExtendInfo.create(topicList = second))
                    modifyItemPropertyForList(
                        isEditInputText = true,
                        isEditInputTextClick = true,
                        isAnonymousButtonEnable = params.isAnonymousEnabled,
                        first = first,
                    )
                    // Leaves the let block with the built items, which become the function's
                    // return value.
                    return@let first
                }
            }
            val dao = dao
            // Sets threadId to -1L on the params object held by threadLoadType before the dao
            // fallback runs, so the caller's params change too.
            threadLoadType.params.threadId = -1L
            return generateItemListFromDao(dao, threadLoadType, publishExtendCallback)
        }
    }

    /**
     * Generates the item list from a saved draft; falls back to [generateItemListForCircleUpdate]
     * when no draft is available.
     */
    override suspend fun generateItemListForDraftList(
        threadLoadType: ThreadLoadType?,
        publishExtendCallback: PublishExtendCallback,
    ): MutableList<BaseCommentItem> {
        threadLoadType!!
        var itemList: MutableList<BaseCommentItem>? = null
        val resource = publishExtendCallback.loadDraftDetail()
        if (resource != null) {
            val draftDetailDTO = when (resource) {
                is Result.Success -> resource.data
                is Result.Error -> throw resource.exception
                else -> throw NoSuchElementException("Not success.")
            }
            if (draftDetailDTO != null) {
                val params = threadLoadType.params
                // parseDraftContent yields the draft id plus a pair of item list and topics. The
                // id is written into params, and topics and cover reach the callback before the
                // items are prepared.
                setDraftInfo(toDraftInfo(draftDetailDTO))
                val (draftId, second) = parseDraftContent(draftDetailDTO)
                params.draftId = draftId
                publishExtendCallback.updateExtendInfo(
                    PublishExtendInfo.create(
                        topicList = second.second,
                        coverInfo = ThreadsCoverInfo.from(draftDetailDTO.cover),
                    ),
                )
                val first = second.first
                prepareItemList(first, publishExtendCallback)
                itemList = first
                // Unlike the article and params paths, this one always enables the anonymous
                // button and leaves isEditInputText at its default.
                modifyItemPropertyForList(
                    isEditInputTextClick = true,
                    isAnonymousButtonEnable = true,
                    first = first,
                )
            }
        }
        // itemList stays null when the draft result or its data is null, and the list is then
        // built by generateItemList from the dao.
        return itemList ?: generateItemList(
            dao,
            threadLoadType,
            publishExtendCallback,
        )
    }

    override suspend fun generateItemListFromParams(
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback,
    ): MutableList<BaseCommentItem> {
        // Builds directly from the params already in the load type, without loading anything
        // through the callback.
        val params = threadLoadType.params
        val (first, second) = ThreadItemListBuilder.buildItemList(params)
        publishExtendCallback.updateExtendInfo(
            PublishExtendInfo.create(
                topicList = second,
                coverInfo = ThreadsCoverInfo.from(params.cover),
            ),
        )
        modifyItemPropertyForList(
            isEditInputText = true,
            isEditInputTextClick = true,
            isAnonymousButtonEnable = params.isAnonymousEnabled,
            first = first,
        )
        return first
    }
}
