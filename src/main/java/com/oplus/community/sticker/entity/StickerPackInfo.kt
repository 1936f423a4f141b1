/*
 * Describes a sticker pack as returned by the server, including its zip download and checksum, and
 * parcels it by hand together with its nested StickerInfo list. The list is nullable, so
 * writeToParcel stores a presence flag before the size and each sticker's fields, and
 * createFromParcel reads the same sequence back.
 */
package com.oplus.community.sticker.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

internal data class StickerPackInfo(
    @SerializedName("id")
    val id: Long,
    @SerializedName("version")
    val version: Int,
    @SerializedName("sort")
    val sort: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("zipUrl")
    val zipUrl: String?,
    @SerializedName("zipSha256")
    val zipSha256: String?,
    @SerializedName("stickers")
    val stickers: List<StickerInfo>?
) : Parcelable {
    /**
     * Not a constructor property, so it is left out of equals, hashCode, copy and the parcel; an
     * unparcelled pack has it null.
     */
    var localPath: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(version)
        dest.writeInt(sort)
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeString(zipUrl)
        dest.writeString(zipSha256)
        // A null list writes a single 0. A list of two writes 1, 2 and then two StickerInfo
        // records. An empty list writes 1, 0, so it reads back as empty rather than null.
        if (stickers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stickers.size)
            stickers.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
    override fun describeContents() = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StickerPackInfo> {
            override fun createFromParcel(parcel: Parcel): StickerPackInfo {
                val id = parcel.readLong()
                val version = parcel.readInt()
                val sort = parcel.readInt()
                val name = parcel.readString()
                val icon = parcel.readString()
                val zipUrl = parcel.readString()
                val zipSha256 = parcel.readString()
                val stickers = if (parcel.readInt() == 0) null else run {
                    val size = parcel.readInt()
                    buildList<StickerInfo>(size) {
                        repeat(size) {
                            add(StickerInfo.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                return StickerPackInfo(id, version, sort, name, icon, zipUrl, zipSha256, stickers)
            }

            override fun newArray(size: Int) = arrayOfNulls<StickerPackInfo>(size)
        }
    }
}
