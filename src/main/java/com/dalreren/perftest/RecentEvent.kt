/*
 * Immutable data holder for one recent event, with nullable fields that Gson fills by name.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

data class RecentEvent(
    @SerializedName("title") val title: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("link") val link: String? = null
)
