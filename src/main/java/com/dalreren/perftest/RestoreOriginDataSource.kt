package com.dalreren.perftest

import androidx.lifecycle.LiveDataScope

/**
 * Emits a loading state, restores the current article's original data and emits success.
 */
class RestoreOriginDataSource(
    private val viewModel: CircleArticleViewModel
) {

    suspend fun emitRestoreResult(scope: LiveDataScope<Result<Any>>) {
        scope.emit(Result.Loading)
        val oldArticle = viewModel.getCurrentArticle()
        // With no current article or no original data, nothing is restored, yet success is still
        // emitted.
        oldArticle?.retrieveOriginalData()?.restore()
        scope.emit(Result.Success("Success"))
    }
}
