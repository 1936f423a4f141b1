package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * A task of the points mall that earns points.
 *
 * @property id The id of the task.
 * @property categoryId The category the task is listed under.
 * @property title The task's name.
 * @property description What the task asks for.
 * @property iconUrl The task's icon.
 * @property link Where the task is done.
 * @property rewardPoints The points the task earns.
 * @property isCompleted Whether the signed-in user has done it.
 * @property sortOrder Where the task is listed within its category.
 */
data class TaskInfo(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("categoryId")
    val categoryId: Long = 0,
    @SerializedName(value = "title", alternate = ["name"])
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("iconUrl")
    val iconUrl: String? = null,
    @SerializedName(value = "link", alternate = ["action"])
    val link: String = "",
    @SerializedName(value = "rewardPoints", alternate = ["points"])
    val rewardPoints: Int = 0,
    @SerializedName(value = "completed", alternate = ["finished"])
    val isCompleted: Boolean = false,
    @SerializedName("sortOrder")
    val sortOrder: Int = 0,
)
