package com.oplus.community.profile.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * What the profile edit panel edits: the nickname (one line) or the signature.
 *
 * @property isUpdateName Whether the nickname is edited; the input is then one line.
 * @property limitSize The most characters allowed.
 * @property title The panel's title.
 * @property text The text the input starts with.
 */
data class EditProfileParams(
    val isUpdateName: Boolean,
    val limitSize: Int,
    val title: String?,
    val text: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isUpdateName) 1 else 0)
        dest.writeInt(limitSize)
        dest.writeString(title)
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditProfileParams> {
            override fun createFromParcel(parcel: Parcel) =
                EditProfileParams(parcel.readInt() != 0, parcel.readInt(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<EditProfileParams?> = arrayOfNulls(size)
        }
    }
}
