package com.oplus.community.webview.bean

import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * A bundle of web page files kept on the device: the pages under [key] ("host/path"), the
 * archive's MD5 it was made from and the folder [path] it was unpacked into.
 */
data class CacheVersion(
    @SerializedName("key")
    val key: String,
    @SerializedName("md5")
    val md5: String,
    @SerializedName("path")
    val path: String,
) {
    /**
     * The folder the bundle's files are in.
     */
    val dir: File
        get() = File(path)
}
