package com.dalreren.perftest

import androidx.lifecycle.LiveDataScope
import com.oplus.community.model.entity.CircleArticle

/**
 * Emits a loading state, then the result of hiding or showing the article.
 */
class ShowOrHideThreadSource(
    private val article: CircleArticle,
    private val viewModel: CircleArticleViewModel,
) {
    suspend fun emitShowOrHideResult(scope: LiveDataScope<Result<Boolean>>) {
        scope.emit(Result.Loading)
        // The branch depends on isHidden() as read when this runs, not when the source was
        // created.
        val result = if (!article.isHidden()) {
            viewModel.repository.hideThread(article.articleId)
        } else {
            viewModel.repository.showThread(article.articleId)
        }

        // The repository result, including failures, is emitted unchanged.
        scope.emit(result)
    }

}
