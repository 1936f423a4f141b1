/*
 * Extension functions that forward each call to the service of a ServiceCaller of ProfileService
 * and return whatever that service method returns. mine sends no body, while each of the other
 * eight passes the caller's lambda to ChatMsgRequestBuilder.build and sends the result as the
 * request body.
 */
package com.dalreren.perftest

import com.oplus.community.profile.repository.ProfileService

/**
 * The calls repositories make on their [ServiceCaller] of [ProfileService]: an action's body is built from
 * the caller's block with [ChatMsgRequestBuilder].
 */
suspend fun ServiceCaller<ProfileService>.mine() = service.mine()
/**
 * The block is the only input, so the caller's lambda must set every field the endpoint reads; the
 * same holds for each function below.
 */
suspend fun ServiceCaller<ProfileService>.follow(block: ChatMsgRequestBuilder.() -> Unit) = service.follow(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.unfollow(block: ChatMsgRequestBuilder.() -> Unit) = service.unfollow(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.addToBlackList(block: ChatMsgRequestBuilder.() -> Unit) = service.addToBlackList(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.removeFromBlackList(block: ChatMsgRequestBuilder.() -> Unit) = service.removeFromBlackList(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.removeMessageBlacklist(block: ChatMsgRequestBuilder.() -> Unit) = service.removeMessageBlacklist(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.checkNameIsRepeat(block: ChatMsgRequestBuilder.() -> Unit) = service.checkNameIsRepeat(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<ProfileService>.updateMessageSettings(block: ChatMsgRequestBuilder.() -> Unit) = service.updateMessageSettings(ChatMsgRequestBuilder.build(block))
/**
 * Called by name with one block, unlike the repository method of the same name, which takes
 * avatar, nickname and signature as separate arguments.
 */
suspend fun ServiceCaller<ProfileService>.changeNameSignatureAvatar(block: ChatMsgRequestBuilder.() -> Unit) = service.changeNameSignatureAvatar(ChatMsgRequestBuilder.build(block))
