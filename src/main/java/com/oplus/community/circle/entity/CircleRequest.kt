package com.oplus.community.circle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.oplus.community.common.entity.UserInfo

/**
 * A user's request to join a circle, as the circle's managers see it.
 *
 * @property id The id of the request.
 * @property circleId The circle asked to join.
 * @property user The user asking.
 * @property content What the user wrote with the request.
 * @property status 0 waiting, 1 approved, 2 rejected.
 * @property createTime When the request was sent, in milliseconds.
 */
data class CircleRequest(
    @SerializedName(value = "id", alternate = ["applyId"])
    val id: Long = 0,
    @SerializedName("circleId")
    val circleId: Long = 0,
    @SerializedName(value = "applyUser", alternate = ["userInfo", "user"])
    val user: UserInfo? = null,
    @SerializedName(value = "applyReason", alternate = ["content", "reason"])
    val content: String? = null,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("ctime")
    val createTime: Long = 0,
) : Parcelable {

    fun isWaiting(): Boolean = status == 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(circleId)
        dest.writeParcelable(user, flags)
        dest.writeString(content)
        dest.writeInt(status)
        dest.writeLong(createTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CircleRequest> {
            override fun createFromParcel(parcel: Parcel) = CircleRequest(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readParcelable(UserInfo::class.java.classLoader),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
            )

            override fun newArray(size: Int): Array<CircleRequest?> = arrayOfNulls(size)
        }
    }
}
