package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.ThreadLoadParams

/**
 * The publisher's rows for a thread: its circle, its title (articles and polls), its text and its
 * media, in that order.
 */
object ThreadItemBuilder {

    fun rows(
        articleType: Int,
        circleInfo: CircleInfoDTO?,
        title: String?,
        content: String?,
        attachments: List<AttachmentInfoDTO>?,
    ): MutableList<BaseCommentItem> {
        val items = ArrayList<BaseCommentItem>()
        ItemBuilder.addCircleInfo(circleInfo, items)
        if (articleType != ThreadLoadParams.TYPE_MOMENT) {
            items.add(ArticleItemFactory.newArticleItem(TitleItem.create(title)))
        }
        ItemBuilder.addText(articleType, AttachmentMapper.parseText(content), items)
        ItemBuilder.addAttachments(articleType, attachments, items)
        // A moment's media row is there from the start: its picture grid, empty until pictures are picked.
        if (articleType == ThreadLoadParams.TYPE_MOMENT && attachments.isNullOrEmpty()) items.add(ArticleItemFactory.newArticleItem(ArticleImageModel.create()))
        if (articleType == ThreadLoadParams.TYPE_POLL) {
            // A new poll starts with two empty options (A, B), the add-option row and its duration.
            listOf("A", "B").forEachIndexed { index, label -> items.add(ArticleItemFactory.newArticleItem(ChoiceItem.create(label, null, index))) }
            items.add(ArticleItemFactory.newArticleItem(PollAddItem.create()))
            items.add(ArticleItemFactory.newArticleItem(TimerContent.create()))
        }
        return items
    }

    /** The rows of the thread [params] open (the edited thread's, or empty ones) and its topics. */
    fun build(params: ThreadLoadParams): Pair<MutableList<BaseCommentItem>, List<TopicItem>?> {
        val article = params.article
        val items = rows(params.articleType, params.circleInfo ?: article?.circle, article?.title, article?.content, article?.attachmentList)
        return items to (params.topicList ?: article?.topicItems)
    }

    /** Same as [build]. */
    fun buildItemList(params: ThreadLoadParams) = build(params)
}

/** The poll loader's name for [ThreadItemBuilder]. */
typealias ThreadItemListBuilder = ThreadItemBuilder
