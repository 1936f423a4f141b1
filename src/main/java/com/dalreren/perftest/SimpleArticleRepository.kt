package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 * The thread lists of a profile's tabs (published, liked and bookmarked threads) and the profile's
 * pinned thread.
 */
interface SimpleArticleRepository {

    /** The threads user [SimpleArticleParams.uid] published in state [SimpleArticleParams.status]. */
    suspend fun queryPublishArticleList(simpleArticleParams: SimpleArticleParams): Result<CommonListData<CircleArticle>>

    suspend fun unStickyArticleOnProfile(articleId: Long): Result<Boolean>

    suspend fun stickyArticleOnProfile(articleId: Long): Result<Boolean>

    suspend fun removeFromBookmark(tid: Long): Result<Boolean>

    /** The threads the user liked. */
    suspend fun getFavoriteArticles(simpleArticleParams: SimpleArticleParams): Result<CommonListData<CircleArticle>>

    suspend fun getUserBookmarkList(simpleArticleParams: SimpleArticleParams): Result<CommonListData<CircleArticle>>

    /** The bookmarked threads (the saved tab's list). */
    suspend fun fetchArticleList(simpleArticleParams: SimpleArticleParams): Result<CommonListData<CircleArticle>> =
        getUserBookmarkList(simpleArticleParams)

    /** Takes thread [tid] out of the bookmarks. */
    suspend fun removeBookmark(tid: Long): Result<Boolean> = removeFromBookmark(tid)
}
