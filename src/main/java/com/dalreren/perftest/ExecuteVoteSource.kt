package com.dalreren.perftest

import androidx.lifecycle.LiveDataScope
import com.oplus.community.model.entity.PollOption

/**
 * Emits a loading state, then the result of voting for the given poll option.
 */
class ExecuteVoteSource(
    private val viewModel: CircleArticleViewModel,
    private val pair: Pair<Long, PollOption>
) {
    suspend fun emitVoteResult(scope: LiveDataScope<Result<List<ResultOption>>>) {
        // Loading goes out before the repository call, so observers see it while the vote request
        // is pending.
        scope.emit(Result.Loading)
        val repository = viewModel.repository
        // The repository result is emitted unchanged, whether it is a success or an error.
        scope.emit(repository.getThreadList(pair.second.id, pair.first))
    }

}
