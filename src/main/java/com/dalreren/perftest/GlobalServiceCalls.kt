package com.dalreren.perftest

import com.oplus.community.data.retrofit.GlobalService

/**
 * The calls the global repository and the push token worker make on their [GlobalService] caller
 * (split from ServiceCallerCalls so that they compile without the feature services).
 */
suspend fun ServiceCaller<GlobalService>.getNewMessageCount() = service.getNewMessageCount()
suspend fun ServiceCaller<GlobalService>.queryUserCountryCode() = service.queryUserCountryCode()
suspend fun ServiceCaller<GlobalService>.getUserTaskList() = service.getUserTaskList()
suspend fun ServiceCaller<GlobalService>.agreeUserAgreement() = service.agreeUserAgreement()
suspend fun ServiceCaller<GlobalService>.agreeBasicUserAgreement() = service.agreeBasicUserAgreement()
suspend fun ServiceCaller<GlobalService>.undoAgreeUserAgreement() = service.undoAgreeUserAgreement()
suspend fun ServiceCaller<GlobalService>.getUserCreditConfig() = service.getUserCreditConfig()
suspend fun ServiceCaller<GlobalService>.userIndex(block: ChatMsgRequestBuilder.() -> Unit) = service.userIndex(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<GlobalService>.logout(block: ChatMsgRequestBuilder.() -> Unit) = service.logout(ChatMsgRequestBuilder.build(block))
suspend fun ServiceCaller<GlobalService>.openPush(block: ChatMsgRequestBuilder.() -> Unit) = service.openPush(ChatMsgRequestBuilder.build(block))
