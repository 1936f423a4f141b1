package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The identity icon shown beside a user's avatar.
 *
 * @property icon The URL of the icon.
 * @property iconTag The tag the icon stands for.
 */
data class IconVo(
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("iconTag")
    val iconTag: String? = null,
) : Parcelable {

    fun getUrl(): String? = icon

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(iconTag)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IconVo> {
            override fun createFromParcel(parcel: Parcel) = IconVo(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<IconVo?> = arrayOfNulls(size)
        }
    }
}
