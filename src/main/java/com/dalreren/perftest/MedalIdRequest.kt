package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The medal a user receives or wears.
 */
data class MedalIdRequest(
    @SerializedName("medalId") val medalId: Long
)
