package com.oplus.community.wallpaper.ui.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The wallpaper campaign: its watermarks and samples, and where the made wallpapers are posted.
 *
 * @property content The text of the campaign page.
 * @property buttonText The text of the page's button.
 * @property watermarks The watermarks offered.
 * @property sampleWallpapers The samples shown.
 * @property postArgument Where made wallpapers are posted.
 */
data class WallpaperEvent(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("buttonText")
    val buttonText: String? = null,
    @SerializedName("watermarks")
    val watermarks: List<Watermark>? = null,
    @SerializedName("sampleWallpapers")
    val sampleWallpapers: List<SampleWallpaper>? = null,
    @SerializedName("postArgument")
    val postArgument: PostArgument? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(buttonText)
        dest.writeTypedList(watermarks)
        dest.writeTypedList(sampleWallpapers)
        dest.writeParcelable(postArgument, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WallpaperEvent> {
            override fun createFromParcel(parcel: Parcel) = WallpaperEvent(
                parcel.readString(),
                parcel.readString(),
                parcel.createTypedArrayList(Watermark.CREATOR),
                parcel.createTypedArrayList(SampleWallpaper.CREATOR),
                parcel.readParcelable(PostArgument::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<WallpaperEvent?> = arrayOfNulls(size)
        }
    }
}
