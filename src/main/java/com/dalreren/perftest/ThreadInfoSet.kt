package com.dalreren.perftest

import com.oplus.community.common.entity.TopicItem
import com.oplus.community.publisher.ui.entry.ThreadsCoverInfo

/**
 * The topics and the cover of a thread or draft the publisher loaded.
 */
data class ThreadInfoSet(
    val topicItems: List<TopicItem>? = null,
    val coverInfo: ThreadsCoverInfo? = null,
)
