package com.dalreren.perftest

import android.content.Context
import com.oplus.community.circle.R
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.PollOption

/**
 * Makes the article page's rows from a [CircleArticle]: its title, its body as the rich-text
 * engine reads the HTML (text, images and motion photos, the site's videos, linked YouTube videos,
 * the hidden part's mark), a moment's images, its topics, the circle it was posted in and its
 * counts. A deleted article is one row saying so.
 */
object CircleArticleItemFactory {

    /** A row of the article page: [content] shown with [layoutId], for [article]. */
    class ArticleRow(content: ItemContent, private val layoutId: Int, private val article: CircleArticle?) : BaseCommentItem(content) {
        override fun getLayoutRes(): Int = layoutId
        override fun getArticle(): CircleArticle? = article
    }

    fun createItems(context: Context, article: CircleArticle, actionMethod: ArticleActionMethod?): List<BaseCommentItem> {
        if (article.isStatusDeleted) return listOf(ArticleRow(ArticleCountsItem(article), R.layout.layout_delete_article_item, article))
        val rows = mutableListOf<BaseCommentItem>()
        // The author, with follow and unfollow (the thread menu's follow taps these).
        rows += ArticleRow(ArticleCountsItem(article), R.layout.article_item_header, article)
        article.contentTitle?.takeIf { it.isNotBlank() }?.let {
            rows += ArticleRow(TitleItem(it, editable = false), R.layout.article_item_title, article)
        }
        val attachments = article.attachmentList?.map { AttachmentUiModel.fromAttachment(it) }
        // A mention opens the member's profile.
        val openUser = object : UserIdCallback {
            override fun onUserId(userId: Long) = context.openUserHomepageWithLog(userId, "article", "mention")
        }
        val body = ArticleRichTextFormatter.buildThreadItems(
            article.type, true, article.displayContent.orEmpty(), attachments, true, openUser,
        )
        body.mapNotNullTo(rows) { bodyRow(it, article) }
        // A moment's images are its attachments, not in its text.
        if (article.type != TextItem.THREAD_TYPE_ARTICLE) {
            attachments.orEmpty().filter { it.attachmentInfo?.isVideo() != true }
                .mapNotNullTo(rows) { bodyRow(ImageAttachmentItem(it, null, editable = false), article) }
        }
        // A poll's options, each voted by a tap until the reader voted or the poll ended.
        article.displayPollOptions?.takeIf { article.isTypeFour }?.let { options ->
            val state = PollState(UserSession.isCurrentUser(article.author?.id), article.remainingTime,
                article.voted == 1, article.totalVotes, options, article.attachmentList)
            rows += ArticleRow(PollContent(state), PollOptionHeaderViewHolder.layoutRes, article)
            options.mapTo(rows) { ArticleRow(PollOptionContent(state, it), R.layout.poll_option_layout, article) }
            rows += ItemCard.create(PollContent(state))
        }
        if (!article.topicItems.isNullOrEmpty()) rows += TopicLabelsItem.create(ArticleTopicLabels(article))
        if (article.circle != null) rows += ArticleRow(ArticleCountsItem(article), R.layout.article_item_circle_entrance, article)
        rows += ArticleRow(ArticleCountsItem(article), R.layout.article_item_extend_info, article)
        return rows
    }

    private fun bodyRow(item: ItemContent, article: CircleArticle): BaseCommentItem? = when (item) {
        is TextItem -> ArticleTextItem.create(item)
        is EmptyTextItem -> HiddenContentItem.create(item)
        is ImageAttachmentItem -> ArticleRow(item, if (item.attachment?.attachmentInfo?.isLivePhoto() == true) MOTION_PHOTO else R.layout.article_item_image, article)
        is AttachmentListItem -> ArticleRow(item, R.layout.article_item_video_normal_full, article)
        is VideoAttachmentItem -> ArticleRow(item, R.layout.article_item_video_youtube_full, article)
        else -> null
    }

    /** The motion photo row's view type: the body shows its cover as an image row; the viewer (GalleryActivity) plays it. */
    const val MOTION_PHOTO = -2
}

/** One option of an article's poll with the poll's state, as its row shows it. */
class PollOptionContent(val pollState: PollState, val pollOption: PollOption) : ItemContent() {
    override fun isEditable(): Boolean = false
}

/** The poll as its header (the time left) and footer (the votes) show it. */
class PollContent(val pollState: PollState) : ItemContent() {
    override fun isEditable(): Boolean = false
}
