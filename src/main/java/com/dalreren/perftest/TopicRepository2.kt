/*
 * Gets a TopicService from the registry's client once, at construction. It forwards topic center
 * config, category, follow and unfollow requests to that service, suspending until each call
 * returns.
 */
package com.dalreren.perftest

import com.oplus.community.topic.entity.TopicCategory
import com.oplus.community.topic.repository.TopicService

/**
 * Topic Repository implementation
 */
class TopicRepository2 : ServiceProvider {

    /**
     * Resolved when the repository is created, so the registry's client must already be available
     * at that point.
     */
    val topicService: TopicService = ServiceRegistry.getClient().getService(TopicService::class.java)

    /**
     * Get topic center configuration
     */
    suspend fun getTopicCenterConfig() = topicService.getTopicCenterConfig()

    /**
     * Get all topic categories
     * @return HttpResponse<List<TopicCategory>> containing the categories
     */
    suspend fun getTopicCategories(): HttpResponse<List<TopicCategory>> {
        return topicService.getTopicCategories()
    }
    /**
     * The optional lambda configures a ChatMsgRequestBuilder. The built request is passed to
     * followTheTopic, and unfollowTopic works the same way.
     */
    suspend fun followTopic(builder: (ChatMsgRequestBuilder.() -> Unit)?) =
        topicService.followTheTopic(ChatMsgRequestBuilder.build(builder))

    suspend fun unfollowTopic(builder: (ChatMsgRequestBuilder.() -> Unit)?) =
        topicService.unfollowTheTopic(ChatMsgRequestBuilder.build(builder))
}
