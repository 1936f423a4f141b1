/*
 * Loads a user's threads page by page and keeps a merged list of them for the UI. requestArticles
 * moves the page and pushes new params; switchMap turns each into an IO liveData that checks the
 * network, emits Loading, calls the subclass's fetchArticleInfo and, on success, merges the page
 * into articles on the main thread before emitting. Like toggles go through LikeStateManager,
 * which observes the likeState flow from init.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

abstract class SimpleArticleViewModel(
    savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
) : ViewModel() {
    private val userId: Long? = savedStateHandle["key_user_id"]
    /**
     * Defaults to true when the handle has no key_is_profile entry.
     */
    private val isProfile: Boolean = savedStateHandle["key_is_profile"] ?: true

    private val articleParams = MutableLiveData<SimpleArticleParams>()
    private val likeState = MutableStateFlow<CommentLikeDto?>(null)

    /**
     * switchMap stops forwarding the previous request's liveData once new params arrive, so
     * observers see only the latest page's results.
     */
    private val articleResult: LiveData<Result<CommentPage<CircleArticle>>> = articleParams.switchMap { params ->
        liveData(Dispatchers.IO) {
            if (!NetworkUtil.isConnected()) {
                emit(Result.Error)
            } else {
                emit(Result.Loading)
                val result = fetchArticleInfo(params!!)
                if (result is Result.Success) {
                    // Page 1 clears the list first; merging before emit means observers receiving
                    // Success find articles already updated.
                    withContext(Dispatchers.Main) { appendArticles(result.data, params.page == 1) }
                }
                emit(result)
            }
        }
    }

    private var currentPage = 1

    private val articles = mutableListOf<ListItem<*>>()

    open val isSingleMode: Boolean get() = false

    init {
        LikeStateManager.observe(viewModelScope, likeState, commonRepository)
    }

    abstract suspend fun fetchArticleInfo(
        articleParams: SimpleArticleParams,
    ): Result<CommentPage<CircleArticle>>

    fun getArticleResult(): LiveData<Result<CommentPage<CircleArticle>>> = articleResult


    /**
     * Returns a copy, so callers cannot change the held list.
     */
    fun getArticles(): List<ListItem<*>> = articles.toList()

    fun isOwnProfile(): Boolean {
        // No user id in the saved state counts as the own profile.
        val userId = userId ?: return true
        return LiteUser.UID.isSelf(userId)
    }

    fun isProfile(): Boolean = isProfile

    /** Where the threads are listed: 1 on a profile page, 0 elsewhere. */
    fun sourceType(): Int = if (isProfile) 1 else 0

    /** The same as [getArticles]. */
    fun articleList(): List<ListItem<*>> = getArticles()

    /** The same as [requestArticles]. */
    fun loadArticles(isRefresh: Boolean, isReviewing: Boolean) = requestArticles(isRefresh, isReviewing)

    /** The same as [checkArticleExists]: reloads when the edited thread is in the list. */
    fun onArticleEdited(threadId: Long?, loadData: (() -> Unit)?) = checkArticleExists(threadId, loadData)

    /** The same as [checkArticleExists]. */
    fun refreshArticle(threadId: Long?, updateUi: (() -> Unit)?) = checkArticleExists(threadId, updateUi)

    /** The same as [updateLikeState]. */
    fun toggleLike(article: CircleArticle, updateLikeStateById: ((item: CommentLikeDto, canceled: Boolean) -> Unit)?) =
        updateLikeState(article, updateLikeStateById)

    val firstPage get() = 1

    /**
     * Example: a refresh requests page 1, then two non-refresh calls request pages 2 and 3.
     * Reviewing sends status -1, otherwise 1; uid falls back to the current user's id.
     */
    fun requestArticles(isRefresh: Boolean, isReviewing: Boolean) {
        if (isRefresh) {
            currentPage = 1
        } else {
            currentPage++
        }
        articleParams.value = SimpleArticleParams(
            uid = userId ?: AppComponent.instance.service.currentUser?.id,
            page = currentPage,
            status = if(isReviewing) -1 else 1
        )
    }

    fun checkArticleExists(threadId: Long?, loadData: (() -> Unit)?) {
        threadId ?: return
        // Only items whose data is a CircleArticle with that id match; loadData runs only on a
        // match.
        val item = articles.firstOrNull { (it.data as? CircleArticle)?.id == threadId }
        if (item != null) {
            loadData?.invoke()
        }
    }

    fun removeArticleById(threadId: Long, updateUi: (() -> Unit)?) {
        articles.removeIf({ (it.data as? CircleArticle)?.id == threadId }, updateUi)
    }

    fun clearArticles() {
        articles.clear()
    }

    private fun appendArticles(articleData: CommentPage<CircleArticle>, refresh: Boolean) {
        if (refresh) {
            clearArticles()
        }
        articles.addAll(
            (articles.existingItems() + articleData.toListItems()).newItems()
        )
    }

    fun updateLikeState(
        article: CircleArticle,
        updateLikeStateById: ((item: CommentLikeDto, canceled: Boolean) -> Unit)?
    ) {
        val likeRequest =
            article.updateLikeState(changed = { _, likeDto ->
                if (isSingleMode && articles.size == 1 && !likeDto.like) {
                    articles.clear()
                    updateLikeStateById?.invoke(likeDto, true)
                } else {
                    updateLikeStateById?.invoke(likeDto, false)
                    articles.updateItemById(article, likeDto)
                }
            })
        // Hands the request to LikeStateManager together with the flow it has observed since init.
        LikeStateManager.update(likeRequest, likeState, viewModelScope)
    }
}
