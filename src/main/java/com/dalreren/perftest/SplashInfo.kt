/*
 * Gson-mapped splash file entry: download url, local path, and a hash read from sha1.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

data class SplashInfo(
    @SerializedName("url")
    val url: String,
    @SerializedName("filePath")
    val filePath: String,
    @SerializedName("sha1")
    val fileSha1: String
)
