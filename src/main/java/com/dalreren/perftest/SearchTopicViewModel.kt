/*
 * Backs a topic search picker. Keyword edits pass through a debounced StateFlow that starts a
 * paged topic search, while recommended and following topic lists load one page per call. Each
 * loader appends successful pages to a private mutable list, exposed through a read-only view, and
 * posts the raw Result to LiveData so the UI sees loading, success or failure. Search history is
 * read from the history repository as an eagerly shared StateFlow under one key, and inserts and
 * removals go through that repository on the IO dispatcher. The page-mode flags and the tab index
 * only choose the label that pageSource returns.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchTopicViewModel(
    private val historyRepository: SearchHistoryRepository,
    private val topicRepository: TopicRepository,
) : ViewModel() {

    /**
     * Eager sharing starts collecting as soon as the view model exists; collectors get null until
     * the repository emits, so null means not loaded yet rather than empty.
     */
    val historyFlow = historyRepository.getSearchHistoryRecords(TOPIC_SEARCH_HISTORY_KEFR)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null
        )

    var searchKeywordFlow = MutableStateFlow<String?>(null)
        private set

    private val _recommendedTopics = mutableListOf<TopicItem>()
    /**
     * The view is the same list object as the backing list, so readers see every later append and
     * clear.
     */
    val recommendedTopicsView: List<TopicItem> = _recommendedTopics

    private val _followingTopics = mutableListOf<TopicItem>()
    val followingTopicsView: List<TopicItem> = _followingTopics

    private val _searchResults = mutableListOf<TopicItem>()
    val searchResultsView: List<TopicItem> = _searchResults

    private val _searchLiveData = MutableLiveData<Result<CommonListData<TopicItem>>>()
    val searchResultsLiveData: LiveData<Result<CommonListData<TopicItem>>> = _searchLiveData

    private val _recommendedLiveData = MutableLiveData<Result<CommonListData<TopicItem>>?>()
    val recommendedLiveData: LiveData<Result<CommonListData<TopicItem>>?> = _recommendedLiveData

    private val _followingLiveData = MutableLiveData<Result<CommonListData<TopicItem>>?>()
    val followingLiveData: LiveData<Result<CommonListData<TopicItem>>?> = _followingLiveData

    private val _searchKeywordLiveData = MutableLiveData<String>()
    val searchKeywordLiveData: LiveData<String> = _searchKeywordLiveData

    private val _uiEventLiveData = MutableLiveData<OneShotEvent<Unit>>()
    val uiEventLiveDataView: LiveData<OneShotEvent<Unit>> = _uiEventLiveData

    private var searchJob: Job? = null

    private val _stateFlow = MutableStateFlow<SearchState>(SearchState.Initial)

    val state: StateFlow<SearchState> = _stateFlow

    init {
        // Debounce keyword input before starting a search
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels a pending delay when a newer keyword arrives, so only a
            // keyword left unchanged for DEBOUNCE_DELAY reaches searchNewKeyword. For example,
            // emitting "a" then "ab" 100 ms apart searches only "ab"; null and empty values are
            // dropped after the wait.
            searchKeywordFlow.collectLatest {
                delay(DEBOUNCE_DELAY)
                if (it != null && it.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        searchNewKeyword(it)
                    }
                }
            }
        }
    }


    lateinit var onTopicSelectedListener: TopicSearchSeatListener

    private var isTopicTabsPage = false
    private var isTopicSearchResultOnly = false
    private var isTopSearchHistoryOnly = false
    private var tabIndex: Int = 0

    fun setTabIndex(index: Int) {
        tabIndex = index
    }

    private fun isDefaultTab(): Boolean {
        return tabIndex == 0
    }

    private var recommendPageCount = 0
    private var followingPageCount = 0
    private var searchPageCount = 0

    /**
     * Posts Loading and cancels the previous search job before starting a new one. Inside the new
     * job, the search only runs if the keyword still matches the flow; it then resets to page 1
     * and clears the list, so the first page replaces the old results.
     */
    private suspend fun searchNewKeyword(keyword: String) {
        _searchLiveData.postValue(Result.Loading)
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            if (keyword == searchKeywordFlow.value) {
                setState(SearchState.Searching)
                searchPageCount = 1
                _searchResults.clear()
                fetchSearchResults(keyword)
            }
        }
    }

    /**
     * The repository call runs on IO and the list is changed on Main, so the result lists are only
     * mutated on the main thread. The fallback fills the list only while the whole accumulated
     * list is empty. For example, an empty first page with 5 recommended topics loaded gives 6
     * items: one tip header followed by the 5 topics. The Result is posted whether it succeeded or
     * not.
     */
    private suspend fun fetchSearchResults(keyword: String) {
        withContext(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { topicRepository.searchTopics(keyword, searchPageCount) }
            if (result is Result.Success<CommonListData<TopicItem>>) {
                if (result.data.items.isNotEmpty()) {
                    for (topic in result.data.items) {
                        topic.searchTips = keyword
                    }
                }
                _searchResults.addAll(result.data.items)
                if (_searchResults.isEmpty() && _recommendedTopics.isNotEmpty()) {
                    val headerItem =
                        TopicItem
                            .createTipItem(AppResources.getInstance().getString(R.string.nova_community_topic_recommend_tips))
                    _searchResults.add(headerItem)
                    _searchResults.addAll(_recommendedTopics)
                    LiveDataBus.getLiveData("event_topic_search_no_result")
                        .post(pageSource())
                }
            }
            _searchLiveData.postValue(result)
        }
    }

    /**
     * The tabs-page flag is checked first, then results-only, then history-only. On the tabs page,
     * index 0 gives "Recommended" and any other index gives "My following"; if no flag is set, the
     * label is an empty string.
     */
    fun pageSource(): String {
        return if (isTopicTabsPage) {
            if (isDefaultTab()) {
                "Recommended"
            } else {
                "My following"
            }
        } else if (isTopicSearchResultOnly) {
            "SearchResult"
        } else if (isTopSearchHistoryOnly) {
            "SearchHistory"
        } else {
            ""
        }
    }

    /**
     * Every call overwrites all three flags, so any flag left out resets to false.
     */
    fun setPageMode(
        isTopicTabsPage: Boolean = false,
        isTopicSearchResultOnly: Boolean = false,
        isTopSearchHistoryOnly: Boolean = false,
    ) {
        this.isTopicTabsPage = isTopicTabsPage
        this.isTopicSearchResultOnly = isTopicSearchResultOnly
        this.isTopSearchHistoryOnly = isTopSearchHistoryOnly
    }

    /**
     * The counter goes up before the request, so the first call asks for page 1. It is never
     * decremented, so each call asks for the next page whatever the last result was.
     */
    fun loadRecommendedTopics() {
        recommendPageCount++
        viewModelScope.launch(Dispatchers.IO) {
            val result = topicRepository.getHotTopics(recommendPageCount)
            if (result is Result.Success<CommonListData<TopicItem>>) {
                withContext(Dispatchers.Main) { _recommendedTopics.addAll(result.data.items) }
            }
            _recommendedLiveData.postValue(result)
        }
    }

    /**
     * Appends the next page for the current keyword without touching searchJob; the page counter
     * still advances when the keyword is null.
     */
    fun loadMoreSearchResults() {
        searchPageCount += 1
        searchKeywordFlow.value?.let {
            viewModelScope.launch(Dispatchers.IO) {
                fetchSearchResults(it)
            }
        }
    }

    fun emitUiEvent() {
        _uiEventLiveData.value = OneShotEvent(Unit)
    }

    /**
     * A StateFlow ignores a value equal to its current one, so re-entering the same non-empty
     * keyword sets Searching directly instead of waiting for the debounce.
     */
    fun updateInputText(value: String) {
        viewModelScope.launch {
            if (value.isNotEmpty() && value == searchKeywordFlow.value) {
                _stateFlow.emit(SearchState.Searching)
            } else {
                searchKeywordFlow.emit(value)
            }
        }
    }

    /**
     * Works the same way as loadRecommendedTopics, using getLatestTopics and its own page counter.
     */
    fun loadFollowingTopics() {
        followingPageCount += 1
        viewModelScope.launch(Dispatchers.IO) {
            val result = topicRepository.getLatestTopics(followingPageCount)
            if (result is Result.Success<CommonListData<TopicItem>>) {
                withContext(Dispatchers.Main) { _followingTopics.addAll(result.data.items) }
            }
            _followingLiveData.postValue(result)
        }
    }

    /**
     * Removes the keyword's record from the topic history; removeSearchRecord calls it on IO.
     */
    private suspend fun saveHistoryRecord(keyword: String) {
        historyRepository.removeSearchHistoryRecord(
            SearchHistoryRecordE.create(keyword),
            TOPIC_SEARCH_HISTORY_KEFR
        )
    }

    /**
     * Inserts the keyword's record into the topic history; addSearchRecord and onHistoryClick call
     * it.
     */
    private suspend fun persistSearchRecord(keyword: String) {
        historyRepository.insertSearchHistoryRecord(
            SearchHistoryRecordE.create(keyword),
            TOPIC_SEARCH_HISTORY_KEFR
        )
    }

    fun addSearchRecord(string: String) {
        viewModelScope.launch(Dispatchers.IO) {
            persistSearchRecord(string)
        }
    }

    /** [setState] as the picker calls it. */
    fun updateState(state: SearchState) = setState(state)

    /** [setPageMode] as the picker names it when it shows one of its pages. */
    fun showPanel(isHistory: Boolean = false, isRecommended: Boolean = false, isResult: Boolean = false) =
        setPageMode(isTopicTabsPage = isRecommended, isTopicSearchResultOnly = isResult, isTopSearchHistoryOnly = isHistory)

    fun getSearchResults(): List<TopicItem> = searchResultsView

    /** [pageSource] as the picker's analytics read it. */
    val pageSource: String get() = pageSource()

    /**
     * Emits in a new coroutine on Main, so a caller reading state right after this returns may
     * still see the old value.
     */
    fun setState(state: SearchState) {
        viewModelScope.launch(Dispatchers.Main) {
            _stateFlow.emit(state)
        }
    }

    fun removeSearchRecord(string: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                saveHistoryRecord(string)
            }
        }
    }

    /**
     * Posts the clicked keyword to searchKeywordLiveData and inserts it into the history again; it
     * does not start a search itself.
     */
    fun onHistoryClick(string: String) {
        _searchKeywordLiveData.postValue(string)
        viewModelScope.launch(Dispatchers.IO) {
            persistSearchRecord(string)
        }
    }

    /**
     * Unlike the other history writes, this calls the repository directly on the caller's thread
     * without launching a coroutine.
     */
    fun clearSearchHistory() {
        historyRepository.clearSearchHistoryRecords(TOPIC_SEARCH_HISTORY_KEFR)
    }

    /**
     * Cancels only the job started by searchNewKeyword; fetches started by loadMoreSearchResults
     * are not tracked here.
     */
    fun cancelSearch() {
        searchJob?.cancel()
    }

    companion object {
        /**
         * Debounce window in milliseconds, passed to delay in the keyword collector.
         */
        private const val DEBOUNCE_DELAY = 200L
        private const val TOPIC_SEARCH_HISTORY_KEFR = "key_topic_search_history"
    }
}
