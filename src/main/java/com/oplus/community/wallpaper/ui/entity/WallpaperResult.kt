package com.oplus.community.wallpaper.ui.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A wallpaper made on the device.
 *
 * @property uri Where the wallpaper's file is (shared through the app's file provider).
 * @property mimeType The file's MIME type.
 * @property isMotionPhoto Whether the wallpaper is a live photo.
 */
data class WallpaperResult(
    val uri: Uri,
    val mimeType: String,
    val isMotionPhoto: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(mimeType)
        dest.writeInt(if (isMotionPhoto) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WallpaperResult> {
            override fun createFromParcel(parcel: Parcel) = WallpaperResult(
                parcel.readParcelable(Uri::class.java.classLoader)!!,
                parcel.readString().orEmpty(),
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<WallpaperResult?> = arrayOfNulls(size)
        }
    }
}
