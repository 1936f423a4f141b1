package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * How far the signed-in user is with the reading task: threads to open, threads opened, and the
 * least action still asked for on this thread.
 *
 * @property totalCount How many threads the task asks to open.
 * @property completedCount How many were opened so far.
 * @property status 1 once this thread counted.
 * @property currentNum 1 once this thread counted.
 */
data class MinActionTask(
    @SerializedName("totalCount")
    val totalCount: Int = 0,
    @SerializedName("completedCount")
    val completedCount: Int = 0,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("currentNum")
    val currentNum: Int = 0,
)
