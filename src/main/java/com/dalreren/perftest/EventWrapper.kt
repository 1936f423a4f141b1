package com.dalreren.perftest

/**
 * 单个事件
 */
class EventWrapper(private val event: String) : Event {
}
