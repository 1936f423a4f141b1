package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File

/** The Exif attributes of a photo (when and with what it was taken, where), kept on its wallpaper. */
class PhotoMetadata(val attributes: Map<String, String>)

/** Reads a photo's Exif attributes and writes them into the file made from it. */
object PhotoMetadataHelper {

    private val TAGS = listOf(
        ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
        ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
    )

    fun readMetadata(context: Context, uri: Uri): PhotoMetadata? = try {
        context.contentResolver.openInputStream(uri)?.use { input ->
            val exif = ExifInterface(input)
            PhotoMetadata(TAGS.mapNotNull { tag -> exif.getAttribute(tag)?.let { tag to it } }.toMap())
        }
    } catch (e: Exception) {
        null
    }

    fun writeMetadata(metadata: PhotoMetadata, file: File) {
        if (metadata.attributes.isEmpty()) return
        val exif = ExifInterface(file)
        metadata.attributes.forEach { (tag, value) -> exif.setAttribute(tag, value) }
        exif.saveAttributes()
    }
}
