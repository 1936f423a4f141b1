package com.oplus.community.wallpaper.ui.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A sample of a wallpaper made with a watermark, shown on the wallpaper home page.
 *
 * @property id The id of the watermark the sample shows (a [Watermark.id]).
 * @property url The sample's image.
 */
data class SampleWallpaper(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("url")
    val url: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SampleWallpaper> {
            override fun createFromParcel(parcel: Parcel) = SampleWallpaper(parcel.readLong(), parcel.readString())

            override fun newArray(size: Int): Array<SampleWallpaper?> = arrayOfNulls(size)
        }
    }
}
