package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A web page's request to write a comment with the app's comment box.
 *
 * @property threadId The thread to comment on.
 * @property commentId The comment replied to, if any.
 * @property replyUserId The user replied to, if any.
 * @property replyNickname The nickname of the user replied to.
 */
data class JsCommentInfo(
    @SerializedName(value = "threadId", alternate = ["tid"])
    val threadId: Long = 0,
    @SerializedName(value = "commentId", alternate = ["cid"])
    val commentId: Long? = null,
    @SerializedName(value = "replyUserId", alternate = ["uid"])
    val replyUserId: Long? = null,
    @SerializedName(value = "replyNickname", alternate = ["nickname"])
    val replyNickname: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(threadId)
        dest.writeValue(commentId)
        dest.writeValue(replyUserId)
        dest.writeString(replyNickname)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JsCommentInfo> {
            override fun createFromParcel(parcel: Parcel) = JsCommentInfo(
                parcel.readLong(),
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<JsCommentInfo?> = arrayOfNulls(size)
        }
    }
}
