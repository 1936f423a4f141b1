package com.dalreren.perftest

internal interface Draggable {

    /**
     * Drags to [newOffset]; [lastKnownVelocity] defaults to 0.
     */
    fun dragTo(newOffset: Float, lastKnownVelocity: Float = 0f)
}
