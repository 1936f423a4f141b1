package com.dalreren.perftest

import com.oplus.community.profile.repository.SimpleArticleService

/**
 * The calls repositories make on their [ServiceCaller] of [SimpleArticleService]: an action's body is built from
 * the caller's block with [ChatMsgRequestBuilder].
 */
suspend fun ServiceCaller<SimpleArticleService>.stickyArticleOnProfile(block: ChatMsgRequestBuilder.() -> Unit) = service.stickyArticleOnProfile(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SimpleArticleService>.unStickyArticleOnProfile(block: ChatMsgRequestBuilder.() -> Unit) = service.unStickyArticleOnProfile(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<SimpleArticleService>.removeOutBookmark(block: ChatMsgRequestBuilder.() -> Unit) = service.removeOutBookmark(ChatMsgRequestBuilder.build(block))
