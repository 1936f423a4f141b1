package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.circle.entity.FollowedUserArticleUpdates
import com.oplus.community.circle.entity.FollowedUserCommentUpdates
import com.oplus.community.circle.repository.home.FollowedUpdatesService
import com.oplus.community.common.ui.widget.StateLayout
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import kotlinx.coroutines.launch

/**
 * The followed users' updates (the home tab's Following page, [FollowedEventFragment]): the new
 * threads and comments of the users the signed-in user follows, a page at a time, and on return
 * to the page the range of those that came in meanwhile (its unread range).
 */

/** What the followed lists share in the activity: the list update that waits for its refresh. */
class FollowedEventViewModel : ViewModel() {
    var pendingEventAction: (() -> Unit)? = null
}

/** A page of followed updates, newest first; the last page has no key to older ones. */
interface FollowedPage {
    val items: List<Any>?
    val forwardKey: Long?
    val backwardKey: Long?
    val isLastPage: Boolean get() = backwardKey == null
}

/** The updates that came in after the newest one shown: keys above [startId], up to [endId]. */
data class UnreadInfo(val startId: Long, val endId: Long)

/**
 * The list of a followed page: [listState] holds the updates, [items] their rows; pages older than
 * the last one shown are asked for with the last one's key ([getQueryKey]), newer ones with the
 * first one's. Each page's result is posted on [followedResult] (thread lists) or [commentResult]
 * (comment lists), updates that came in meanwhile on [itemsLiveData].
 */
abstract class PagedListViewModel<D : Any>(private val source: FollowedUpdatesSource) : ViewModel() {
    val listState = mutableListOf<D>()
    val items = mutableListOf<ListItem<*>>()
    var isLoading = false
    val isEmpty: Boolean get() = listState.isEmpty()

    private var restart = true
    private var lastPage = false
    private val newItems = MutableLiveData<List<D>?>()
    val itemsLiveData: LiveData<List<D>?> = newItems
    private val articlePages = MutableLiveData<Result<*>>()
    val followedResult: LiveData<Result<*>> = articlePages
    private val commentPages = MutableLiveData<Result<*>>()
    val commentResult: LiveData<Result<*>> = commentPages

    /** Whether the list's pages answer on [commentResult]. */
    protected open val commentList: Boolean = false

    abstract fun getQueryKey(data: D?): Long?
    abstract suspend fun fetchPage(queryKey: Long?, older: Boolean): Result<FollowedPage>
    abstract suspend fun fetchNewItems(unreadInfo: UnreadInfo): Result<List<D>>
    abstract fun convertItems(list: List<D>): List<ListItem<*>>

    fun resetPage() {
        restart = true
        lastPage = false
    }

    fun hasMore(): Boolean = !lastPage

    /** Loads the page older than the list ([forOlder]; the first page after [resetPage]) or the newer one. */
    fun loadPage(forOlder: Boolean) {
        val fromStart = forOlder && restart
        val key = if (fromStart) null else getQueryKey(if (forOlder) listState.lastOrNull() else listState.firstOrNull())
        isLoading = true
        viewModelScope.launch {
            val result = fetchPage(key, forOlder)
            if (result is Result.Success) {
                @Suppress("UNCHECKED_CAST")
                val page = result.data.items.orEmpty() as List<D>
                if (fromStart) listState.clear()
                if (forOlder) listState.addAll(page) else listState.addAll(0, page.filter { it !in listState })
                if (forOlder) lastPage = result.data.isLastPage
                restart = false
                showItems()
            }
            (if (commentList) commentPages else articlePages).value = result
        }
    }

    /** Loads what came in since the newest update shown. */
    fun refresh() = loadPage(false)

    /** Puts [updates] at the top of the list; returns where they start. */
    fun updateItems(updates: List<D>): Int {
        listState.addAll(0, updates.filter { it !in listState })
        showItems()
        return 0
    }

    /** An edited thread reloads the list ([reload]). */
    fun updateAfterEdit(articleId: Long?, reload: () -> Unit) {
        if (articleId != null && !isEmpty) reload()
    }

    /** Back on the page: the updates that came in meanwhile are posted on [itemsLiveData]. */
    fun onResume() {
        val newest = getQueryKey(listState.firstOrNull()) ?: return
        viewModelScope.launch {
            val unread = source.loadUnreadCount()
            if (unread is Result.Success && unread.data > 0) {
                val fetched = fetchNewItems(UnreadInfo(newest, System.currentTimeMillis()))
                if (fetched is Result.Success) newItems.value = fetched.data
            }
        }
    }

    private fun showItems() {
        items.clear()
        items.addAll(convertItems(listState))
    }
}

/** The followed updates from the server ([FollowedUpdatesService]). */
class FollowedUpdatesRepository : FollowedUpdatesSource {
    private val service = ServiceFactory.create(DefaultApiServer, FollowedUpdatesService::class.java)

    private suspend fun <T> call(request: suspend FollowedUpdatesService.() -> HttpResponse<T>): Result<T> = try {
        val response = service.getService().request()
        if (response.code != 200) throwResponseError(response.code, response.message)
        Result.Success(response.data!!)
    } catch (e: Exception) {
        if (e !is SilentException) AppLogger.logException("CallServer", null, e)
        Result.Error(e)
    }

    override suspend fun loadFollowedArticleUpdates(queryKey: Long?, direction: FollowedUpdatesSource.Direction): Result<FollowedUserArticleUpdates> =
        call { followedThreads(queryKey, direction.value) }

    override suspend fun loadCircleArticlesPage(id: Long, timestamp: Long): Result<List<CircleArticle>> =
        call { newThreads(id, timestamp) }

    override suspend fun loadFollowedCommentUpdates(queryKey: Long?, direction: FollowedUpdatesSource.Direction): Result<FollowedUserCommentUpdates> =
        call { followedComments(queryKey, direction.value) }

    override suspend fun loadUserItemsPage(id: Long, timestamp: Long): Result<List<CommentDTO>> =
        call { newComments(id, timestamp) }

    override suspend fun loadUnreadCount(): Result<Int> = call { unreadCount() }
}

/** The thread lists that host the followed threads. */
abstract class ArticleListFragment<VM : PagedListViewModel<D>, D : Any> : FollowedEventListFragment<VM, D>() {
    abstract val pageName: String

    override fun getLabel(): String = pageName

    /** The card's like. */
    open fun onArticleDetail(article: CircleArticle) {}

    override fun onArticleLike(article: CircleArticle) = onArticleDetail(article)
}

/** The comment lists that host the followed comments. */
abstract class CommentListFragment<VM : PagedListViewModel<D>, D : Any> : FollowedEventListFragment<VM, D>() {
    abstract val pageName: String

    override fun getLabel(): String = pageName

    /** A comment's row opens the comment. */
    open fun onCommentClick(threadId: Long?, commentId: Long?, replyId: Long?) {}

    override fun openCommentDetail(threadId: Long?, commentId: Long?, replyId: Long?) = onCommentClick(threadId, commentId, replyId)
}

/** The forms the followed lists give the feed helpers. */
typealias CommentLikeHelper = CommentLikeManager
typealias LikeStateUpdater = RecyclerViewUtils
typealias SpacingDecoration = SpacingItemDecoration
typealias Router = RouteBuilder

fun CommentLikeManager.bind(scope: kotlinx.coroutines.CoroutineScope, likeFlow: kotlinx.coroutines.flow.StateFlow<CommentLikeDto?>, repository: CommonRepository) =
    observe(scope, likeFlow, repository)

fun CommentLikeManager.publish(likeDto: CommentLikeDto, likeFlow: kotlinx.coroutines.flow.MutableStateFlow<CommentLikeDto?>, scope: kotlinx.coroutines.CoroutineScope) =
    requestLike(likeDto, likeFlow, scope)

fun RecyclerViewUtils.toggle(article: CircleArticle, onResult: (liked: Boolean, dto: CommentLikeDto) -> Unit) = toggleLike(article, onResult)

/** The like on the thread's row among [articles]. */
fun RecyclerViewUtils.update(articles: List<CircleArticle>, article: CircleArticle, dto: CommentLikeDto) {
    articles.firstOrNull { it.id == article.id }?.let { it.isPraised = dto.liked }
}

fun SpacingItemDecoration.withSpanCount(count: Int) = setSpanCount(count)

fun ActivityRouter.putExtra(key: String, value: Any?) = with(key, value)

fun StateLayout.setEmptyHints(text: CharSequence?) = setEmptyText(text)

/** The default empty state. */
fun StateLayout.showDefault() = setEmptyText(null)

fun BaseFeedAdapter.changeLikeCount(event: LikeChangeEvent) = applyLikeEvent(event)

fun BaseFeedAdapter.updateLikeState(threadId: Long, isLiked: Boolean) = refreshLikeState(threadId, isLiked)

/** A thread's row. */
object ListItemFactory {
    fun create(article: CircleArticle): ListItem<*>? = CommentItemFactory.toListItems(listOf(article)).firstOrNull()
}

/** Whether the thread shows as pinned (its stick). */
var CircleArticle.isPinned: Boolean
    get() = stick
    set(value) {
        stick = value
    }

/** The comment's thread. */
val CommentDTO.threadId: Long get() = articleId

/** Whether the like is on (its liked). */
val CommentLikeDto.isLiked: Boolean get() = liked
