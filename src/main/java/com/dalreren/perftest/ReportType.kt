package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * A reason a user can report content for.
 *
 * @property id The id of the reason.
 * @property typeId The kind of content the reason applies to (a ContentType code).
 * @property name The reason as shown.
 */
data class ReportType(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("typeId")
    val typeId: Int = 0,
    @SerializedName("name")
    val name: String? = null,
)
