package com.oplus.community.publisher.ui.entry

import android.os.Parcel
import android.os.Parcelable

/**
 * What the poll's end-time panel opens with.
 *
 * @property isEditing Whether an existing poll is edited (its end can then only move later).
 * @property endDays In how many days the poll ends now.
 */
data class TimeSelectParams(
    val isEditing: Boolean,
    val endDays: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isEditing) 1 else 0)
        dest.writeInt(endDays)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimeSelectParams> {
            override fun createFromParcel(parcel: Parcel) = TimeSelectParams(parcel.readInt() != 0, parcel.readInt())

            override fun newArray(size: Int): Array<TimeSelectParams?> = arrayOfNulls(size)
        }
    }
}
