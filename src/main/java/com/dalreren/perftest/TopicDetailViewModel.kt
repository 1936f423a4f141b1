/*
 * Holds the state of one topic's detail screen: the topic taken from SavedStateHandle, its follow
 * state, and the paged list of articles. Article pages are requested by writing TopicQueryParams
 * into articleRequest. switchMap turns each request into a liveData block that queries the
 * repository, appends a successful page to mData on the main dispatcher, and emits (isRefresh,
 * result). startRefresh sets pageNumber to 1 and raises isRefreshing, which blocks loadNextPage
 * until endRefresh clears it. Follow, unfollow and detail loads run on background coroutines and
 * post Loading and then the result, while like requests go through likeFlow, whose collector is
 * started in init.
 */
package com.dalreren.perftest

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for Topic Detail page.
 * Handles data repository interactions, loading states, and list data management.
 */
class TopicDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val topicRepository: TopicRepository,
    commonRepository: CommonRepository
) : ViewModel() {

    /**
     * Set by startRefresh and cleared only by endRefresh; while it is true, loadNextPage neither
     * advances the page nor requests.
     */
    private var isRefreshing = false

    // Follow state management
    private val _followState = MutableLiveData<Boolean>()
    /**
     * Posted by updateFollowState from the topic's followed flag, and set to true or false after a
     * follow or unfollow succeeds with non-null data.
     */
    val followState: LiveData<Boolean> get() = _followState

    /**
     * The init path sets Success directly when the saved topic is already full; otherwise
     * loadTopicDetail posts Loading and then the repository result.
     */
    private val _topicItem = MutableLiveData<Result<TopicItem>>()
    val topicDetail: LiveData<Result<TopicItem>> get() = _topicItem

    /**
     * Assigned in init before any other use; updateFollowState replaces it whenever a full topic
     * arrives, so later follow, unfollow and article requests use that topic's id.
     */
    private var _topic: TopicItem
    val topic get() = _topic

    /** The same as [topic]. */
    val currentTopic get() = _topic

    var loadState: Int = 1
        private set

    // Follow / Unfollow 操作事件
    private val _followResult = MutableLiveData<Result<Boolean>>()
    val followResult: LiveData<Result<Boolean>> = _followResult

    private val _unfollowResult = MutableLiveData<Result<Boolean>>()
    val unfollowResult: LiveData<Result<Boolean>> = _unfollowResult

    /**
     * Page of the last article request; startRefresh resets it to 1 and loadNextPage increments it
     * before requesting.
     */
    var pageNumber = 1
        private set

    // Like 相关状态流，用于帖子点赞状态同步
    private val likeFlow = MutableStateFlow<CommentLikeDto?>(null)

    /**
     * Backing list of article rows; readers get a snapshot copy through getListData.
     */
    private val mData = arrayListOf<ListItem<*>>()

    private val sortHelper = ThreadsSortHelper.create()

    /**
     * A missing topic argument throws IllegalArgumentException, so the ViewModel cannot exist
     * without one. A partial topic triggers a detail load by its id and is kept as _topic until
     * that load succeeds.
     */
    init {
        // 从 SavedStateHandle 获取 topic，没有则抛出异常
        val topicArg = savedStateHandle.get<TopicItem>("key_topic_item")
        if (topicArg != null) {
            if (topicArg.isFullTopic()) {
                _topicItem.value = Result.Success(topicArg)
                updateFollowState(topicArg)
            } else {
                loadTopicDetail(topicArg.id)
            }
            _topic = topicArg
        } else {
            throw IllegalArgumentException("Topic is null.")
        }

        // 启动点赞请求的收集
        CommentLikeStateManager.startCollecting(viewModelScope, likeFlow, commonRepository)
    }

    /**
     * Each new value makes switchMap drop the previous request's LiveData and start a fresh
     * createArticleLiveData block.
     */
    private val articleRequest = MutableLiveData<TopicRepository.TopicQueryParams>()
    val articleListLiveData: LiveData<Pair<Boolean, Result<CommonListData<CircleArticle>>>> =
        articleRequest.switchMap { params ->
            createArticleLiveData(params)
        }

    /**
     * True while a refresh is running or sortHelper reports that it is loading.
     */
    fun getCanLoadMore(): Boolean = isRefreshing || sortHelper.isLoading()

    fun getSortBean(): ThreadsSortBean = sortHelper.currentSortBean()

    /** The screen's forms of [getCanLoadMore], [getSortBean], [getListData] and [topicDetail]. */
    val canLoadMore: Boolean @JvmName("canLoadMore") get() = getCanLoadMore()
    val sortBean: ThreadsSortBean @JvmName("sortBean") get() = getSortBean()
    val articleList: List<ListItem<*>> get() = getListData()
    val topicDetailLiveData: LiveData<Result<TopicItem>> get() = topicDetail

    /**
     * Returns a copy, so later changes to mData do not alter a list already handed out.
     */
    fun getListData(): List<ListItem<*>> = mData.toList()

    fun loadNextPage() {
        if (!isRefreshing) {
            // Example: after startRefresh (page 1) and endRefresh, the first call sets pageNumber
            // to 2 and requests page 2.
            pageNumber++
            articleRequest.value = TopicRepository.TopicQueryParams(
                topicId = _topic.id,
                sortType = sortHelper.getSortType(2),
                pageNumber = pageNumber
            )
        }
    }

    /** The same as [loadNextPage]. */
    fun loadMoreArticles() = loadNextPage()

    /** Sets the list's [loadState] (see [setLoadState]), then asks for the next page. */
    fun loadNextPage(loadState: Int, isModifyData: Boolean) {
        // With isModifyData, the list is reset to the single empty item before the next page is
        // requested.
        setLoadState(loadState, isModifyData)
        loadNextPage()
    }

    /** Reloads the topic itself. */
    fun loadTopic() = loadTopicDetail()

    /**
     * tagId overrides the stored topic's id. On success, the follow state and _topic are updated
     * on the main dispatcher before the result is posted, so observers of topicDetail see the new
     * _topic.
     */
    fun loadTopicDetail(tagId: String? = null) {
        viewModelScope.launch(DispatcherProvider.background()) {
            _topicItem.postValue(Result.Loading)
            val id = tagId ?: _topic.id
            val result = topicRepository.getTopicDetail(id)
            (result as? Result.Success)?.data?.let {
                withContext(DispatcherProvider.main()) {
                    updateFollowState(it)
                }
            }
            _topicItem.postValue(result)
        }
    }


    /**
     * With isModifyData (the default), the list is replaced by a single EmptyItemFactory.DEFAULT
     * item; pass false to change only loadState.
     */
    fun setLoadState(loadState: Int, isModifyData: Boolean = true) {
        this.loadState = loadState
        if (isModifyData) {
            mData.clear()
            mData.add(EmptyItemFactory.DEFAULT)
        }
    }

    /**
     * Raising isRefreshing before the request blocks paging until endRefresh, and the page-1
     * request makes createArticleLiveData treat the response as a refresh that clears mData.
     */
    fun startRefresh() {
        isRefreshing = true
        pageNumber = 1
        articleRequest.value = TopicRepository.TopicQueryParams(
            topicId = _topic.id,
            sortType = sortHelper.getSortType(2),
            pageNumber = pageNumber
        )
    }

    /**
     * Clears both the refresh flag and sortHelper's loading flag.
     */
    fun endRefresh(){
        isRefreshing = false
        sortHelper.resetLoading()
    }

    /**
     * Removes each item whose data is a CircleArticle with this id; items of other data types
     * never match.
     */
    fun removeArticleById(threadId: Long, updateUi: () -> Unit) {
        mData.removeItems(
            block = { matchesArticleId(threadId, it) },
            updateUi = updateUi
        )
    }

    private fun matchesArticleId(articleId: Long, it: ListItem<*>): Boolean {
        return (it.data as? CircleArticle)?.articleId == articleId
    }

    /**
     * Helper function to update topic state.
     */
    private fun updateFollowState(value: TopicItem) {
        // A null followed value is shown as not followed.
        _followState.postValue(value.followed ?: false)
        _topic = value
    }

    /**
     * Delegates the logic of handling sorting menu to [ThreadsSortHelper].
     *
     */
    fun showSortMenu(
        view: View,
        currentSortBean: ThreadsSortBean,
        updateSortLabelUi: ((bean: ThreadsSortBean) -> Unit)? = null,
        updateUiForPreLoad: (() -> Unit)? = null,
        loadThreadsList: (() -> Unit)? = null
    ) {
        // The label is marked expanded before the menu opens, and only when a label callback is
        // given.
        updateSortLabelUi?.let {
            currentSortBean.setExpanded(true)
            it.invoke(currentSortBean)
        }

        // All three menu callbacks route back through the private handlers below, and showSortAll
        // is false.
        sortHelper.showSortMenu(
            anchor = view,
            currentSortBean = currentSortBean,
            showSortAll = false,
            onSortSelectedCallback = { selectSortType ->
                onSortSelected(updateSortLabelUi, updateUiForPreLoad, loadThreadsList, selectSortType)
            },
            onDismissListener = {
                onSortDismiss(updateSortLabelUi, currentSortBean)
            },
            onClosedListener = {
                onSortReset(updateSortLabelUi, currentSortBean)
            }
        )
    }

    /** [showSortMenu] that reloads the threads through [onReset] once a sort is chosen. */
    fun showSortMenu(view: View, currentSortBean: ThreadsSortBean, updateSortLabelUi: ((bean: ThreadsSortBean) -> Unit)?, onReset: () -> Unit) =
        showSortMenu(view, currentSortBean, updateSortLabelUi, null, onReset)

    private fun onSortSelected(
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        updateUiForPreLoad: (() -> Unit)?,
        loadThreadsList: (() -> Unit)?,
        selectSortType: ThreadsSortBean
    ) {
        // sortHelper decides when each lambda runs; label and pre-load updates go through
        // invokeSortCallbacks, and the list reload goes through loadThreadsList.
        sortHelper.applySort(
            selectSortType = selectSortType,
            updateUiForRefresh= {
                invokeSortCallbacks(updateSortLabelUi, selectSortType, updateUiForPreLoad)
            },
            onLoadListData = {
                loadThreadsList?.invoke()
            }
        )
    }

    private fun invokeSortCallbacks(
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        bean: ThreadsSortBean,
        updateUiForPreLoad: (() -> Unit)?
    ) {
        // The label is updated first, then the pre-load UI.
        updateSortLabelUi?.invoke(bean)
        updateUiForPreLoad?.invoke()
    }

    private fun onSortDismiss(updateSortLabelUi: ((ThreadsSortBean) -> Unit)?, bean: ThreadsSortBean) {
        updateSortLabelUi?.let {
            bean.setExpanded(false)
            it.invoke(bean)
        }
    }

    /**
     * Closing collapses the label the same way dismissing does.
     */
    private fun onSortReset(updateSortLabelUi: ((ThreadsSortBean) -> Unit)?, bean: ThreadsSortBean) {
        updateSortLabelUi?.let {
            bean.setExpanded(false)
            it.invoke(bean)
        }
    }

    /**
     * The parameter mData shadows the field, and this.mData is the row list. On refresh the list
     * is cleared, and an empty page leaves only the empty item. The list's trailingItems are put
     * ahead of the new page's rows, and the combination passes through prepareItems before being
     * appended.
     */
    private fun appendArticles(
        mData: CommonListData<CircleArticle>,
        refresh: Boolean
    ) {
        if (refresh) {
            this.mData.clear()
            if (mData.items.isEmpty()) {
                this.mData.add(EmptyItemFactory.DEFAULT)
            }
        }
        val oldBottom = this.mData.trailingItems()
        val newItems = mData.toListItems(false, true)
        this.mData.addAll((oldBottom + newItems).prepareItems())
    }

    fun unfollowTopic() {
        viewModelScope.launch(DispatcherProvider.background()) {
            // On a success with non-null data, the follow state becomes false and the current
            // topic is posted on the event_unfollow_topic bus; the raw result is posted last in
            // every case.
            _unfollowResult.postValue(Result.Loading)
            val topic = _topic.id
            val result = topicRepository.unfollowTopic(topic)
            if ((result as? Result.Success)?.data != null) {
                //已取消订阅
                _followState.postValue(false)
                LiveDataBus.getLiveData<TopicItem>("event_unfollow_topic").post(_topic)
            }
            _unfollowResult.postValue(result)
        }
    }

    /**
     * 通过 likeFlow 发起点赞，并在 ViewModel 层统一更新数据源。
     * Activity / Adapter 只需要在回调里更新自己的 UI 即可。
     */
    fun toggleLike(article: CircleArticle, updateLikeStateById: ((CommentLikeDto) -> Unit)?) {
        // The lambda ignores its Boolean, passes the final like state to the caller's callback,
        // then updates the matching article in mData.
        val checkFailedAction: (isLiked: Boolean, result: CommentLikeDto) -> Unit =
            { _, result ->
                updateLikeStateById?.invoke(result)
                mData.updateLikeState(article, result)
            }

        val likeDto = article.toLikeDto(checkFailedAction)
        // The dto goes into likeFlow, which the collector started in init drains within
        // viewModelScope.
        CommentLikeStateManager.sendLike(likeDto, likeFlow, viewModelScope)
    }

    fun followTopic() {
        // Returns with no request and no state change when login is required.
        if (AccountUtils.requiresLogin()) {
            return
        }
        viewModelScope.launch(DispatcherProvider.background()) {
            _followResult.postValue(Result.Loading)
            val topic = _topic.id
            val result = topicRepository.followTopic(topic)
            if ((result as? Result.Success)?.data != null) {
                //已订阅
                _followState.postValue(true)
                LiveDataBus.getLiveData<TopicItem>("event_follow_topic").post(_topic)
            }
            _followResult.postValue(result)
        }
    }

    private fun createArticleLiveData(
        params: TopicRepository.TopicQueryParams
    ): LiveData<Pair<Boolean, Result<CommonListData<CircleArticle>>>> {
        return liveData(DispatcherProvider.background()) {
            // A request for page 1 marks a refresh. Without a network connection, Error is emitted
            // and no request is made.
            val refresh = params.pageNumber == 1
            if (!NetworkStateManager.isConnected()) {
                emit(refresh to Result.Error)
                return@liveData
            }
            val result = topicRepository.queryTopicPosts(params)
            (result as? Result.Success)?.data?.let {
                withContext(DispatcherProvider.main()) {
                    // mData is updated on the main dispatcher before emitting, so observers that
                    // read getListData see the new page. Example: a successful page 3 is appended,
                    // while a successful page 1 clears the list first.
                    appendArticles(it, refresh)
                }
            }
            emit(refresh to result)
        }
    }
}
