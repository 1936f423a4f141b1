/*
 * Keeps a paged, searchable list of drafts in memory and reports loads and deletions as LiveData
 * results. Calling loadNextPage or refreshDrafts sets pageTrigger, and switchMap then builds a new
 * IO-thread load. That load checks connectivity, emits Loading, refreshes draftsCount and fetches
 * 20 drafts for the current page. On success it merges them into drafts on the main thread.
 * Deletion runs through deleteDraftTrigger in the same way but leaves the list alone, so callers
 * use removeDraft and decrementDraftsCount afterwards.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DraftsViewModel(private val profileRepository: DraftRepository) : ViewModel() {
    private val pageTrigger = MutableLiveData<Int>()
    /**
     * switchMap stops forwarding the previous load once a new page is requested, so observers see
     * only the latest load.
     */
    val draftsLiveData: LiveData<Result<CommonListData<DraftDto>>> = pageTrigger.switchMap { createDraftsLiveData() }

    private val deleteDraftTrigger = MutableLiveData<DraftUiModel>()
    val deleteDraftLiveData: LiveData<Result<DraftUiModel>> = deleteDraftTrigger.switchMap { createDeleteDraftLiveData(it) }

    private var searchKeyword: String? = null

    private var page = 1

    /**
     * Raised by each new load; a load may change page and drafts only while it still holds the
     * latest value.
     */
    private var loadGeneration = 0

    var refreshing = false
        private set

    /** The same as [refreshing]. */
    val isRefreshing: Boolean
        get() = refreshing

    var draftsCount = 0
        private set

    private val drafts = ArrayList<DraftUiModel>()

    private fun createDraftsLiveData(): LiveData<Result<CommonListData<DraftDto>>> {
        // Example: a refresh while page 3 is loading makes generation 2 current. The page-3 result
        // is still emitted, but it neither advances page nor alters drafts.
        val generation = ++loadGeneration
        return liveData(Dispatchers.IO) {
            if (!NetworkUtil.isConnected()) {
                emit(Result.Error)
                return@liveData
            }
            emit(Result.Loading)
            loadCurrentDraftsCount()
            val result = profileRepository.getDraftList(page, 20)
            if (result is Result.Success) {
                // Runs on the main thread, where loadNextPage and refreshDrafts also change page
                // and refreshing.
                withContext(Dispatchers.Main) {
                    if (generation == loadGeneration) {
                        page++
                        applyDraftsPage(result.data)
                    }
                }
            }
            emit(result)
        }
    }

    private fun createDeleteDraftLiveData(draft: DraftUiModel): LiveData<Result<DraftUiModel>> {
        return liveData(Dispatchers.IO) {
            if (!NetworkUtil.isConnected()) {
                emit(Result.Error)
                return@liveData
            }
            emit(Result.Loading)
            // A draft without an id is sent as -1.
            val result = when (val requestResult = profileRepository.deleteDraft(DeleteDraftRequest(draft.draft?.id ?: -1))
            ) {
                is Result.Success -> {
                    // A Success carrying false becomes a Failure with a generic exception, as does
                    // any result that is neither Success nor Failure.
                    if (requestResult.data) {
                        Result.Success(draft)
                    } else {
                        Result.Failure(Exception())
                    }
                }
                is Result.Failure -> Result.Failure(requestResult.exception)
                else -> {
                    Result.Failure(Exception())
                }
            }
            emit(result)
        }
    }

    private fun applyDraftsPage(draftPage: CommonListData<DraftDto>) {
        // A refresh replaces the list, while a next-page load appends to it.
        if (refreshing) {
            drafts.clear()
        }
        val items = DraftFilter.filter(draftPage, searchKeyword)
        // Keep only the first draft for each id within this page
        val seen = HashSet<Long?>()
        val newDrafts = ArrayList<DraftUiModel>()
        for (draft in items) {
            // A draft whose id already arrived on an earlier page is still appended. All null ids
            // share one key, so only the first null-id draft is kept.
            if (seen.add(draft.draft?.id)) {
                newDrafts.add(draft)
            }
        }

        // The header is added only on a refresh that yields drafts, so an empty refresh leaves the
        // list empty.
        if (refreshing && newDrafts.isNotEmpty()) {
            drafts.add(DraftHeaderItem.create())
        }
        drafts.addAll(newDrafts)
    }

    /**
     * On a non-Success result or an exception, draftsCount keeps its old value and the exception
     * is only logged.
     */
    private suspend fun loadCurrentDraftsCount() {
        try {
            val result = profileRepository.getCurrentDraftsCount()
            if (result is Result.Success) {
                draftsCount = result.data.toInt()
            }
        } catch (e: Exception) {
            CommunityLog.d("", "loadCurrentDraftsCount error", e)
        }
    }

    fun decrementDraftsCount() {
        // A local adjustment only; the next load overwrites it from the repository.
        draftsCount--
    }

    fun requestDelete(draftUiModel: DraftUiModel) {
        // Setting value must happen on the main thread, and each call starts a new delete request.
        deleteDraftTrigger.value = draftUiModel
    }

    fun getDrafts(): List<DraftUiModel> {
        // Returns a copy, so callers cannot change the internal list.
        return drafts.toList()
    }

    fun runIfDraftExists(draftId: Long?, loadData: (() -> Unit)?) {
        if (draftId == null) {
            return
        }
        // loadData runs only when a loaded draft has this id; a null id or no match does nothing.
        val draft = drafts.find { it.draft?.id == draftId }
        if (draft != null) {
            loadData?.invoke()
        }
    }

    fun loadNextPage() {
        refreshing = false
        // Requests the page after the last successful load and keeps the current list.
        pageTrigger.value = page
    }

    fun refreshDrafts() {
        refreshing = true
        // The next successful load uses page 1, advances page to 2 and rebuilds the list.
        page = 1
        pageTrigger.value = page
    }

    fun removeDraft(draftUiModel: DraftUiModel, updateUi: (() -> Unit)?) {
        drafts.remove(draftUiModel)
        updateUi?.invoke()
    }

    fun setSearchKeyword(keyword: String?) {
        searchKeyword = keyword
    }
}
