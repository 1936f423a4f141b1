/*
 * Each extension runs the caller's block through ChatMsgRequestBuilder.build to get a request
 * body. It then passes that body to the SocialService method of the same name and returns that
 * method's result unchanged. They suspend because the service calls do, and nothing here catches
 * or maps their errors.
 */
package com.dalreren.perftest

import com.oplus.community.social.service.SocialService

/**
 * The calls repositories make on their [ServiceCaller] of [SocialService]: an action's body is built from
 * the caller's block with [ChatMsgRequestBuilder].
 */
suspend fun ServiceCaller<SocialService>.postFollow(block: ChatMsgRequestBuilder.() -> Unit) = service.postFollow(ChatMsgRequestBuilder.build(block))
/**
 * Same pattern as postFollow. Which fields the block sets is left to the repository, since nothing
 * here checks them.
 */
suspend fun ServiceCaller<SocialService>.postUnfollow(block: ChatMsgRequestBuilder.() -> Unit) = service.postUnfollow(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postAddBlacklist(block: ChatMsgRequestBuilder.() -> Unit) = service.postAddBlacklist(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postRemoveBlacklist(block: ChatMsgRequestBuilder.() -> Unit) = service.postRemoveBlacklist(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postPinConversation(block: ChatMsgRequestBuilder.() -> Unit) = service.postPinConversation(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postUnpinConversation(block: ChatMsgRequestBuilder.() -> Unit) = service.postUnpinConversation(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SocialService>.postRemoveConversation(block: ChatMsgRequestBuilder.() -> Unit) = service.postRemoveConversation(ChatMsgRequestBuilder.build(block))
/**
 * The chat message body is built with the same builder as the social actions above.
 */
suspend fun ServiceCaller<SocialService>.postChatMsg(block: ChatMsgRequestBuilder.() -> Unit) = service.postChatMsg(ChatMsgRequestBuilder.build(block))
