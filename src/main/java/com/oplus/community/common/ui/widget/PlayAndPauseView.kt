package com.oplus.community.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.oplus.community.common.ui.R

/**
 * The play/pause button of the video controls: shows the play icon while paused and the pause
 * icon while playing.
 */
class PlayAndPauseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var playing = false

    init {
        showPlay()
    }

    fun toggle() {
        if (playing) showPlay() else showPause()
    }

    fun showPause() {
        playing = true
        setImageResource(R.drawable.ic_player_big_pause)
    }

    fun showPlay() {
        playing = false
        setImageResource(R.drawable.ic_player_big_play)
    }
}
