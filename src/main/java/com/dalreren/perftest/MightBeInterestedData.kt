package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * Keywords a user searching for one keyword might also look for.
 *
 * @property keywords The suggested keywords.
 */
data class MightBeInterestedData(
    @SerializedName("keywords")
    val keywords: List<String>? = null,
)
