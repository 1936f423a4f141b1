package com.dalreren.perftest

import android.text.Spannable
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.CircleArticle

/**
 * Appends the rows a publisher editor starts with to a list: the circle, the media (one image row
 * each for articles, type 1; one image group for the other kinds), the text and the topics row.
 */
object ItemBuilder {

    fun addCircleInfo(circleInfo: CircleInfoDTO?, items: MutableList<ArticleBean>) {
        items.add(ArticleItemFactory.newArticleItem(CircleItem(circleInfo)))
    }

    fun addAttachments(articleType: Int, attachments: List<AttachmentInfoDTO>?, items: MutableList<ArticleBean>) {
        if (attachments.isNullOrEmpty()) return
        val models = attachments.map { AttachmentUiModel.fromAttachment(it) }
        if (articleType == TextItem.THREAD_TYPE_ARTICLE) {
            models.forEach { items.add(ArticleItemFactory.newArticleItem(ImageAttachmentItem(it))) }
        } else {
            items.add(ArticleItemFactory.newArticleItem(ArticleImageModel(ArrayList(models))))
        }
    }

    fun addText(articleType: Int, text: Spannable, items: MutableList<ArticleBean>) {
        items.add(ArticleItemFactory.newArticleItem(TextItem(text, TextItem.defaultHint(articleType))))
    }

    /** The topics row under the content, showing [article]'s topics; a template starts with none. */
    fun addTopics(article: CircleArticle?, hint: CharSequence?, items: MutableList<ArticleBean>) {
        items.add(TagItem.create(ArticleTopicLabels(article)))
    }
}
