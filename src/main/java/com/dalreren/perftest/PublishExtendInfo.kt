package com.dalreren.perftest

import com.oplus.community.common.entity.TopicItem
import com.oplus.community.publisher.ui.entry.ThreadsCoverInfo

/**
 * What the publisher's editor shows besides the thread's items: its topics and its cover.
 *
 * @property topicList The thread's topics, or null when there are none to set.
 * @property coverInfo The article's cover, or null when there is none to set.
 */
data class PublishExtendInfo(
    val topicList: List<TopicItem>? = null,
    val coverInfo: ThreadsCoverInfo? = null,
) {
    companion object {
        @JvmStatic
        fun create(
            topicList: List<TopicItem>? = null,
            coverInfo: ThreadsCoverInfo? = null,
        ): PublishExtendInfo = PublishExtendInfo(topicList, coverInfo)
    }
}
