package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A label a user picked for the profile.
 *
 * @property id The id of the label.
 * @property name The text of the label.
 */
data class LabelVO(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("name")
    private val name: String? = null,
) : Parcelable {

    fun getName(): String = name.orEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LabelVO> {
            override fun createFromParcel(parcel: Parcel) = LabelVO(parcel.readLong(), parcel.readString())

            override fun newArray(size: Int): Array<LabelVO?> = arrayOfNulls(size)
        }
    }
}
