package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A tab of a circle (a "flair") that threads are filed under.
 *
 * @property id The id of the flair; -1 is the circle page's own "All" tab.
 * @property name The name of the flair.
 */
data class Flair(
    @SerializedName(value = "id", alternate = ["tabId"])
    val id: Long,
    @SerializedName(value = "name", alternate = ["tabName"])
    val name: String? = null,
    /** 1 for a flair a post may be filed under (the editor's circle picker offers these), in [order]. */
    @SerializedName("type") val type: Int = 0,
    @SerializedName("order") val order: Int = 0,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeInt(order)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Flair> {
            override fun createFromParcel(parcel: Parcel) = Flair(parcel.readLong(), parcel.readString(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<Flair?> = arrayOfNulls(size)
        }
    }
}
