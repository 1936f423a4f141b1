package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A topic (hashtag) that threads are posted under.
 *
 * @property id The id of the topic.
 * @property name The name of the topic, without the leading '#'.
 * @property coverUrl The URL of the topic's cover image.
 * @property description The description of the topic.
 * @property threadCount The number of threads under the topic.
 * @property followCount The number of users following the topic.
 * @property viewCount The number of times the topic was viewed.
 * @property followed Whether the signed-in user follows the topic; null until the detail is loaded.
 * @property status The status of the topic; [STATUS_DELETED] for a deleted one.
 * @property link The web link of the topic.
 */
class TopicItem(
    @SerializedName(value = "id", alternate = ["topicId"])
    val id: String = "",
    @SerializedName(value = "name", alternate = ["topicName", "title"])
    val name: String? = null,
    @SerializedName(value = "cover", alternate = ["coverUrl"])
    val coverUrl: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("threadCount")
    val threadCount: Long = 0,
    @SerializedName("followCount")
    val followCount: Long = 0,
    @SerializedName("viewCount")
    val viewCount: Long = 0,
    @SerializedName("followed")
    var followed: Boolean? = null,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("link")
    val link: String? = null,
) : Parcelable {

    /**
     * The keyword this topic was found by, so that the list can highlight it. Not sent anywhere.
     */
    @Transient
    var searchTips: String? = null

    /**
     * The text of a tip row placed among topics (for example above recommended ones); null for a
     * real topic.
     */
    @Transient
    var tipText: String? = null

    fun isTipItem(): Boolean = tipText != null

    /**
     * Whether this topic came with its detail (from the detail or list endpoints) rather than
     * from a thread's topic tag, which carries only id and name.
     */
    fun isFullTopic(): Boolean = followed != null

    fun isDeleted(): Boolean = status == STATUS_DELETED

    fun buildTopicLink(): String = link.orEmpty()

    /** The same as [name]. */
    val title: String?
        get() = name

    /** The same as [name]. */
    val topicName: String?
        get() = name

    /** The same as [id]. */
    val topicId: String
        get() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicItem) return false
        return id == other.id && name == other.name && coverUrl == other.coverUrl &&
            description == other.description && threadCount == other.threadCount &&
            followCount == other.followCount && viewCount == other.viewCount &&
            followed == other.followed && status == other.status && link == other.link &&
            tipText == other.tipText
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (followed?.hashCode() ?: 0)
        result = 31 * result + status
        return result
    }

    override fun toString(): String =
        "TopicItem(id=$id, name=$name, followed=$followed, status=$status)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(coverUrl)
        dest.writeString(description)
        dest.writeLong(threadCount)
        dest.writeLong(followCount)
        dest.writeLong(viewCount)
        dest.writeInt(
            when (followed) {
                null -> -1
                true -> 1
                false -> 0
            }
        )
        dest.writeInt(status)
        dest.writeString(link)
        dest.writeString(tipText)
    }

    companion object {
        const val STATUS_DELETED = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicItem> {
            override fun createFromParcel(parcel: Parcel): TopicItem =
                TopicItem(
                    id = parcel.readString().orEmpty(),
                    name = parcel.readString(),
                    coverUrl = parcel.readString(),
                    description = parcel.readString(),
                    threadCount = parcel.readLong(),
                    followCount = parcel.readLong(),
                    viewCount = parcel.readLong(),
                    followed = when (parcel.readInt()) {
                        -1 -> null
                        0 -> false
                        else -> true
                    },
                    status = parcel.readInt(),
                    link = parcel.readString(),
                ).apply { tipText = parcel.readString() }

            override fun newArray(size: Int): Array<TopicItem?> = arrayOfNulls(size)
        }

        /**
         * A row that shows [text] instead of a topic.
         */
        fun createTipItem(text: String): TopicItem = TopicItem().apply { tipText = text }
    }
}

