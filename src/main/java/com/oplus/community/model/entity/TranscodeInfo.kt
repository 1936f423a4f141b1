package com.oplus.community.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One transcoded copy of a video.
 *
 * @property resolution The copy's height as text, for example "1080".
 * @property url The URL of the copy.
 * @property width The copy's width in pixels.
 * @property height The copy's height in pixels.
 * @property codecName The codec of the copy, for example "h264" or "hevc".
 */
data class TranscodeInfo(
    @SerializedName("resolution")
    val resolution: String = "",
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("codec")
    val codecName: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resolution)
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(codecName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TranscodeInfo> {
            override fun createFromParcel(parcel: Parcel) = TranscodeInfo(
                parcel.readString().orEmpty(), parcel.readString(), parcel.readInt(), parcel.readInt(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<TranscodeInfo?> = arrayOfNulls(size)
        }
    }
}
