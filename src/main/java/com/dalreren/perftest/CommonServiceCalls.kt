/*
 * Extensions on a ServiceCaller of CommonService, one per action. Each runs the caller's block on
 * a ChatMsgRequestBuilder, builds the request body from it, and passes it to the service method of
 * the same name, returning whatever that method returns. This lets repositories set body fields
 * inline without building requests themselves. Only the caller's service property is used.
 */
package com.dalreren.perftest

import com.oplus.community.data.retrofit.CommonService

/**
 * The calls repositories make on their [ServiceCaller] of [CommonService]: an action's body is built from
 * the caller's block with [ChatMsgRequestBuilder].
 */
typealias CommonServiceCaller = ServiceCaller<CommonService>
/**
 * Hands out the caller's service for calls that have no extension here.
 */
fun ServiceCaller<CommonService>.commonService(): CommonService = service
/**
 * The block runs inside ChatMsgRequestBuilder.build, so the body holds only what the block sets.
 */
suspend fun ServiceCaller<CommonService>.followSb(block: ChatMsgRequestBuilder.() -> Unit) = service.followSb(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.unfollowSb(block: ChatMsgRequestBuilder.() -> Unit) = service.unfollowSb(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.likeArticle(block: ChatMsgRequestBuilder.() -> Unit) = service.likeArticle(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.unlikeArticle(block: ChatMsgRequestBuilder.() -> Unit) = service.unlikeArticle(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.likeComment(block: ChatMsgRequestBuilder.() -> Unit) = service.likeComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.unlikeComment(block: ChatMsgRequestBuilder.() -> Unit) = service.unlikeComment(ChatMsgRequestBuilder.build(block))
/**
 * Here the action is named stickComment, while CommonRepository calls it stickyComment; the undo
 * below keeps the capital S of unStickComment.
 */
suspend fun ServiceCaller<CommonService>.stickComment(block: ChatMsgRequestBuilder.() -> Unit) = service.stickComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.unStickComment(block: ChatMsgRequestBuilder.() -> Unit) = service.unStickComment(ChatMsgRequestBuilder.build(block))
/**
 * These keep the names CommonRepository also declares next to its verifyComment and
 * unverifyComment forms.
 */
suspend fun ServiceCaller<CommonService>.verifyForComment(block: ChatMsgRequestBuilder.() -> Unit) = service.verifyForComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.removeVerifyForComment(block: ChatMsgRequestBuilder.() -> Unit) = service.removeVerifyForComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.featureForComment(block: ChatMsgRequestBuilder.() -> Unit) = service.featureForComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.removeFeatureForComment(block: ChatMsgRequestBuilder.() -> Unit) = service.removeFeatureForComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.hideComment(block: ChatMsgRequestBuilder.() -> Unit) = service.hideComment(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<CommonService>.feedbackHelpfulForAiAssist(block: ChatMsgRequestBuilder.() -> Unit) = service.feedbackHelpfulForAiAssist(ChatMsgRequestBuilder.build(block))
/**
 * CommonRepository's removeArticle returns a nullable Boolean rather than a Result. This extension
 * returns whatever the service method gives.
 */
suspend fun ServiceCaller<CommonService>.removeArticle(block: ChatMsgRequestBuilder.() -> Unit) = service.removeArticle(ChatMsgRequestBuilder.build(block))
