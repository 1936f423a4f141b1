package com.dalreren.perftest

/**
 * Each field is an Int position for the named column of an album query; -1 when it is missing.
 */
data class AlbumColumnsIndex(
    val id: Int,
    val bucketId: Int,
    val displayName: Int,
    val mimeType: Int,
)
