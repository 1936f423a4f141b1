package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * How the signed-in user's points (credits) work in their region.
 *
 * @property enabled Whether points are offered.
 * @property pointsMallUrl The points mall's page.
 */
data class UserCreditConfig(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("pointsMallUrl")
    val pointsMallUrl: String? = null,
)
