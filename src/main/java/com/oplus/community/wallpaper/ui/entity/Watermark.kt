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
    val url: String = "",
    @SerializedName("heightRatio")
    val heightRatio: Float = 0.1f,
    @SerializedName("offsetRatio")
    val offsetRatio: Float = 0.85f,
) : Parcelable {

    /** The watermark's picture, as the watermark view loads it. */
    val image: String get() = url

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeFloat(heightRatio)
        dest.writeFloat(offsetRatio)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Watermark> {
            override fun createFromParcel(parcel: Parcel) =
                Watermark(parcel.readLong(), parcel.readString(), parcel.readString().orEmpty(), parcel.readFloat(), parcel.readFloat())

            override fun newArray(size: Int): Array<Watermark?> = arrayOfNulls(size)
        }
    }
}
