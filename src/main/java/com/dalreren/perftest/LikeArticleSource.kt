package com.dalreren.perftest

import androidx.lifecycle.LiveDataScope

/**
 * Emits a loading state, then the result of liking or unliking the article.
 */
class LikeArticleSource(
    private val pair: Pair<Boolean, Long>,
    private val viewModel: CircleArticleViewModel,
) {
    suspend fun emitLikeResult(scope: LiveDataScope<Result<Boolean>>) {
        scope.emit(Result.Loading)
        // When pair.first is false the article with id pair.second is liked, otherwise it is
        // unliked.
        val result = if (!pair.first) {
            viewModel.commonRepository.likeArticle(pair.second)
        } else {
            viewModel.commonRepository.unlikeArticle(pair.second)
        }

        scope.emit(result)
    }
}
