package com.dalreren.perftest

import androidx.lifecycle.LiveDataScope
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle

/**
 * Emits a loading state, then the result of moving the article to the target circle.
 */
class MoveThreadsSource(
    private val pair: Pair<CircleArticle, CircleInfoDTO>,
    private val viewModel: CircleArticleViewModel,
) {
    suspend fun emitMoveResult(scope: LiveDataScope<Result<Boolean>>) {
        scope.emit(Result.Loading)
        // A flair id of zero or less means no flair is selected
        val flairId: Long? =
            if (pair.second.selectFlairId > 0L) pair.second.selectFlairId else null
        // The request holds a one-element list with this article's id, the target circle id, and
        // the flair id or null.
        val moveThreadsRequest = MoveThreadsRequest(
            mutableListOf(pair.first.articleId),
            pair.second.id,
            flairId
        )
        // Whatever the repository returns, including failures, is emitted unchanged.
        val result2 = viewModel.repository.moveThreads(moveThreadsRequest)
        scope.emit(result2)

    }
}
