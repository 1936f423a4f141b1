package com.oplus.community.wallpaper.ui.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A watermark a wallpaper can be made with.
 *
 * @property id The id of the watermark.
 * @property name The name of the watermark.
 * @property url The image of the watermark.
 * @property heightRatio The watermark's height as a share of the wallpaper's height.
 */
data class Watermark(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("heightRatio")
    val heightRatio: Float = 0.1f,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeFloat(heightRatio)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Watermark> {
            override fun createFromParcel(parcel: Parcel) =
                Watermark(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readFloat())

            override fun newArray(size: Int): Array<Watermark?> = arrayOfNulls(size)
        }
    }
}
