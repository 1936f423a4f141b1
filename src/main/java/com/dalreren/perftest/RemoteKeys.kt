/*
 * Nullable integer prevKey and nextKey stored with a repoId and articleId.
 */
package com.dalreren.perftest

data class RemoteKeys(
    val repoId: Long,
    val articleId: Long,
    val prevKey: Int?,
    val nextKey: Int?,
)
