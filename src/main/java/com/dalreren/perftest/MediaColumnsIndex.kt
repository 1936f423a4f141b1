/*
 * Groups seven Int indexes, one per media field from id to path.
 */
package com.dalreren.perftest

data class MediaColumnsIndex(
    val id: Int,
    val bucketId: Int,
    val displayName: Int,
    val mimeType: Int,
    val size: Int,
    val duration: Int,
    val path: Int
)
