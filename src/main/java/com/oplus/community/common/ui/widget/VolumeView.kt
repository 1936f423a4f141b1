package com.oplus.community.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.oplus.community.common.ui.R

/**
 * The volume button of the video controls: a sound-on or a muted icon.
 */
class VolumeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var isMuted = false
        private set

    init {
        setImageResource(R.drawable.ic_player_volume_on)
    }

    fun toggle() {
        isMuted = !isMuted
        setImageResource(if (isMuted) R.drawable.ic_player_volume_off else R.drawable.ic_player_volume_on)
    }
}
