package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/** Starts a YouTube player view on a video: it follows [lifecycleOwner] and cues [videoId] once ready. */
object PlayerInitializer {
    fun initialize(
        view: YouTubePlayerView,
        videoId: String?,
        lifecycleOwner: LifecycleOwner,
        onReady: (YouTubePlayer) -> Unit,
        onStateChange: (YouTubePlayer, PlayerState) -> Unit,
    ) {
        lifecycleOwner.lifecycle.addObserver(view)
        view.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                videoId?.let { youTubePlayer.cueVideo(it, 0f) }
                onReady(youTubePlayer)
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) = onStateChange(youTubePlayer, state)
        })
    }
}

/** A preview player shows the video's frame only: it takes no touches. */
fun YouTubePlayerView.setPlayForPreview(playForPreview: Boolean) {
    isEnabled = !playForPreview
}
