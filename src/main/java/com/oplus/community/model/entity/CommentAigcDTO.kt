package com.oplus.community.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What the AI assistant based a comment on, and the reader's feedback on it.
 *
 * @property sourceText The assistant's note on its sources; empty or "0" for none.
 * @property sourceIds The ids of the references drawn on.
 * @property sourceCount How many references were drawn on.
 * @property feedbackType The reader's feedback (like or dislike), once given.
 */
data class CommentAigcDTO(
    @SerializedName("sourceText")
    val sourceText: String? = null,
    @SerializedName("sourceIds")
    val sourceIds: List<Long>? = null,
    @SerializedName("sourceCount")
    val sourceCount: Int = 0,
    @SerializedName("feedbackType")
    var feedbackType: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sourceText)
        dest.writeInt(sourceIds?.size ?: -1)
        sourceIds?.forEach { dest.writeLong(it) }
        dest.writeInt(sourceCount)
        dest.writeString(feedbackType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentAigcDTO> {
            override fun createFromParcel(parcel: Parcel): CommentAigcDTO {
                val sourceText = parcel.readString()
                val size = parcel.readInt()
                val ids = if (size < 0) null else List(size) { parcel.readLong() }
                return CommentAigcDTO(sourceText, ids, parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<CommentAigcDTO?> = arrayOfNulls(size)
        }
    }
}
