package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The outcome of a check-in.
 *
 * @property points The points the check-in gave.
 * @property continuousDays How many days in a row the user has now checked in.
 */
data class CheckInResult(
    @SerializedName("points")
    val points: Int = 0,
    @SerializedName("continuousDays")
    val continuousDays: Int = 0,
)
