package com.dalreren.perftest

import android.graphics.Bitmap
import androidx.media3.common.util.Size
import androidx.media3.effect.OverlaySettings

/**
 * Stand-in for the video renderer's bitmap overlay (media3's effect library, which no registry
 * serves): what a watermark drawn over each video frame answers. Only the video watermarker,
 * itself a stand-in, would call it.
 */
abstract class WatermarkRenderer {
    open fun onVideoSizeChanged(videoSize: Size) = Unit
    abstract fun getOverlaySettings(presentationTimeUs: Long): OverlaySettings
    abstract fun getBitmap(presentationTimeUs: Long): Bitmap
}
