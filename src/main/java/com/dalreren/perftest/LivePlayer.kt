/*
 * Plays the video of a motion photo. LivePlayer is the control interface. LivePlayerImpl drives a
 * MediaPlayer and forwards its prepared, completion and error events to registered callbacks on
 * the main thread. LivePlayerView is a TextureView that gives one Surface to whatever player is
 * set, either when the player is set or when the texture becomes available, whichever comes later,
 * and takes it back when the texture is destroyed. Call setDataSource, then prepare, and play once
 * onPrepared arrives.
 */
package com.dalreren.perftest

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.ParcelFileDescriptor
import android.view.Surface
import android.view.TextureView
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The player of a motion photo's video. */
interface LivePlayer {
    val isPlaying: Boolean
    fun setDataSource(fd: ParcelFileDescriptor)
    fun prepare()
    fun play()
    fun pause()
    fun stop()
    fun reset()
    /** Frees the decoder; the player is not usable afterwards. */
    fun release()
    fun setSurface(surface: Surface?)
    fun addCallback(callback: PlaybackCallback)
    fun removeCallback(callback: PlaybackCallback)
}

/** A [LivePlayer] on Android's MediaPlayer; its callbacks run on the main thread of [scope]. */
class LivePlayerImpl(private val scope: CoroutineScope) : LivePlayer {
    private val callbacks = mutableListOf<PlaybackCallback>()
    private val player = MediaPlayer().apply {
        setOnPreparedListener { dispatch { it.onPrepared() } }
        setOnCompletionListener { dispatch { it.onComplete() } }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        setOnErrorListener { _, what, _ -> dispatch { it.onError(what) }; true }
    }

    private fun dispatch(event: (PlaybackCallback) -> Unit) {
        // Copies the list when the coroutine runs, so a callback may add or remove callbacks
        // during delivery. Nothing is delivered once the scope is cancelled.
        scope.launch(Dispatchers.Main) { callbacks.toList().forEach(event) }
    }

    override val isPlaying: Boolean get() = player.isPlaying
    override fun setDataSource(fd: ParcelFileDescriptor) = player.setDataSource(fd.fileDescriptor)
    /**
     * Returns at once; readiness is reported through onPrepared.
     */
    override fun prepare() = player.prepareAsync()
    override fun play() = player.start()
    override fun pause() = player.pause()
    /**
     * Pauses and rewinds instead of calling MediaPlayer.stop, so play can start again without
     * another prepare.
     */
    override fun stop() = player.pause().also { player.seekTo(0) }
    override fun reset() = player.reset()
    /**
     * Events already launched copy the list only when they run, so after this clear they reach no
     * callback.
     */
    override fun release() { callbacks.clear(); player.release() }
    override fun setSurface(surface: Surface?) = player.setSurface(surface)
    override fun addCallback(callback: PlaybackCallback) { callbacks += callback }
    override fun removeCallback(callback: PlaybackCallback) { callbacks -= callback }
}

/** The video layer of a motion photo: a texture view that shows the frames of its [player]. */
class LivePlayerView(context: android.content.Context) : TextureView(context), PlayerHolder, TextureView.SurfaceTextureListener {
    private var outputSurface: Surface? = null

    override var player: LivePlayer? = null
        set(value) {
            field = value
            // A player set before the texture exists gets null here; onSurfaceTextureAvailable
            // gives it the surface later.
            value?.setSurface(surfaceTexture?.let { surfaceFor(it) })
        }

    override val isPlayerAttached: Boolean get() = player != null

    init {
        surfaceTextureListener = this
    }

    override fun getView(): View = this

    private fun surfaceFor(texture: SurfaceTexture): Surface =
        outputSurface ?: Surface(texture).also { outputSurface = it }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        player?.setSurface(surfaceFor(surface))
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        player?.setSurface(null)
        // The player is detached before the Surface is released. Returning true lets the
        // TextureView release the SurfaceTexture itself.
        outputSurface?.release()
        outputSurface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
