package com.oplus.community.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One option of a poll thread.
 *
 * @property id The id of the option.
 * @property text The option's text.
 * @property attachmentId The id of the option's image, 0 for none.
 * @property count How many votes the option got.
 * @property polled 1 when the signed-in user voted for it, else 0.
 * @property sort The option's place among the options.
 * @property ratio The option's share of all votes, 0.0 to 1.0.
 * @property imageUrl The option's image.
 */
data class PollOption(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName(value = "text", alternate = ["content"])
    val text: String? = null,
    @SerializedName("attachmentId")
    val attachmentId: Long = 0,
    @SerializedName("vote")
    var count: Int = 0,
    @SerializedName("polled")
    var polled: Int = 0,
    @SerializedName("sort")
    val sort: Int = 0,
    @SerializedName("rate")
    var ratio: Float = 0f,
    @SerializedName("url")
    val imageUrl: String? = null,
) : Parcelable {

    fun isPolled(): Boolean = polled == 1

    fun hasImage(): Boolean = !imageUrl.isNullOrEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(text)
        dest.writeLong(attachmentId)
        dest.writeInt(count)
        dest.writeInt(polled)
        dest.writeInt(sort)
        dest.writeFloat(ratio)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PollOption> {
            override fun createFromParcel(parcel: Parcel) = PollOption(
                parcel.readLong(), parcel.readString(), parcel.readLong(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readFloat(), parcel.readString()
            )

            override fun newArray(size: Int): Array<PollOption?> = arrayOfNulls(size)
        }
    }
}
