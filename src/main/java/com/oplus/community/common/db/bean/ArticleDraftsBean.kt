package com.oplus.community.common.db.bean

/**
 * A draft of a post kept on the device, a row of article_drafts: one per user and publish mode
 * (articleType). content, topics and cover hold the publisher's items as JSON.
 */
data class ArticleDraftsBean(
    val id: Long = 0,
    val userId: Long,
    val articleType: Int,
    val content: String,
    val topics: String? = null,
    val cover: String? = null,
    val aigcType: Int = 0,
    val updateTime: Long = System.currentTimeMillis(),
) {
    /**
     * Whether both drafts hold the same post; the row key and the save time do not count.
     */
    fun isSameContent(other: ArticleDraftsBean): Boolean =
        userId == other.userId && articleType == other.articleType && content == other.content &&
            topics == other.topics && cover == other.cover && aigcType == other.aigcType
}
