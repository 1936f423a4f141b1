package com.dalreren.perftest

/**
 * Where a chat image stands on its way to the server.
 */
enum class MessageStatus {
    SENDING,
    SENT,
    FAILED,
}
