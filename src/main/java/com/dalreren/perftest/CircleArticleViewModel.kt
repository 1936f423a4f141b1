package com.dalreren.perftest

import androidx.lifecycle.LiveDataScope
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.*

class CircleArticleViewModel {

    /**
     * LiveData action for article info
     * @param id article id
     */
    private suspend fun articleInfoEmitter(
        scope: LiveDataScope<Pair<Result<CircleArticle>, BrowsingTaskInfo?>>,
        id: Long?
    ) {
        // When offline, Error is emitted with no task info and no request is made.
        if (!NetworkStateManager.isConnected()) {
            scope.emit(Pair(Result.Error, null))
            bookmarkStateSource.postValue(Result.Error)
        } else {
            setLoadingStateAction()
            scope.emit(Pair(Result.Loading, null))
            withContext(Dispatchers.IO) {
                loadArticleInfo(scope, id)
            }
        }
    }

    private suspend fun setLoadingStateAction() {
        withContext(Dispatchers.Main) {
            bookmarkStateSource.value = Result.Loading
        }
    }

    private suspend fun fetchArticleDeferred(id: Long): Result<CircleArticle> =
        repository.getArticle(id)

    private suspend fun fetchBrowsingTaskDeferred(id: Long): Result<ArticleInfo?> =
        repository.getArticleInfo(id)

    private suspend fun CoroutineScope.loadArticleInfo(
        scope: LiveDataScope<Pair<Result<CircleArticle>, BrowsingTaskInfo?>>,
        id: Long?
    ) {
        // The article request and the browsing task request run concurrently and are awaited after
        // both start. A null id fails inside async and is rethrown at await.
        val articleInfo = async { fetchArticleDeferred(checkNotNull(id)) }
        // The browsing task info is fetched only if the model is not cleared, no timer exists and
        // a task is found; otherwise the emitted task info is null.
        val readPostTask: ReadPostsRecord? =
            if (!isCleared() && getTimer() == null) TaskRegistry.instance.findTypedTask(
                2000L
            ) else null
        val readPostInfo =
            readPostTask?.let { async { fetchBrowsingTaskDeferred(checkNotNull(id)) } }
        val articleResult = articleInfo.await()
        val readPostResult = readPostInfo?.await()
        var articleBookmarkPair: Pair<Boolean, Int>? = null
        var articleSuccess = false
        if (articleResult is Result.Success) {
            articleResult.data.apply {
                editedVersion = getShareInfo()
                setArticle(this)
                articleBookmarkPair = Pair(isCollected(), likeCount)
                invokeModifyCampaigning()
            }
            articleSuccess = true
        }
        var readPostInfoDto: BrowsingTaskInfo? = null
        if (readPostResult is Result.Success) {
            val data = readPostResult.data
            if (data?.isTaskEnabled == true && data.taskProgress != null) {
                // For example, completed 4 of 5 gives 5, completed 5 of 5 stays 5, and a missing
                // completed count gives 0.
                readPostInfoDto = readPostTask?.let {
                    // next step is capped at the total count
                    BrowsingTaskInfo(
                        it, data.taskProgress?.totalCount ?: 0, Ranges.coerceAtMost(
                            (data.taskProgress?.completedCount ?: -1) + 1,
                            (data.taskProgress?.totalCount ?: 0)
                        ), data.taskProgress
                    )
                }
            }
        }
        // The result is emitted before bookmark state and statistics are dispatched. Statistics
        // run only when the article loaded.
        scope.emit(Pair(articleResult, readPostInfoDto))
        dispatchBookmarkResult(articleBookmarkPair, articleResult, readPostResult)
        if (articleSuccess) triggerViewStatistics()
    }

    /**
     * best pick toggle operation action with article entity [CircleArticle]
     *
     * @param article
     */
    private suspend fun bestPickToggle(
        article: CircleArticle,
        scope: LiveDataScope<Result<Boolean>>
    ) {
        // Loading is emitted before the repository call. let discards the Unit from emit.
        val result = scope.emit(Result.Loading).let {
            if (!article.hasStampFlag()) {
                repository.hideArticle(articleId = article.articleId)
            } else {
                repository.removeArticleFavorite(articleId = article.articleId)
            }
        }
        scope.emit(result)
    }

    /**
     * close toggle operation action with article entity [CircleArticle]
     *
     * @param article
     */
    private suspend fun closeToggle(
        article: CircleArticle,
        scope: LiveDataScope<Result<Boolean>>
    ) {
        val result = scope.emit(Result.Loading).let {
            if (!article.isBuffHidden()) {
                repository.featureArticle(article.articleId)
            } else {
                repository.checkArticleStatus(article.articleId)
            }
        }
        scope.emit(result)
    }

    /**
     * close advertising operation action with [AdvertisingInfo]
     *
     * @param advertising
     */
    private suspend fun advertisingCloseToggle(
        advertising: AdvertisingInfo?,
        scope: LiveDataScope<Result<Boolean>>
    ) {
        // A null advertising throws before anything is emitted, so no Loading or result reaches
        // observers.
        val result = repository.updateArticleAdvertising(checkNotNull(advertising))
        scope.emit(result)
    }
}
