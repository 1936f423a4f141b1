package com.dalreren.perftest

/**
 * The page keys of the cached comments of an article, one row per comment (repoId) and article.
 */
interface RemoteKeysDao {
    suspend fun insertAll(remoteKeys: List<RemoteKeys>)

    suspend fun remoteKeysById(repoId: Long, articleId: Long): RemoteKeys?

    suspend fun clearRemoteKeys(articleId: Long)
}
