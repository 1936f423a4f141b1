package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * Information of a user's medals.
 *
 */
data class UserMedals(

    /**
     * Total number of medals
     */
    @SerializedName(value = "total")
    var count: Int,

    /**
     * Icons of the user's medals
     */
    @SerializedName(value = "iconList")
    var medals: List<String>?
)
