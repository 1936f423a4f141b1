package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A level a user reached, either as a member or as a creator.
 *
 * @property id The id of the level.
 * @property name The name of the level.
 * @property level The level number.
 */
data class UserLevel(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("level")
    val level: Int = 0,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(level)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserLevel> {
            override fun createFromParcel(parcel: Parcel) =
                UserLevel(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readInt())

            override fun newArray(size: Int): Array<UserLevel?> = arrayOfNulls(size)
        }
    }
}
