package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The outcome of a check-in.
 *
 * @property points The points the check-in gave.
 * @property continuousDays How many days in a row the user has now checked in.
 * @property totalPoints The points the user has now.
 */
data class CheckInResult(
    @SerializedName("points")
    val points: Int = 0,
    @SerializedName("continuousDays")
    val continuousDays: Int = 0,
    @SerializedName("totalPoints")
    val totalPoints: Long = 0,
)
