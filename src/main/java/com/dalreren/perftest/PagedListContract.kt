package com.dalreren.perftest

import com.oplus.community.common.entity.TopicItem

/**
 * What a page of the topic centre does with a topic row: open the topic, or offer its menu.
 */
interface PagedListContract {
    fun onTopicDetailClick(topic: TopicItem)

    fun onTopicMenuClick(topic: TopicItem)
}
