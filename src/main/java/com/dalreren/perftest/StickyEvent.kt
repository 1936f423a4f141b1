package com.dalreren.perftest

/**
 * A zero or negative topTime counts as not sticky.
 */
fun ChatConversation.isSticky() = topTime > 0

fun ChatConversation.withCurrentTimestamp() = copy(topTime = System.currentTimeMillis())
/**
 * A zero topTime makes isSticky false.
 */
fun ChatConversation.clearTimestamp() = copy(topTime = 0)

fun ChatConversation.toWrapper() = ConversationKey(this)
