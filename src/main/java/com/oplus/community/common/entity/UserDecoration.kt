package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The dress a user wears: a splash image, a frame around the avatar and a homepage background.
 *
 * @property splash The URL of the splash image.
 * @property avatarFrame The URL of the frame drawn around the avatar.
 * @property userBackground The URL of the homepage background.
 */
data class UserDecoration(
    @SerializedName("splash")
    val splash: String? = null,
    @SerializedName("avatarFrame")
    val avatarFrame: String? = null,
    @SerializedName("userBackground")
    val userBackground: String? = null,
) : Parcelable {

    /** The same as [avatarFrame]: the url of the avatar's decoration frame. */
    val frameUrl: String?
        get() = avatarFrame

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(splash)
        dest.writeString(avatarFrame)
        dest.writeString(userBackground)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserDecoration> {
            override fun createFromParcel(parcel: Parcel) =
                UserDecoration(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<UserDecoration?> = arrayOfNulls(size)
        }
    }
}
