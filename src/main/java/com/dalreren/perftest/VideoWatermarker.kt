package com.dalreren.perftest

import android.content.Context
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * Stand-in for re-encoding a motion photo's video with the watermark drawn over it (a video
 * renderer, media3's transformer): it encodes nothing and answers that it cannot, so the wallpaper
 * keeps its still picture.
 */
object VideoWatermarker {
    fun write(context: Context, input: File, output: File, sticker: ImageStickerInput, continuation: Continuation<File>) {
        continuation.resumeWithException(UnsupportedOperationException("Video watermarks are not rendered here"))
    }
}
