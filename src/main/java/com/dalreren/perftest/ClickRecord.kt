package com.dalreren.perftest

/**
 * A service shortcut the user has opened ([id]) and when ([time], epoch milliseconds); kept so
 * that the shortcut's new flag stays hidden.
 */
data class ClickRecord(
    val id: Long,
    val time: Long,
)
