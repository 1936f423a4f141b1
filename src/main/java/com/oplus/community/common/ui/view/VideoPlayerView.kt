/*
 * A video player view built on the base player that drives its own controls (play/pause, mute,
 * loading spinner, poster, replay text and full-screen layout) from the integer `state` and
 * `screenType` fields it inherits. setUp stores the data source and shows the preparing controls.
 * Clicks and touches then call startVideo, pauseVideo or mediaInterface, and the onState callbacks
 * move `state` forward. Each control refresh ends in updatePlayPauseIcon, which reports the play
 * state to videoActionCallback. The `blockVideo` flag is read by click handling and
 * setControlsVisibility, so a blocked video keeps its start button hidden and ignores start taps.
 * Host lifecycle events reach VideoPlayerManager only when this view is its current player, and
 * ON_DESTROY releases every player.
 */
package com.oplus.community.common.ui.view

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.ToggleController
import com.dalreren.perftest.VideoActionListener
import com.dalreren.perftest.VideoPlayerBase
import com.dalreren.perftest.VideoDataSource
import com.dalreren.perftest.PlayerUtils
import com.dalreren.perftest.VideoPlayerManager
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.WindowHelper
import com.dalreren.perftest.findActivity
import com.dalreren.perftest.loadImage
import com.oplus.community.common.ui.R
import com.oplus.community.common.ui.widget.PlayAndPauseView
import com.oplus.community.common.ui.widget.VolumeView
import com.oplus.community.resources.R as ResourcesR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The video player view used in the community.
 */
class VideoPlayerView : VideoPlayerBase, LifecycleEventObserver, ToggleController {

    /**
     * The view fields below are lateinit and are assigned in bindViews and initView, not in these
     * constructors; reading one before those calls throws UninitializedPropertyAccessException.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private lateinit var playAndPauseView: PlayAndPauseView
    private lateinit var volumeView: VolumeView

    private lateinit var bottomController: FrameLayout

    /**
     * The setter calls a newly assigned listener at once with the current blockVideo value, so a
     * listener set after setBlockVideo still learns the state; assigning null calls nothing.
     */
    var onBlockVideoChanged: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(blockVideo)
        }

    /**
     * When true, setControlsVisibility forces the start button invisible, and taps on start,
     * play/pause and poster are ignored in onClick.
     */
    private var blockVideo: Boolean = false

    var videoActionCallback: VideoActionListener? = null

    /**
     * Makes requestAudioFocus ask the system only once per view; nothing in this class resets it.
     */
    private var audioFocusRequested = false

    /**
     * When false, onClick returns before looking at the view id, so every click routed here is
     * ignored.
     */
    private var playForPreview = true

    private lateinit var loadingView: CircularProgressIndicator

    /**
     * Registering this view as the click listener is what routes these two ids into onClick's
     * `when`.
     */
    override fun bindViews() {
        playAndPauseView = findViewById(R.id.play_and_pause)
        volumeView = findViewById(R.id.volume)
        playAndPauseView.setOnClickListener(this)
        volumeView.setOnClickListener(this)
    }

    /**
     * The base initialisation runs before the lookups and before replayTextView gets its listener.
     * videoWidth 133 and videoHeight 100 are the sizes used until setVideoSize replaces them.
     */
    override fun initView(context: Context) {
        super.initView(context)
        posterBackground = findViewById(R.id.poster_bg)
        loadingView = findViewById(R.id.player_newLoading)
        bottomController = findViewById(R.id.layout_bottom)
        replayTextView.setOnClickListener(this)
        videoWidth = 133
        videoHeight = 100
    }

    /**
     * Nullable, so setControlsVisibility uses a safe call and tolerates a layout without
     * poster_bg.
     */
    private var posterBackground : View? = null
    /**
     * Sets state to 2 and keeps seekToInAdvance for onStatePlaying to use once playback reaches
     * state 4. A null `extra` is replaced with a one-element array holding 1. It ends with
     * showPlayingControls, which shows the spinner and the poster until playback starts.
     */
    override fun setUp(jzDataSource: VideoDataSource, seekToInAdvance: Long) {
        state = 2
        this.seekToInAdvance = seekToInAdvance
        dataSource = jzDataSource
        mediaInterface?.prepare()
        titleTextView.text = jzDataSource.title
        startButton.visibility = View.INVISIBLE
        replayTextView.visibility = View.GONE
        retryLayoutView.visibility = View.GONE
        if (jzDataSource.extra == null) {
            jzDataSource.extra = arrayOf<Any>(1)
        }
        onDataSourceSet()
        showPlayingControls()
    }

    /**
     * Builds a fresh view with the same id, saved minimum size and a copy of the data source,
     * started from position 0. Any exception is printed and null is returned, so callers must
     * handle a missing copy.
     */
    override fun createCopy(): VideoPlayerManager? {
        return try {
            val view = VideoPlayerView(context)
            view.id = id
            view.minimumHeight = savedMinHeight
            view.minimumWidth = savedMinWidth
            view.setUpData(dataSource.copy(), 0, mediaInterfaceClass)
            view
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * In state 6 only the spinner is hidden and the base pause handling is skipped. Otherwise the
     * controls are shown and the dismiss timer is cancelled, so they stay on screen while paused.
     */
    override fun onStatePause() {
        CommunityLog.debug(TAG, "onStatePause  [" + this.hashCode() + "]  state = " + state)
        if (state == 6) {
            hideLoading()
            return
        }
        super.onStatePause()
        showControls()
        cancelDismissTimer()
    }

    /**
     * The field is updated at once, so later click checks see the new value before the posted
     * runnable runs. The runnable is posted only on a real change. Example: false to true posts
     * applyBlockVideo(true), which hides the start button and tells the listener; a second true
     * posts nothing.
     */
    fun setBlockVideo(value: Boolean) {
        if (blockVideo != value) {
            post { applyBlockVideo(this@VideoPlayerView, value) }
        }
        blockVideo = value
    }

    /**
     * Uses GONE here, while setControlsVisibility uses INVISIBLE for a blocked start button.
     */
    private fun applyBlockVideo(view: VideoPlayerView, value: Boolean) {
        with(view) {
            onBlockVideoChanged?.invoke(value)
            startButton.visibility = if (value) View.GONE else View.VISIBLE
        }
    }

    fun setPlayForPreview(playForPreview: Boolean) {
        this.playForPreview = playForPreview
    }

    /**
     * Null clears the image view, so a previously loaded poster is not left showing.
     */
    fun setPoster(url: String?) {
        if (url == null) {
            posterImageView.setImageDrawable(null)
            return
        }
        posterImageView.loadImage(url)
    }

    /**
     * Seeking happens only when state is 4 on entry. An explicit seekToInAdvance wins and is reset
     * to 0 so it applies once; otherwise the saved progress for the current URL is used, with 0
     * meaning no seek. Example: setUp(ds, 30000) seeks to 30000 the first time, and later resumes
     * from state 6 do not seek.
     */
    override fun onStatePlaying() {
        CommunityLog.debug(TAG, "onStatePlaying  [" + this.hashCode() + "] state = " + state)
        if (state == 4) {
            if (seekToInAdvance != 0L) {
                mediaInterface.seekTo(seekToInAdvance)
                seekToInAdvance = 0L
            } else {
                val position =
                    PlayerUtils.getSavedProgress(context, dataSource.currentUrl)
                if (position != 0L) {
                    mediaInterface.seekTo(position)
                }
            }
        }

        state = 5
        startProgressTimer()
        titleTextView.visibility = View.VISIBLE
        showControlsUi()
        restartDismissTimer()

    }

    /**
     * State 6 is kept rather than overwritten with 3; in both cases the spinner is shown.
     */
    override fun onStatePreparing() {
        showLoading()
        if (state != 6) {
            state = 3
        }
    }

    override fun onClick(view: View) {
        if (!this.playForPreview) {
            return
        }
        when (view.id) {
            // A missing data source, an empty urlMap or a null currentUrl shows the no-URL toast.
            // A blocked video returns silently. Audio focus is requested before the action: states
            // 0 and 7 start, 6 resumes the media directly and runs onStatePlaying, and 5 pauses.
            R.id.start, R.id.play_and_pause -> {
                if (dataSource == null || dataSource.urlMap.isEmpty() ||
                    dataSource.currentUrl == null
                ) {
                    Toast.makeText(context, resources.getString(cn.jzvd.R.string.no_url), Toast.LENGTH_SHORT).show()
                    return
                }
                if (blockVideo) {
                    return
                }
                requestAudioFocus()
                playAndPauseView.toggle()
                when (state) {
                    0 -> startVideo()
                    6 -> {
                        mediaInterface.start()
                        onStatePlaying()
                    }
                    7 -> startVideo()

                    5 -> pauseVideo()
                }
            }
            // The poster starts playback only from state 0, and in state 7 only toggles the
            // controls; a blocked video ignores both.
            R.id.poster -> {
                if (dataSource == null || dataSource.urlMap.isEmpty() ||
                    dataSource.currentUrl == null
                ) {
                    Toast.makeText(context, resources.getString(cn.jzvd.R.string.no_url), Toast.LENGTH_SHORT).show()
                    return
                }

                if (!blockVideo) {
                    when (state) {
                        0 -> startVideo()
                        7 -> toggleControls()
                    }
                }
            }
            R.id.surface_container -> {
                restartDismissTimer()
            }
            // Resets the player before starting again, so playback begins from a fresh start
            // rather than the failed attempt.
            R.id.retry_btn -> {
                if (dataSource.urlMap.isEmpty() ||
                    dataSource.currentUrl == null
                ) {
                    Toast.makeText(context, resources.getString(cn.jzvd.R.string.no_url), Toast.LENGTH_SHORT).show()
                    return
                }
                resetPlayer()
                startPlaying()
            }
            // Acts only in state 7; the replay text is hidden before the media restarts.
            R.id.replay_text -> {
                if (state == 7) {
                    replayTextView.visibility = View.GONE
                    replay()
                }
            }
            // The manager is pointed at this view before entering full screen. Any exception from
            // enterFullScreen is ignored, and the callback is still told of the change.
            R.id.fullscreen -> {
                if (screenType == 1) {
                    quitFullScreen()
                } else {
                    VideoPlayerManager.setCurrentJzvd(this)
                    try {
                        enterFullScreen()
                    } catch (e: Exception) {
                        // Failures while entering full screen are ignored.
                    }
                    videoActionCallback?.onFullScreenChanged(this)

                }
            }
            // isMuted is read before toggling: a muted view sets volume to 1 on both channels and
            // then toggles to unmuted.
            R.id.volume -> {
                if (volumeView.isMuted) {
                    mediaInterface.setVolume(1f,1f)
                } else {
                    mediaInterface.setVolume(0f,0f)
                }
                volumeView.toggle()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_video_player_view

    override fun getNormalScreenControlViewLayoutId(): Int =
        R.layout.layout_player_normal_control_view

    override fun getSmallControlViewLayoutId(): Int =
        R.layout.layout_player_small_control_view

    override fun onSizeChanged(w: Int) {

    }

    /**
     * Restarts the current media from position 0 through mediaInterface directly, without going
     * through startVideo.
     */
    private fun replay() {
        mediaInterface.seekTo(0)
        mediaInterface.start()
    }

    /**
     * The bottom progress bar is made visible only when screenType is neither 1 nor 2.
     */
    private fun hideContainer() {
        topContainer.visibility = View.INVISIBLE
        bottomContainer.visibility = View.INVISIBLE
        startButton.visibility = View.INVISIBLE

        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }
        if (screenType != 1 && screenType != 2) {
            bottomProgressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Pauses the media first, then runs onStatePause to update the controls.
     */
    private fun pauseVideo() {
        CommunityLog.logLevel(TAG, "pauseVideo [" + this.hashCode() + "] ")
        mediaInterface.pause()
        onStatePause()
    }

    /**
     * Screen types 0 and 1 get the same result: top and start visible, everything else invisible.
     * Any other screen type changes nothing.
     */
    override fun updateUiForState() {
        var toVisibility = INVISIBLE
        when (screenType) {
            0 -> {
                setControlsVisibility(
                    VISIBLE,
                    toVisibility,
                    VISIBLE,
                    toVisibility,
                    toVisibility,
                    toVisibility,
                    toVisibility
                )
                updatePlayPauseIcon()
            }
            1 -> {
                setControlsVisibility(
                    VISIBLE,
                    toVisibility,
                    VISIBLE,
                    toVisibility,
                    toVisibility,
                    toVisibility,
                    toVisibility
                )
                updatePlayPauseIcon()
            }
        }
    }

    /**
     * Clears the keep-screen-on flag and resets the saved progress for the URL to 0 on
     * Dispatchers.Default. Because onStatePlaying treats 0 as no seek, the next start begins at
     * the beginning.
     */
    override fun onAutoCompletion() {
        CommunityLog.debug(TAG, "onAutoCompletion  [" + this.hashCode() + "] state = " + state)
        Runtime.getRuntime().gc()
        onPrepared()
        hideProgressDialog()
        hideVolumeDialog()
        hideBrightnessDialog()
        releaseAllDialogs()
        PlayerUtils.getActivity(context).window
            .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        AppComponent.instance.appScope.launch(Dispatchers.Default) {
            PlayerUtils.saveProgress(context, dataSource.currentUrl, 0L)
        }
        cancelDismissTimer()
    }

    /**
     * States 0, 8 and 7 keep the full container. In 7 only the bottom container is hidden; every
     * other state posts hideContainer, which runs later on the view's thread.
     */
    override fun updateControlVisibility() {
        if (state != 0 && state != 8 && state != 7) {
            post { hideContainer() }
        } else if (state == 7) {
            post { bottomContainer.visibility = View.INVISIBLE }
        }
    }

    fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    /**
     * Makes two passes over each event: the first handles the dismiss timer and tap-to-toggle, the
     * second tracks seek, volume and brightness drags. Returns false, so the event is never
     * consumed here. A zero duration is replaced by 1 to avoid division by zero. Example:
     * newPosition 30000 with duration 120000 gives progress 25.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val id = view.id
        if (id == R.id.surface_container) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    restartDismissTimer()
                    if (changingPosition) {
                        val duration = getDuration()
                        val progress = (newPosition * 100 / (if (duration == 0L) 1 else duration)).toInt()
                        bottomProgressBar.progress = progress
                    }
                    // A tap toggles the controls only when neither a position nor a volume drag is
                    // active; ACTION_DOWN below clears those flags for the next gesture.
                    if (!changingPosition && !changingVolume) {
                        toggleControls()
                    }
                }
            }
        } else if (id == R.id.bottom_seek_progress) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    cancelDismissTimer()
                }

                MotionEvent.ACTION_UP -> {
                    restartDismissTimer()
                }
            }
        }
        val x = event.x
        val y = event.y
        if (id == R.id.surface_container) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    CommunityLog.debug(
                        TAG,
                        "onTouch surfaceContainer actionDown [" + this.hashCode() + "] "
                    )
                    isTouching = true
                    touchStartX = x
                    touchStartY = y
                    changingVolume = false
                    changingPosition = false
                    changingBrightness = false
                }
                MotionEvent.ACTION_MOVE -> {
                    CommunityLog.debug(
                        TAG,
                        "onTouch surfaceContainer actionMove [" + this.hashCode() + "] "
                    )
                    var deltaX = x - touchStartX
                    var deltaY = y - touchStartY

                    if (changingPosition) {
                        val duration = getDuration()
                        // The horizontal drag scales the duration by deltaX / seekRatio and is
                        // clamped only above at the duration. Example: startPosition 10000,
                        // duration 60000, deltaX 100 and seekRatio 1000 give 16000.
                        newPosition = ((startPosition + duration * deltaX / seekRatio).toLong())
                        if (newPosition > duration) {
                            newPosition = duration
                        }
                        val deltaPosition =
                            PlayerUtils.formatTime(newPosition)
                        val totalDuration = PlayerUtils.formatTime(duration)
                        showProgressDialog(deltaX, deltaPosition, newPosition, totalDuration, duration)
                    }
                    if (changingVolume) {
                        // deltaY is negated so an upward drag raises the volume; a drag of one
                        // third of the screen height spans the full range. Example: max 15,
                        // screenHeight 1800, drag up 600 gives 15*600*3/1800 = 15.
                        deltaY = -deltaY
                        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        val deltaVolume = (max * deltaY * 3 / screenHeight).toInt()
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolume + deltaVolume, 0)
                        showVolumeDialog(-deltaY, (startVolume * 100 / max + 3 * deltaY * 100 / screenHeight).toInt())
                    }
                    if (changingBrightness) {
                        deltaY = -deltaY
                        // The same one-third-screen scale is applied to 0..255, and the result is
                        // clamped to between 0.01 and 1 before it is written to the window.
                        // Example: drag up 300 on 1800 gives 300*255*3/1800 = 127.5, truncated to
                        // 127.
                        val deltaBrightness = (deltaY * 255 * 3 / screenHeight).toInt()
                        val params = PlayerUtils.getWindowFromContext(context).attributes
                        if ((startBrightness + deltaBrightness) / 255 >= 1) {
                            params.screenBrightness = 1f
                        } else if ((startBrightness + deltaBrightness) / 255 <= 0) {
                            params.screenBrightness = 0.01f
                        } else {
                            params.screenBrightness = (startBrightness + deltaBrightness) / 255
                        }
                        PlayerUtils.getWindowFromContext(context).attributes = params
                        showBrightnessDialog((startBrightness * 100 / 255 + 3 * deltaY * 100 / screenHeight).toInt())
                    }
                }
                // The seek is applied only on release, after the dialogs are hidden, and the seek
                // bar is synced to the same percentage.
                MotionEvent.ACTION_UP -> {
                    CommunityLog.debug(
                        TAG,
                        "onTouch surfaceContainer actionUp [" + this.hashCode() + "] "
                    )
                    isTouching = false
                    hideVolumeDialog()
                    hideBrightnessDialog()
                    hideProgressDialog()
                    if (changingPosition) {
                        mediaInterface?.seekTo(newPosition)
                        val duration = getDuration()
                        val progress = (newPosition * 100 / (if (duration == 0L) 1 else duration)).toInt()
                        seekBar.progress = progress
                    }
                    startProgressTimer()
                }
            }
        }
        return false
    }
    /**
     * The current player is cleared only in states 0, 4 or 1, or when isAutoComplete is set.
     * `visible` is cleared so isVisible reports false before the callback is told.
     */
    private fun quitFullScreen(isAutoComplete: Boolean = false) {
        VideoPlayerManager.clearCache()
        if (state == 0 || state == 4
            || state == 1 || isAutoComplete
        ) {
            VideoPlayerManager.setCurrentJzvd(null)
        }
        visible = false
        videoActionCallback?.onFullScreenChanged(this)
    }

    /**
     * Callers pass screenType as `state`: 1 hides the system bars, and any other value shows them.
     * Nothing happens if the context has no activity window.
     */
    private fun updateConfigChanged(state: Int) {
        CommunityLog.logLevel(TAG, "updateConfigChanged state: ${state == 1}")
        val window = context.findActivity()?.window
        if (window != null) {
            // In full screen the system bars are hidden and can be shown transiently by a swipe.
            if (state == 1) {
                val windowInsetsController = WindowInsetsControllerCompat(window, this)
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                WindowHelper.handleFullScreen(this)
            } else {
                val windowInsetsController = WindowInsetsControllerCompat(window, this)
                windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    /**
     * Both sizes must be positive, or require throws IllegalArgumentException. The height is
     * clamped to between 0.5625 and 1.3333 times the width, and a layout is requested only when a
     * value changes. Examples: 1920x800 becomes 1920x1080, 1000x2000 becomes 1000x1333, and
     * 1000x1000 stays as it is.
     */
    fun setVideoSize(width: Int, height: Int) {
        require(width > 0) { "width must be > 0." }
        require(height > 0) { "height must be > 0." }
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width
            videoHeight = when {
                ((height.toFloat() / width.toFloat()) < 0.5625f) -> {
                    (width.toFloat() * 0.5625f).toInt()
                }

                else -> {
                    if ((height.toFloat() / width.toFloat()) > 1.3333f) {
                        (width.toFloat() * 1.3333f).toInt()
                    } else {
                        height
                    }
                }
            }
            requestLayout()
        }
    }

    override fun setControlsVisibility(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        thumbImg: Int,
        bottomPro: Int,
        retryLayout: Int
    ) {
        bottomContainer.visibility = bottomCon
        // A blocked video overrides whatever the caller asks for, so the start button stays
        // invisible.
        startButton.visibility = if (blockVideo) View.INVISIBLE else startBtn
        loadingView.visibility = loadingPro
        posterImageView.visibility = thumbImg
        // The poster background always follows the poster image's visibility.
        posterBackground?.visibility = thumbImg
        bottomProgressBar.visibility = bottomPro
        retryLayoutView.visibility = retryLayout
    }

    /**
     * Reports the `visible` flag, which quitFullScreen clears.
     */
    override fun isVisible(): Boolean {
        return visible
    }

    /**
     * True only for states 1, 3 and 5.
     */
    private val playState
        get() = when (state) {
            1, 3, 5 -> true
            else -> false
        }

    /**
     * Called at the end of every updatePlayPauseIcon, so the callback may receive the same value
     * several times in a row.
     */
    private fun notifyPlayStateChanged() {
        videoActionCallback?.onPlayStateChanged(this, playState)
    }

    /**
     * For this view, this pauses the video.
     */
    override fun pausePlayback() {
        pauseVideo()
    }

    /**
     * Always false for this view.
     */
    override fun isShowing(): Boolean {
        return false
    }

    /**
     * Requests transient focus on STREAM_MUSIC with the inherited audioFocusListener, and replaces
     * audioManager with the application's service.
     */
    private fun requestAudioFocus() {
        if(!audioFocusRequested) {
            audioFocusRequested = true
            audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }
    }

    fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    /**
     * State 5 hides the spinner and shows the pause image, 7 swaps the start button for the replay
     * text, and 8 hides both. State 1 only shows the start hint, and all other states show the
     * play image.
     */
    override fun updatePlayPauseIcon() {
        when (state) {
            1 -> {
                startHint.visibility = VISIBLE
            }
            5 -> {
                hideLoading()
                startButton.visibility = VISIBLE
                startButton.setImageResource(R.drawable.ic_player_big_pause)
                playAndPauseView.showPause()
                replayTextView.visibility = GONE
            }
            7 -> {
                startButton.visibility = GONE
                replayTextView.visibility = VISIBLE
            }
            8 -> {
                startButton.visibility = INVISIBLE
                replayTextView.visibility = GONE
            }
            else -> {
                startButton.setImageResource(R.drawable.ic_player_big_play)
                playAndPauseView.showPlay()
                replayTextView.visibility = GONE
            }
        }
        notifyPlayStateChanged()
    }

    /**
     * Resume and pause are forwarded to the manager only when this view is its current player.
     * Destroy restores from full screen when screenType is 1 or `visible` is set and the manager
     * still has containers, then releases all players in every case.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if(VideoPlayerManager.getCurrentJzvd() == this) {
                    VideoPlayerManager.resumeCurrent()
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                if (VideoPlayerManager.getCurrentJzvd() == this) {
                    VideoPlayerManager.pauseCurrent()
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                if (screenType == 1 || visible) {
                    if(VideoPlayerManager.containerList.isNotEmpty()) {
                        restoreFromFullScreen()
                    }
                }
                VideoPlayerManager.releaseAll()
            }
            else -> {}
        }
    }

    /**
     * When the bottom container is hidden, the title is shown and set from currentKey before the
     * state branch. States 5 and 6 each switch between showing and hiding, and 7 shows
     * bottomController only while the replay text is visible.
     */
    override fun toggleControls() {
        if (bottomContainer.visibility != VISIBLE) {
            showTitle()
            titleInControls.text = dataSource.currentKey.toString()
        }
        when (state) {
            1 -> {
                showPlayingControls()
                if (bottomContainer.visibility != VISIBLE) {
                    showTitle()
                }
            }
            5 -> {
                if (bottomContainer.visibility == VISIBLE) {
                    hideBottomControls()
                } else {
                    showControlsUi()
                }
            }
            6 -> {
                if (bottomContainer.visibility == VISIBLE) {
                    hideControls()
                } else {
                    showControls()
                }
            }
            7 -> {
                if (replayTextView.visibility == VISIBLE) {
                    bottomController.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * Unlike showControlsUi, this leaves the system bars as they are.
     */
    override fun showControls() {
        when (screenType) {
            0 -> {
                setControlsVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE)
                updatePlayPauseIcon()
            }

            1 -> {
                setControlsVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE)
                updatePlayPauseIcon()
            }
        }
    }

    /**
     * Same visibility as showControls, plus updateConfigChanged, which hides the system bars for
     * screenType 1 and shows them for 0.
     */
    override fun showControlsUi() {
        when (screenType) {
            0 -> {
                setControlsVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE)
                updatePlayPauseIcon()
                updateConfigChanged(screenType)
            }

            1 -> {
                setControlsVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE)
                updatePlayPauseIcon()
                updateConfigChanged(screenType)
            }
        }
    }

    /**
     * Hides everything except the bottom progress bar, for both screen types.
     */
    override fun hideControls() {
        when (screenType) {
            0 -> {
                setControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE)
            }

            1 -> {
                setControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE)
            }
        }
    }

    /**
     * In screenType 1 the bottom progress bar is hidden too, whereas type 0 keeps it visible.
     */
    override fun hideBottomControls() {
        when (screenType) {
            0 -> {
                setControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE)
            }

            1 -> {
                setControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE)
            }
        }
    }

    /**
     * Shows the spinner and poster with the title and top progress gone; setUp calls this while
     * preparing.
     */
    override fun showPlayingControls() {
        when (screenType) {
            0, 1 -> {
                titleTextView.visibility = GONE
                topProgress.visibility = GONE
                setControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE)
                updatePlayPauseIcon()
            }
        }
    }

    /**
     * The base layout runs first. The cast assumes layout_controller_container sits in a
     * FrameLayout; any other parent throws ClassCastException. The controls are then shown with
     * the system bars hidden and the dismiss timer restarted. A null `extra` gets the same default
     * as in setUp.
     */
    override fun setFullScreenLayout() {
        super.setFullScreenLayout()
        val layoutParams = bottomController.findViewById<ConstraintLayout>(R.id.layout_controller_container).layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = resources.getDimensionPixelOffset(ResourcesR.dimen.nova_community_horizontal_margin)
        layoutParams.height = resources.getDimensionPixelOffset(R.dimen.player_bottom_controller_layout_full_screen)
        fullscreenButton.setImageResource(R.drawable.ic_player_exit_fullscreen)
        currentTimeText.textSize = 12f
        totalTimeText.textSize = 12f
        showControlsUi()
        restartDismissTimer()
        if (dataSource.extra == null) {
            dataSource.extra = arrayOf<Any>(1)
        }
    }

    /**
     * Sets screenType to 0 itself and undoes the full-screen margin, height, text size and icon.
     */
    override fun setNormalScreenLayout() {
        screenType = 0
        startHint.visibility = VISIBLE
        clarityView.visibility = INVISIBLE
        val layoutParams = bottomController.findViewById<ConstraintLayout>(R.id.layout_controller_container).layoutParams as FrameLayout.LayoutParams
        layoutParams.height = resources.getDimensionPixelOffset(R.dimen.player_bottom_controller_layout_normal)
        layoutParams.bottomMargin = 0
        topProgress.visibility = GONE
        titleInControls.visibility = GONE
        currentTimeText.textSize = 10f
        totalTimeText.textSize = 10f
        fullscreenButton.setImageResource(R.drawable.ic_player_fullscreen)
        restartDismissTimer()
    }

    /**
     * Quits full screen with isAutoComplete left false.
     */
    override fun dismiss() {
        quitFullScreen()
    }

    companion object {
        private const val TAG = "JZVD_VideoPlayerView"
    }
}
