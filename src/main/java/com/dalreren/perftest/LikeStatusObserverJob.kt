package com.dalreren.perftest

/**
 * Suspends while feeding every like status emission to a LikeStatusCollector.
 */
internal suspend fun ArticleFragment.collectThreadLikeStatus(
    holder: ArticleBinding,
) {
    holder.likeInfo.likeStatusFlow.collect(LikeStatusCollector(this, holder))
}
