/*
 * Feeds article pages from SimpleArticleRepository into the shared SimpleArticleViewModel and adds
 * bookmark removal. Its progress and result are published through removeBookmarkLiveData.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.launch

internal class UserReserveViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: SimpleArticleRepository,
    commonRepository: CommonRepository,
) : SimpleArticleViewModel(savedStateHandle, commonRepository) {

    private val removeBookmarkResult = MutableLiveData<Result<Boolean>>()

    val removeBookmarkLiveData: LiveData<Result<Boolean>>
        get() = removeBookmarkResult

    override suspend fun fetchArticleInfo(articleParams: SimpleArticleParams): Result<CommentPage<CircleArticle>> {
        return repository.fetchArticleList(articleParams)
    }


    /** Bookmarks can be removed only from the user's own saved list. */
    fun canDelete(): Boolean = isOwnProfile()

    /**
     * Set to the id of the latest removeFromBookmark call before the request starts; a second call
     * overwrites it.
     */
    var articleId = 0L
        private set
    fun removeFromBookmark(article: CircleArticle) {
        articleId = article.articleId
        // postValue is needed because this block runs on the IO dispatcher.
        viewModelScope.launch(DispatcherProvider.IO) {
            // Loading is posted first, then the repository result; LiveData may merge two quick
            // posts, so observers might see only the final result.
            removeBookmarkResult.postValue(Result.Loading)
            removeBookmarkResult.postValue(repository.removeBookmark(article.articleId))
        }
    }
}
