package com.oplus.community.webview.net.entity

import com.google.gson.annotations.SerializedName

/**
 * One bundle of web page files the app keeps on the device, so that pages under [key] load from
 * there.
 *
 * @property key The host and optional path the bundle serves, as "host/path".
 * @property url Where the bundle's archive is downloaded from.
 * @property md5 The archive's MD5, which also tells versions apart.
 */
data class CacheInfo(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("md5")
    val md5: String = "",
)
