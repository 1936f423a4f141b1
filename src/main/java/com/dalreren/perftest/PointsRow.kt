package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * One change of the signed-in user's points.
 *
 * @property id The id of the record; the next page starts after it.
 * @property title What the points were for.
 * @property time When it happened, in milliseconds.
 * @property points How many points were gained (or spent, when negative).
 */
data class PointsRow(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName(value = "time", alternate = ["ctime"])
    val time: Long = 0,
    @SerializedName("points")
    val points: Long = 0,
)
