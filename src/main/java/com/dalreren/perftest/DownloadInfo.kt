package com.dalreren.perftest

/**
 * A file to download: where from, which pack and version it is, the SHA-256 its bytes must have,
 * and the callbacks [configure] sets up.
 */
class DownloadInfo(
    val url: String,
    val id: Long,
    val version: Int,
    val checksum: String,
    val name: String,
    configure: DownloadCallbacks.() -> Unit,
) {
    val callbacks: DownloadCallbacks = DownloadCallbacks().apply(configure)
}
