/*
 * Extension helpers treat a conversation as sticky when topTime is positive, pin it by copying
 * with the current time and unpin it by copying with zero; the top-level @JvmName functions
 * delegate to them.
 */
package com.dalreren.perftest

fun ChatConversation.isSticky() = topTime > 0

fun ChatConversation.withCurrentTimestamp() = copy(topTime = System.currentTimeMillis())
fun ChatConversation.clearTimestamp() = copy(topTime = 0)

fun ChatConversation.toWrapper() = ConversationKey(this)

/**
 * Gives the same result as toWrapper.
 */
fun ChatConversation.toUiItem() = toWrapper()

/**
 * The call forms the social view model uses.
 */
@JvmName("isStickyOf")
fun isSticky(conversation: ChatConversation) = conversation.isSticky()

@JvmName("withCurrentTimestampOf")
fun withCurrentTimestamp(conversation: ChatConversation) = conversation.withCurrentTimestamp()

@JvmName("clearTimestampOf")
fun clearTimestamp(conversation: ChatConversation) = conversation.clearTimestamp()

@JvmName("toWrapperOf")
fun toWrapper(conversation: ChatConversation) = conversation.toWrapper()
