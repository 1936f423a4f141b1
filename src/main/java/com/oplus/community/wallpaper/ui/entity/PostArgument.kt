package com.oplus.community.wallpaper.ui.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Where a made wallpaper is posted: the circle and topic of the campaign, and the text it starts
 * with.
 *
 * @property circleId The circle to post in.
 * @property topicId The topic to post under, if any.
 * @property topicName The name of that topic.
 * @property content The text the post starts with.
 */
data class PostArgument(
    @SerializedName("circleId")
    val circleId: Long = -1,
    @SerializedName("topicId")
    val topicId: String? = null,
    @SerializedName("topicName")
    val topicName: String? = null,
    @SerializedName("content")
    val content: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(circleId)
        dest.writeString(topicId)
        dest.writeString(topicName)
        dest.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostArgument> {
            override fun createFromParcel(parcel: Parcel) =
                PostArgument(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<PostArgument?> = arrayOfNulls(size)
        }
    }
}
