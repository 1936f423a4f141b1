package com.oplus.microfiche.internal.entity

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.MediaColumnsIndex
import com.dalreren.perftest.MediaTypes
import com.oplus.gallery.olive_decoder_android.AndroidOliveDecode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One image or video of the device's media store, as the gallery lists it.
 *
 * @property id The media store id.
 * @property bucketId The id of the album (bucket) the medium is in.
 * @property displayName The file name.
 * @property mimeType The MIME type.
 * @property size The size in bytes.
 * @property duration The duration of a video in milliseconds (0 for images).
 * @property path The file path.
 */
data class MediaItem(
    val id: Long,
    val bucketId: String?,
    val displayName: String?,
    val mimeType: String?,
    val size: Long,
    val duration: Long,
    val path: String?,
) : Parcelable {

    /** A duration read from the file when the media store had none; not compared. */
    @Transient
    var loadedDuration: Long? = null

    val kind: MediaTypes.MediaKind
        get() = MediaTypes.MediaKind.fromMimeType(mimeType)

    val mediaType: MediaTypes.MediaKind
        get() = kind

    val isImage: Boolean
        get() = kind == MediaTypes.MediaKind.IMAGE

    val isVideo: Boolean
        get() = kind == MediaTypes.MediaKind.VIDEO

    val isGif: Boolean
        get() = mimeType.equals("image/gif", ignoreCase = true)

    val albumId: String?
        get() = bucketId

    val uri: Uri
        get() = ContentUris.withAppendedId(
            if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            id
        )

    val uriString: String
        get() = uri.toString()

    /**
     * Whether the image is a live photo (a still with a short video); reads the file.
     */
    suspend fun isMotionPhoto(): Boolean =
        isImage && withContext(Dispatchers.IO) {
            try {
                AndroidOliveDecode.create(AppComponent.instance.context, uri).isMotionPhoto()
            } catch (e: Exception) {
                false
            }
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(bucketId)
        dest.writeString(displayName)
        dest.writeString(mimeType)
        dest.writeLong(size)
        dest.writeLong(duration)
        dest.writeString(path)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaItem> {
            override fun createFromParcel(parcel: Parcel) = MediaItem(
                parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readLong(), parcel.readLong(), parcel.readString()
            )

            override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
        }

        /**
         * Where the columns a medium is read from are in [cursor]; -1 for a column it lacks.
         */
        fun readColumns(cursor: Cursor): MediaColumnsIndex =
            MediaColumnsIndex(
                cursor.getColumnIndex(MediaStore.MediaColumns._ID),
                cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID),
                cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME),
                cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE),
                cursor.getColumnIndex(MediaStore.MediaColumns.SIZE),
                cursor.getColumnIndex(MediaStore.MediaColumns.DURATION),
                cursor.getColumnIndex(MediaStore.MediaColumns.DATA),
            )

        /**
         * The medium at the cursor's current row.
         */
        fun fromCursor(cursor: Cursor, columns: MediaColumnsIndex): MediaItem =
            MediaItem(
                id = cursor.getLong(columns.id),
                bucketId = cursor.stringAt(columns.bucketId),
                displayName = cursor.stringAt(columns.displayName),
                mimeType = cursor.stringAt(columns.mimeType),
                size = cursor.longAt(columns.size),
                duration = cursor.longAt(columns.duration),
                path = cursor.stringAt(columns.path),
            )

        private fun Cursor.stringAt(index: Int): String? = if (index < 0 || isNull(index)) null else getString(index)

        private fun Cursor.longAt(index: Int): Long = if (index < 0 || isNull(index)) 0L else getLong(index)
    }
}
