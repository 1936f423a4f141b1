package com.dalreren.perftest

import com.oplus.community.common.entity.TopicItem

/**
 * Hears the user pick a topic from the topic search.
 */
interface TopicSearchRepository {
    fun onTopicSelected(topicItem: TopicItem)
}

typealias TopicSearchSeatListener = TopicSearchRepository
