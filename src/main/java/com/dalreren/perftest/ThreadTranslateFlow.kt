/*
 * Emits thread translation results into a LiveData scope: Loading first, then one result. With no
 * earlier translated text it fetches from the repository and applies the result to the edited
 * article version. Otherwise it only shows the loading state and emits a success holding the
 * thread id and nulls.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveDataScope

class ThreadTranslateFlow (
    private val viewModel: CircleArticleViewModel,
    private val threadId: Long?
) {
    suspend operator fun invoke(liveDataScope: LiveDataScope<Result<TranslateData>>) {
        // Captured before resetTranslateState runs.
        val preTranslateText = viewModel.currentArticle?.getEditedVersion()?.translatedText
        viewModel.currentArticle?.getEditedVersion()?.resetTranslateState()
        liveDataScope.emit(Result.Loading)
        if (preTranslateText.isNullOrEmpty()) {
            val data = viewModel.repository.getTranslateDataForThreadDetails(threadId!!)
            // A success for a different thread id is treated like a failure and hides the
            // translation.
            if (data is Result.Success && threadId == data.data.threadId) {
                viewModel.currentArticle?.getEditedVersion()?.showTranslateLoading()
                viewModel.currentArticle?.getEditedVersion()?.setTranslateResult(
                    null,
                    data.data.translatedText,
                    data.data.label,
                    null
                )
            } else {
                viewModel.currentArticle?.getEditedVersion()?.hideTranslate()
            }
            liveDataScope.emit(data)
        } else {
            viewModel.currentArticle?.getEditedVersion()?.showTranslateLoading()
            liveDataScope.emit(
                Result.Success(
                    TranslateData(
                        threadId!!,
                        null,
                        null
                    )
                )
            )
        }
    }
}
