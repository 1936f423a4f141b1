package com.oplus.community.circle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A tab of the discover page. Besides the server's categories, two reserved [type] keys name the
 * local tabs: "key_circle_category_my_circle" and "key_local_circle_article_list".
 *
 * @property type The key of the category.
 * @property name The name shown on the tab.
 */
data class CircleCategory(
    @SerializedName(value = "type", alternate = ["id"])
    val type: String,
    @SerializedName("name")
    val name: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CircleCategory> {
            override fun createFromParcel(parcel: Parcel) =
                CircleCategory(parcel.readString().orEmpty(), parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<CircleCategory?> = arrayOfNulls(size)
        }
    }
}
