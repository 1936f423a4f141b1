package com.dalreren.perftest

import com.oplus.community.topic.repository.TopicService

/**
 * The calls repositories make on their [ServiceCaller] of [TopicService]: an action's body is built from
 * the caller's block with [ChatMsgRequestBuilder].
 */
fun ServiceCaller<TopicService>.getTopicService(): TopicService = service
suspend fun ServiceCaller<TopicService>.getTopicCenterConfig() = service.getTopicCenterConfig()
suspend fun ServiceCaller<TopicService>.getTopicCategories() = service.getTopicCategories()
suspend fun ServiceCaller<TopicService>.followTheTopic(block: ChatMsgRequestBuilder.() -> Unit) = service.followTheTopic(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<TopicService>.unfollowTheTopic(block: ChatMsgRequestBuilder.() -> Unit) = service.unfollowTheTopic(ChatMsgRequestBuilder.build(block))

/**
 * A topic's threads in the argument names the topic repository gives them.
 */
suspend fun TopicService.getArticlesByTopic(id: String?, page: Int, limit: Int, sort_by: Int) =
    getArticlesByTopic(topicId = id, page = page, limit = limit, sortType = sort_by)
