package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * A notice the community sends a user (not tied to another user's action).
 *
 * @property id The id of the notice.
 * @property title The notice's title.
 * @property content The notice's text.
 * @property link Where tapping the notice leads, if anywhere.
 * @property createTime When it was sent, in milliseconds.
 */
data class SystemMessage(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("ctime")
    val createTime: Long = 0,
) {
    /** Whether the list shows this notice's time above it. */
    @Transient
    var showTime: Boolean = true

    @Transient
    private var label: String? = null

    /**
     * The time as the list shows it, relative to [initTime] (when the list was loaded); kept for
     * [timeLabel].
     */
    fun formatTime(initTime: Long, dateFormats: DateFormats): String? =
        dateFormats.formatRelativeDate(createTime, initTime).toString().also { label = it }

    /** The label [formatTime] gave last, if any. */
    fun timeLabel(): String? = label
}
