package com.oplus.reward.entity

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's check-ins of one week.
 *
 * @property weekNum Which week: 0 this week, -1 last week, and so on.
 * @property continuousDays How many days in a row the user has checked in up to today.
 * @property records One entry per day of the week, Monday first.
 * @property url The member center page (the points mall) the check-in dialog links to, if any.
 */
data class RecordSetDTO(
    @SerializedName("weekNum")
    val weekNum: Int = 0,
    @SerializedName("continuousDays")
    val continuousDays: Int = 0,
    @SerializedName("records")
    val records: List<Record>? = null,
    @SerializedName("url")
    val url: String? = null,
) {
    /**
     * One day of the week.
     *
     * @property date The day, as milliseconds at its start.
     * @property checkedIn Whether the user checked in that day.
     * @property points The points the check-in gave (or would give).
     */
    data class Record(
        @SerializedName("date")
        val date: Long = 0,
        @SerializedName("checkedIn")
        val checkedIn: Boolean = false,
        @SerializedName("points")
        val points: Int = 0,
    )
}
