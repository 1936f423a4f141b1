package com.dalreren.perftest

/**
 * Player state listener interface.
 * Used to listen for player state changes.
 */
fun interface StateListener {
    /**
     * Callback when player state changes.
     *
     * @param state The new player state
     */
    fun onStateChanged(state: PlayerState)
}
