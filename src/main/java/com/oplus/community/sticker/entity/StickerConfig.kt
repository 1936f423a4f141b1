/*
 * Holds the sticker config version read from JSON through Gson, and passes it between Android
 * components as a Parcelable that carries a single int.
 */
package com.oplus.community.sticker.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

internal data class StickerConfig(
    @SerializedName("version")
    private val version: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
    }
    override fun describeContents() = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StickerConfig> {
            // Reads back the one int that writeToParcel writes.
            override fun createFromParcel(parcel: Parcel) = StickerConfig(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<StickerConfig>(size)
        }
    }
}
