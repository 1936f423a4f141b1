package com.dalreren.perftest

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState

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
