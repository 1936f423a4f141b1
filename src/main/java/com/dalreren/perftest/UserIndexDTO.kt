package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The answer to the push registration: the user's [eId], which sign-out sends back.
 */
data class UserIndexDTO(
    @SerializedName("eId")
    val eId: String? = null
)
