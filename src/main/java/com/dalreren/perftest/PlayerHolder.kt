package com.dalreren.perftest

/**
 * Holder interface for a [LivePlayer].
 *
 * @property player The LivePlayer instance
 * @property isPlayerAttached Whether the player is attached
 */
interface PlayerHolder : VideoView {
    /**
     * Nullable, so a holder may have no player set.
     */
    var player: LivePlayer?
    val isPlayerAttached: Boolean

}
