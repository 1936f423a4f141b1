/*
 * Holds seven homepage counts that Gson fills from JSON by the serialized names and that Android
 * passes between components as a Parcelable. writeToParcel writes the counts as ints in
 * declaration order, and CREATOR reads them back in that same order through the positional
 * constructor, so the two must always change together.
 */
package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The counts shown on a user's homepage.
 */
data class UserStatistics(
    @SerializedName("threadCount")
    val threadCount: Int = 0,
    @SerializedName("commentCount")
    val commentCount: Int = 0,
    @SerializedName("likeCount")
    val likeCount: Int = 0,
    @SerializedName("followingCount")
    val followingCount: Int = 0,
    @SerializedName("followerCount")
    val followerCount: Int = 0,
    @SerializedName("praisedCount")
    val praisedCount: Int = 0,
    @SerializedName("medalCount")
    val medalCount: Int = 0,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order is the contract with createFromParcel: adding, removing or reordering a
     * count here without the same change there shifts every later value into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(threadCount)
        dest.writeInt(commentCount)
        dest.writeInt(likeCount)
        dest.writeInt(followingCount)
        dest.writeInt(followerCount)
        dest.writeInt(praisedCount)
        dest.writeInt(medalCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserStatistics> {
            // The reads are positional: the first readInt becomes threadCount and the seventh
            // becomes medalCount, matching writeToParcel.
            override fun createFromParcel(parcel: Parcel) = UserStatistics(
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readInt()
            )

            override fun newArray(size: Int): Array<UserStatistics?> = arrayOfNulls(size)
        }
    }
}
