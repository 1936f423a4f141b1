/*
 * Describes one sticker in a pack as parsed by Gson, where several JSON keys differ from the
 * property names. It can cross process or component boundaries as a Parcelable.
 */
package com.oplus.community.sticker.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

internal data class StickerInfo(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("originalImageFileName")
    val stickerFileName: String,
    @SerializedName("previewImageFileName")
    val previewFileName: String,
    @SerializedName("originalImage")
    val stickerUrl: String,
    @SerializedName("previewImage")
    val previewUrl: String,
    @SerializedName("sort")
    val sort: Int
) : Parcelable {
    /**
     * Field order here is the wire format: createFromParcel must read in exactly this order, and
     * StickerPackInfo embeds these records inline in its own parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(stickerFileName)
        dest.writeString(previewFileName)
        dest.writeString(stickerUrl)
        dest.writeString(previewUrl)
        dest.writeInt(sort)
    }
    override fun describeContents() = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StickerInfo> {
            // The !! calls throw a NullPointerException if any string was written as null.
            override fun createFromParcel(parcel: Parcel) = StickerInfo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<StickerInfo>(size)
        }
    }
}
