package com.dalreren.perftest

import android.view.View

/**
 * Hears a video player in a list or page: it entered or left full screen, or started or stopped
 * playing.
 */
interface VideoActionListener {

    fun onFullScreenChanged(player: View)

    fun onPlayStateChanged(player: View, isPlaying: Boolean)
}

typealias VideoActionCallback = VideoActionListener
