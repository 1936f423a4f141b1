/*
 * Drives an embedded YouTube player view. A URL, or the first playable external media, is resolved
 * through the server config. The view is shown only when an id results. The first non-empty id
 * initializes the player and later ids are only cued. Player callbacks store the YouTubePlayer
 * instance and pass play state and fullscreen changes to the listener, so pause and cue do nothing
 * until a callback has fired.
 */
package com.dalreren.perftest

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.oplus.community.model.entity.ExternalMedia
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YoutubePlayerHelper(
    view: YouTubePlayerView?,
    private val lifecycleOwner: LifecycleOwner?,
    listener: VideoActionListener?,
) : ToggleController {
    companion object
    private var listener: VideoActionListener? = null
    private var youTubePlayer: YouTubePlayer? = null
    private var playerView: YouTubePlayerView? = null
    /**
     * Set on the first non-empty id, before initPlayer runs; from then on, new ids go to cueVideo.
     */
    private var initialized = false
    private var currentVideoId: String? = null
    fun loadUrl(url: String?){
        val videoUrl = Constants.HELPER.getServerConfig().resolveUrl(url)
        loadVideo(videoUrl)
    }
    fun loadMedia(list: List<ExternalMedia>?) {
        val videoUrl = findFirstVideoUrl(list)
        loadVideo(videoUrl)
    }

    private fun findFirstVideoUrl(list: List<ExternalMedia>?): String? {
        // A null list returns null, and the first playable entry wins.
        for (externalMedia in list ?: return null) {
            if (externalMedia.isPlayable()) {
                return Constants.HELPER.getServerConfig().resolveUrl(externalMedia.url)
            }
        }
        return null
    }

    private fun loadVideo(videoId: String?) {
        val hasVideo: Boolean = !videoId.isNullOrEmpty()
        // A null or empty id hides the view but keeps the previous currentVideoId and player.
        playerView?.visibility = if (hasVideo) View.VISIBLE else View.GONE
        if(!videoId.isNullOrEmpty()){
            currentVideoId = videoId
            if(!initialized){
                initialized = true
                initPlayer(videoId)
            }else{
                cueVideo(videoId)
            }
        }
    }

    /**
     * Always reports true.
     */
    override fun isShowing(): Boolean {
        return true
    }

    override fun dismiss() {
        playerView?.release()
    }

    /**
     * Starts false; it follows only fullscreen changes, becoming false on entering fullscreen and
     * true on exiting.
     */
    private var playing = false
    override fun isVisible(): Boolean = playing


    init {
        this.listener = listener
        this.playerView = view
    }

    override fun pausePlayback() {
        Logger.log("YoutubePlayerHelper", "pausePlayYoutube")
        // No-op until a video id has been loaded and the player has reported back.
        if (currentVideoId != null) {
            youTubePlayer?.pause()
        }
    }

    private fun initPlayer(videoId: String?) {
        // Without a lifecycle owner nothing is set up, not even the fullscreen listener.
        val owner = this.lifecycleOwner ?: return
        playerView?.let { view ->
            PlayerInitializer.initialize(
                view = view,
                videoId = videoId,
                lifecycleOwner = owner,
                onReady = { player -> onPlayerReady(player) },
                onStateChange = { player, state -> onPlayerStateChange(player, state) }
            )
        }
        playerView?.addFullscreenListener(object : FullscreenListener {
            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                playing = false
                playerView?.let { listener?.onFullScreenChanged(it) }
            }

            override fun onExitFullscreen() {
                playing = true
                playerView?.let { listener?.onFullScreenChanged(it) }
            }
        })
    }

    private fun onPlayerReady(player: YouTubePlayer) {
        this.youTubePlayer = player
    }

    private fun onPlayerStateChange(player: YouTubePlayer, state: PlayerState) {
        // The player is stored here too, so pausePlayback and cueVideo work after any state event.
        this.youTubePlayer = player
        when (state) {
            PlayerState.PLAYING -> playerView?.let { listener?.onPlayStateChanged(it, true) }
            // Only PLAYING, PAUSED and ENDED reach the listener; buffering, cued and the other
            // states are ignored.
            PlayerState.PAUSED, PlayerState.ENDED -> playerView?.let { listener?.onPlayStateChanged(it, false) }
            else -> {}
        }
    }

    private fun cueVideo(tempVideoId: String?) {
        Logger.log("YoutubePlayerHelper", "cueYoutube tempVideoId=$tempVideoId")
        youTubePlayer?.let { player->
            tempVideoId?.let {
                // Cues from 0 seconds, which loads the video without starting playback.
                player.cueVideo(it, 0f)
            }
        }
    }
}
