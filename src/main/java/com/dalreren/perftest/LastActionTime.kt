package com.dalreren.perftest

/**
 * When the user last acted on a feed (switched its page), in milliseconds.
 */
object LastActionTime {

    var time: Long = 0L
        private set

    fun update(time: Long) {
        this.time = time
    }
}
