package com.dalreren.perftest

import com.oplus.community.data.retrofit.CircleJoinedListService

/**
 * The calls repositories make on their [ServiceCaller] of [CircleJoinedListService]: an action's body is built from
 * the caller's block with [ChatMsgRequestBuilder].
 */
suspend fun ServiceCaller<CircleJoinedListService>.requestToJoinCircle(block: ChatMsgRequestBuilder.() -> Unit) = service.requestToJoinCircle(ChatMsgRequestBuilder.build(block))
