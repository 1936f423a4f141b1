package com.dalreren.perftest

import com.oplus.community.common.entity.TopicItem

/**
 * What the publisher loaded to start from: the editor's rows, the thread's topics and whether more
 * of it is still to load.
 */
data class ThreadLoadResult(
    val itemList: List<ArticleBean> = emptyList(),
    val topicList: List<TopicItem>? = null,
    val hasMore: Boolean = false,
) {
    companion object {
        @JvmStatic
        fun create(
            itemList: List<ArticleBean> = emptyList(),
            topicList: List<TopicItem>? = null,
            hasMore: Boolean = false,
        ): ThreadLoadResult = ThreadLoadResult(itemList, topicList, hasMore)
    }
}

/** An event the publisher's item loaders send to the view model: [Update] hands on the topics. */
sealed class PublishEvent {
    data class Update(val topics: List<TopicItem>?) : PublishEvent()
}
