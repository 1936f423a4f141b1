package com.dalreren.perftest

import androidx.lifecycle.LiveDataScope

/**
 * Loads the advertising data, stores it in the view model on success and emits the result.
 */
class AdvertisingSource(
    private val viewModel: CircleArticleViewModel
) {
    suspend fun emitAdvertising(scope: LiveDataScope<Result<AdvertisingInfo>>) {
        val result = viewModel.repository.getAdvertising()
        // Only a successful result is stored in the view model; errors are still emitted below.
        if (result is Result.Success) {
            viewModel.setAdvertising(result.data)
        }
        scope.emit(result)
    }
}
