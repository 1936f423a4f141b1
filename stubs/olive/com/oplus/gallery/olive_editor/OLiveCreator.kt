package com.oplus.gallery.olive_editor

import android.content.Context
import java.io.InputStream

/**
 * Stand-in for the gallery's O-Live editor (a device kit that packs a short video into a photo):
 * it packs nothing, so a picture stays a still one.
 */
class OLiveCreator private constructor() {

    fun setVideoData(video: InputStream, mimeType: String, coverTimeUs: Long, extra: String, keepOriginal: Boolean): Boolean = false

    companion object {
        fun create(context: Context, imagePath: String): OLiveCreator? = null
    }
}
