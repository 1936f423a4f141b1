package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * One page of a group's medals (/reward/api/medal/v1/page).
 *
 * @property total How many medals the group holds.
 * @property rows The medals of this page.
 * @property page The page's number.
 * @property next Whether another page follows.
 */
data class MedalPagingData(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("rows")
    val rows: List<Medal>? = null,
    @SerializedName("page")
    val page: Int = 0,
    @SerializedName("next")
    val next: Boolean = false,
)
