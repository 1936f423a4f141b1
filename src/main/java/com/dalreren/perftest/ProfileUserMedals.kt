package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * A user's recent medals as the profile header shows them: how many they hold and the latest few.
 */
data class ProfileUserMedals(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("medals")
    val medals: List<Medal>? = null,
)
