package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * Whether opening a thread counts for the user's reading task, and the task's progress.
 *
 * @property isTaskEnabled Whether the reading task runs for the user.
 * @property taskProgress The task's progress, when it runs.
 */
data class ArticleInfo(
    @SerializedName(value = "taskEnabled", alternate = ["hasTask"])
    val isTaskEnabled: Boolean = false,
    @SerializedName("taskProgress")
    val taskProgress: MinActionTask? = null,
)
