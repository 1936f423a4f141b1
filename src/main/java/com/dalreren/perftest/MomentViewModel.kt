/*
 * Moment-specific publish view model: it loads thread items through MomentDataLoader, stores the
 * loaded body, and in favorite mode lifts the first row's attachment uris into attachmentState
 * before swapping that row for an empty image item. Publishing creates a moment through
 * publishMoment, while postThread updates one through updateMoment.
 */
package com.dalreren.perftest

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.model.entity.ThreadLoadType

class MomentViewModel(
    savedStateHandle: SavedStateHandle,
    articleDao: ThreadDao,
    publisherRepository: PublisherRepository,
    circleJoinedListRepository: CircleJoinedListRepository
) : PublishArticleViewModel(articleDao, publisherRepository, circleJoinedListRepository) {

    private val threadLoadParams: ThreadLoadParams? = savedStateHandle["key_article_transfer_params"]

    /**
     * Null until a uri is collected; first is true for uris taken from an image model and false
     * for a single attachment's uri.
     */
    var attachmentState: Pair<Boolean, List<Uri>>? = null

    override suspend fun loadThreadItems(
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback
    ): List<ArticleItem> {
        val helper: PublisherLoadDataHelper =
            MomentDataLoader(dao)
        // load returns the item list first and the body second; the body is stored before
        // attachments are collected.
        val res = helper.load(dao, threadLoadType, publishExtendCallback)
        updateCurrentBody(res.second)
        val articleItems = res.first
        collectAttachments(articleItems)
        return articleItems
    }

    // Remembers the first item's attachment uris, then appends an empty image item.
    private fun collectAttachments(tempList: MutableList<ArticleItem>) {
        // Outside favorite mode the list is returned untouched.
        if (isFavoriteType) {
            val listItem = tempList.firstOrNull()?.content
            if (listItem is ArticleImageModel) {
                val firstItem = listItem.attachmentModels
                if (firstItem.isNotEmpty()) {
                    val attachments = firstItem.map {
                        it.localInfo.uri
                    }
                    attachmentState = true to attachments
                }
            } else if (listItem is AttachmentListItem) {
                val model = listItem.attachment?.localInfo?.uri
                if (model != null) attachmentState = (false to listOf(model))
            }
            // The media row, once read, gives way to the grid: a moment's rows are its circle, text and media (E2, O9).
            if (listItem is ArticleImageModel || listItem is AttachmentListItem) tempList.removeAt(0)
            tempList.add(ArticleItemFactory.create(ArticleImageModel.create()))
        }
    }

    override suspend fun publishArticle(postParams: PostParams): Result<String> {
        return publisherRepository.publishMoment(postParams)
    }

    override suspend fun postThread(postParams: PostParams): Result<String> {
        return publisherRepository.updateMoment(postParams)
    }

}
