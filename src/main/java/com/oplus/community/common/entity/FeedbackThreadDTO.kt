package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How a feedback thread (a reported problem) is being handled.
 *
 * @property status The handling status: 0 received, 1 being handled, 2 solved.
 * @property reply The official answer, if any.
 */
data class FeedbackThreadDTO(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("reply")
    val reply: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(reply)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedbackThreadDTO> {
            override fun createFromParcel(parcel: Parcel) = FeedbackThreadDTO(parcel.readInt(), parcel.readString())

            override fun newArray(size: Int): Array<FeedbackThreadDTO?> = arrayOfNulls(size)
        }
    }
}
