package com.dalreren.perftest

import android.content.Context
import android.os.ParcelFileDescriptor
import com.oplus.gallery.olive_decoder_android.AndroidOliveDecode
import java.io.File
import java.io.InputStream

/**
 * The videos of motion (O-Live) photos, copied into the app's cache so that a player can open
 * them as files. [init] prepares the cache folder when the app starts.
 */
object MotionPhotoCache {

    private var cacheDir: File? = null

    fun init(context: Context) {
        cacheDir = File(context.cacheDir, "motion_photo").apply { mkdirs() }
    }

    /**
     * The cached video of the photo [decode] reads, copied from [open] the first time; null for a
     * photo that is not a motion photo or when nothing could be read.
     */
    fun getTranscodeVideoFd(
        decode: AndroidOliveDecode,
        context: Context,
        open: () -> InputStream?
    ): ParcelFileDescriptor? {
        if (!decode.isOlivePhoto()) return null
        val dir = cacheDir ?: File(context.cacheDir, "motion_photo").apply { mkdirs() }
        val file = File(dir, decode.uri.toString().hashCode().toString() + ".mp4")
        if (!file.exists()) {
            val input = open() ?: return null
            try {
                input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
            } catch (e: Throwable) {
                file.delete()
                throw e
            }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
}
