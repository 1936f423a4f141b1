package com.oplus.community.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A medium hosted elsewhere that a thread links to (a web video, for example).
 *
 * @property type [TYPE_VIDEO] for a playable video, [TYPE_LINK] for any other link.
 * @property url The medium's address (or, for a known video site, its video id).
 * @property title The medium's title, if known.
 * @property cover The medium's cover image, if known.
 */
data class ExternalMedia(
    @SerializedName("type")
    val type: Int = TYPE_LINK,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
) : Parcelable {

    fun isPlayable(): Boolean = type == TYPE_VIDEO && !url.isNullOrEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(cover)
    }

    companion object {
        const val TYPE_VIDEO = 1
        const val TYPE_LINK = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<ExternalMedia> {
            override fun createFromParcel(parcel: Parcel) =
                ExternalMedia(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<ExternalMedia?> = arrayOfNulls(size)
        }
    }
}
