package com.dalreren.perftest

import androidx.lifecycle.SavedStateHandle
import com.oplus.community.model.entity.CircleArticle

/**
 * The profile's threads tab: the threads the user ([key_user_id][SavedStateHandle], else the
 * signed-in user) published, or those still under review, a page at a time.
 */
class UserArticleViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: SimpleArticleRepository,
    commonRepository: CommonRepository,
) : SimpleArticleViewModel(savedStateHandle, commonRepository) {

    override suspend fun fetchArticleInfo(articleParams: SimpleArticleParams): Result<CommentPage<CircleArticle>> =
        repository.queryPublishArticleList(articleParams)
}
