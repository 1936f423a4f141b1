package com.oplus.microfiche.internal.entity

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import com.dalreren.perftest.AlbumColumnsIndex

/**
 * An album (a bucket of the media store) as the gallery's album list shows it.
 *
 * @property bucketId The id of the bucket; null for the gallery's own "all media" album.
 * @property displayName The name of the album.
 * @property coverUri The medium shown as the album's cover.
 * @property mediaCount The number of media in the album.
 */
data class AlbumItem(
    val bucketId: String?,
    val displayName: String?,
    val coverUri: Uri,
    val mediaCount: Long,
) : Parcelable {

    val id: String?
        get() = bucketId

    val uri: Uri
        get() = coverUri

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bucketId)
        dest.writeString(displayName)
        dest.writeParcelable(coverUri, flags)
        dest.writeLong(mediaCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlbumItem> {
            override fun createFromParcel(parcel: Parcel) = AlbumItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(Uri::class.java.classLoader) ?: Uri.EMPTY,
                parcel.readLong(),
            )

            override fun newArray(size: Int): Array<AlbumItem?> = arrayOfNulls(size)
        }

        /**
         * Where the columns an album is read from are in [cursor].
         */
        fun readColumns(cursor: Cursor): AlbumColumnsIndex =
            AlbumColumnsIndex(
                cursor.getColumnIndex(MediaStore.MediaColumns._ID),
                cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID),
                cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME),
                cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE),
            )

        /**
         * The album of the medium at the cursor's current row, with that medium as cover. Rows of
         * one bucket are merged (and counted) afterwards.
         */
        fun fromCursor(cursor: Cursor, columns: AlbumColumnsIndex): AlbumItem {
            val mimeType = if (columns.mimeType < 0) null else cursor.getString(columns.mimeType)
            val base = if (mimeType?.startsWith("video/") == true) {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            return AlbumItem(
                bucketId = if (columns.bucketId < 0) null else cursor.getString(columns.bucketId),
                displayName = if (columns.displayName < 0) null else cursor.getString(columns.displayName),
                coverUri = ContentUris.withAppendedId(base, cursor.getLong(columns.id)),
                mediaCount = 1,
            )
        }
    }
}
