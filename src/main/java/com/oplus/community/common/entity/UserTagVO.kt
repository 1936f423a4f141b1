package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A tag the community gives a user, shown next to the nickname.
 *
 * @property tag The text of the tag.
 */
data class UserTagVO(
    @SerializedName("tag")
    val tag: String? = null,
) : Parcelable {

    fun getName(): String? = tag

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserTagVO> {
            override fun createFromParcel(parcel: Parcel) = UserTagVO(parcel.readString())

            override fun newArray(size: Int): Array<UserTagVO?> = arrayOfNulls(size)
        }
    }
}
