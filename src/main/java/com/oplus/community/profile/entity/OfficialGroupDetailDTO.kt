package com.oplus.community.profile.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One official group of the community (on a chat app or a social site) that users can join.
 *
 * @property id The id of the group.
 * @property name The name of the group.
 * @property icon The group's icon.
 * @property description What the group is about.
 * @property link Where the group is joined.
 */
data class OfficialGroupDetailDTO(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("link")
    val link: String? = null,
) : Parcelable {

    /** The text shared along with the group's link. */
    fun shareContent(): String = description ?: name.orEmpty()

    fun shareLink(): String = link.orEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeString(description)
        dest.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfficialGroupDetailDTO> {
            override fun createFromParcel(parcel: Parcel) = OfficialGroupDetailDTO(
                parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int): Array<OfficialGroupDetailDTO?> = arrayOfNulls(size)
        }
    }
}
