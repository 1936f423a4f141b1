package com.oplus.gallery.olive_decoder_android

import android.content.Context
import android.net.Uri
import com.oplus.community.model.entity.OLiveInfo

/**
 * Stand-in for the gallery's O-Live photo decoder (a device kit that reads the cover and the short
 * video packed into an O-Live photo). This stand-in decodes no O-Live photos: every picture reads
 * as a plain one.
 */
class AndroidOliveDecode private constructor(val context: Context, val uri: Uri?) {

    /**
     * Whether the picture is an O-Live photo.
     */
    fun isOlivePhoto(): Boolean = false

    /**
     * Whether the picture is a motion photo (a still with a short video).
     */
    fun isMotionPhoto(): Boolean = false

    /**
     * The cover and video of an O-Live photo, null for a plain picture.
     */
    fun extractOliveInfo(): OLiveInfo? = null

    /** The parts of an O-Live photo (cover time, video), null for a plain picture. */
    fun decode(): OLivePhoto? = null

    /** The cover picture and the video of an O-Live photo, null for a plain picture. */
    val coverStream: java.io.InputStream? get() = null
    val videoStream: java.io.InputStream? get() = null

    companion object {
        fun create(context: Context, uri: Uri?): AndroidOliveDecode = AndroidOliveDecode(context, uri)

        /** The decoder of the picture stored at [path]. */
        fun create(context: Context, path: String?): AndroidOliveDecode = create(context, path?.let { Uri.fromFile(java.io.File(it)) })
    }
}
