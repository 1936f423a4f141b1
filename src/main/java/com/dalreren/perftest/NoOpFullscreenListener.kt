package com.dalreren.perftest

import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener

/**
 * An implementation of [FullscreenListener] that entering and exiting full screen have no effect on it
 *
 */
object NoOpFullscreenListener : FullscreenListener {

    /**
     * Ignores the view and never calls exitFullscreen.
     */
    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        // no-op
    }

    override fun onExitFullscreen() {
        // no-op
    }
}
