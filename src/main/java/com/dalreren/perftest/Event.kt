package com.dalreren.perftest

/**
 * Something that happened while publishing, told to the publisher screen.
 */
interface Event {

    /**
     * A thread was posted as [threadId]; [circleJoined] tells whether its circle was joined on
     * the way.
     */
    data class ThreadPosted(val threadId: Long, val circleJoined: Boolean) : Event

    /**
     * The circle [circleId] was joined (-1 when there was no circle).
     */
    data class CircleJoined(val circleId: Long) : Event

    companion object {
        fun forThreadPosted(threadId: Long, circleJoined: Boolean): Event = ThreadPosted(threadId, circleJoined)

        fun forCircleJoined(circleId: Long): Event = CircleJoined(circleId)
    }
}
