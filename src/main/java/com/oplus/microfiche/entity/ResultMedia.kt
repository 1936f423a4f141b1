package com.oplus.microfiche.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.dalreren.perftest.MediaTypes

/**
 * A medium the user picked, as the gallery hands it back.
 *
 * @property uri Where the medium is.
 * @property mediaType What kind of medium it is.
 * @property path The medium's file path, when known.
 * @property width The medium's width in pixels, when known (0 otherwise).
 * @property height The medium's height in pixels, when known (0 otherwise).
 */
data class ResultMedia(
    val uri: Uri,
    val mediaType: MediaTypes.MediaKind,
    val path: String? = null,
    val width: Int = 0,
    val height: Int = 0,
) : Parcelable {

    val isImage: Boolean
        get() = mediaType == MediaTypes.MediaKind.IMAGE

    val isVideo: Boolean
        get() = mediaType == MediaTypes.MediaKind.VIDEO

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeInt(mediaType.ordinal)
        dest.writeString(path)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultMedia> {
            override fun createFromParcel(parcel: Parcel) = ResultMedia(
                parcel.readParcelable(Uri::class.java.classLoader) ?: Uri.EMPTY,
                MediaTypes.MediaKind.entries[parcel.readInt()],
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
            )

            override fun newArray(size: Int): Array<ResultMedia?> = arrayOfNulls(size)
        }
    }
}

