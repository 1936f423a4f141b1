/*
 * Holds one upload target read by Gson, each field bound to the JSON key of the same name; only
 * cdnUrl is declared nullable.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

data class OssAws(
    @SerializedName("cdnUrl") val cdnUrl: String?,
    @SerializedName("fileName") val fileName: String,
    @SerializedName("dir") val dir: String,
    @SerializedName("id") val id: String,
    @SerializedName("presignUrl") val presignUrl: String,
)
