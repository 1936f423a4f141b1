/*
 * Holds an image file, an optional video file and two timing values, and builds a content Uri for
 * the image.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import java.io.File

data class MotionPhotoDecodedInfo(
    private val imageFile: File,
    val videoFile: File?,
    val coverTime: Long,
    private val videoDuration: Long,
) {

    fun getImageUri(context: Context): Uri {
        // FileProvider 的 authorities
        val authority = context.packageName + ".fileProvider"
        return FileUriHelper.getUriForFile(context, authority, imageFile, imageFile.name)
    }
}
