/*
 * Holds a topic category's id and title, read from the JSON fields id and name, and passes it
 * between components as a Parcelable. writeToParcel and CategoryCreator must use the same field
 * order: a long, then a string.
 */
package com.oplus.community.topic.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TopicCategory(
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val title: String
) : Parcelable {

    /**
     * Two categories are equal only when both the id and the title match, which keeps this
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TopicCategory) return false

        if (id != other.id) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopicCategory(id=$id, title=$title)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
    }

    class CategoryCreator : Parcelable.Creator<TopicCategory> {
        override fun createFromParcel(parcel: Parcel): TopicCategory {
            // Reads the fields in the order writeToParcel wrote them; the non-null assertion
            // throws if the string slot was null.
            return TopicCategory(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TopicCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicCategory> = CategoryCreator()
    }
}
