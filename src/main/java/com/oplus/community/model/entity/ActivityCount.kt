/*
 * Holds an activity's id with its reply and like counts. Gson reads it from JSON through the
 * serialized names, and Android components pass it between them as a Parcelable. writeToParcel
 * writes a long followed by two ints, and ActivityCountCreator reads them back in that same order,
 * so the two must always change together. equals, hashCode and toString all use the three fields,
 * including the private id.
 */
package com.oplus.community.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ActivityCount(
    @SerializedName("id")
    private var activityId: Long = -1,
    @SerializedName("replyCount")
    var replyCount: Int = 0,
    @SerializedName("praiseCount")
    var likeCount: Int = 0,
) : Parcelable {
    class ActivityCountCreator : Parcelable.Creator<ActivityCount> {

        override fun newArray(size: Int): Array<ActivityCount?> = arrayOfNulls(size)

        /**
         * Reads by position in the order writeToParcel wrote: id, reply count, then like count.
         * Swapping the two readInt calls would silently exchange replies and likes.
         */
        override fun createFromParcel(parcel: Parcel): ActivityCount {
            return ActivityCount(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt()
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityCount) return false

        if (activityId != other.activityId) return false
        if (replyCount != other.replyCount) return false
        if (likeCount != other.likeCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = activityId.hashCode()
        result = 31 * result + replyCount.hashCode()
        result = 31 * result + likeCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityCount(id=$activityId, replyCount=$replyCount, likeCount=$likeCount)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(activityId)
            writeInt(replyCount)
            writeInt(likeCount)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityCount> = ActivityCountCreator()
    }
}
