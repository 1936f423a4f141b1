package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * Moves the threads [ids] to the circle [circleId], under its flair [flairId] when given.
 */
data class MoveThreadsRequest(
    @SerializedName("ids") val ids: MutableList<Long>,
    @SerializedName("circleId") val circleId: Long,
    @SerializedName("flairId") val flairId: Long?
)
