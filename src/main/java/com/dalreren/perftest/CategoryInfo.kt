/*
 * Gson-mapped category record whose fields bind to the JSON keys "id", "name" and "rank".
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

data class CategoryInfo(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("rank")
    val rank: Int
)
