/*
 * Keeps search screen state in LiveData: the circle restored from saved state, query and hint
 * text, the suggested trend, clear-button visibility, and one-shot search and reset events.
 * Setting a query clears the pending search event and saves the query to history in the background
 * through the repository. emitSearch then posts a new event for observers. Each private
 * MutableLiveData is exposed read-only.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.oplus.community.common.entity.CircleInfoDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchViewModel(
    savedStateHandle: SavedStateHandle,
    private val historyRepository:  SearchHistoryRepository,
) : ViewModel() {

    /**
     * Each call wraps Unit in a fresh OneShotEvent, so repeated resets are still delivered.
     */
    fun triggerReset() {
        _resetEvent.value = OneShotEvent(Unit)
    }
    /**
     * Starts with the value saved under "key_circle_info", or null when none was saved.
     */
    private val _circleInfo = MutableLiveData<CircleInfoDTO?>(
        savedStateHandle["key_circle_info"],
    )

    val circleInfo: LiveData<CircleInfoDTO?> =  _circleInfo
    private val _queryText = MutableLiveData<String>()
    val queryText: LiveData<String> = _queryText
    private val _hintText = MutableLiveData<String>()
    val hintText: LiveData<String> = _hintText
    private val _searchHint = MutableLiveData<Trend?>()
    val searchHint: LiveData<Trend?> = _searchHint
    private val _showClearButton = MutableLiveData<Boolean>()
    val showClearButton: LiveData<Boolean> = _showClearButton
    private val _searchEvent = MutableLiveData<OneShotEvent<Searchable>?>()
    val searchEvent: LiveData<OneShotEvent<Searchable>?> = _searchEvent
    private val _resetEvent = MutableLiveData<OneShotEvent<Unit>>()
    val resetEvent: LiveData<OneShotEvent<Unit>> = _resetEvent
    var selectedIndex = 0
    /**
     * The value setters used here need the main thread, so call this from it.
     */
    fun updateQueryText(queryText: String) {
        this._queryText.value = queryText
        // Clears the earlier search so observers see no event until emitSearch posts one.
        _searchEvent.value = null
        // The history write runs on Dispatchers.Default and is cancelled along with the
        // ViewModel's scope.
        viewModelScope.launch(Dispatchers.Default) {
            saveSearchHistory(queryText)
        }
    }


    fun setShowClearButton(show: Boolean) {
        this._showClearButton.value = show
    }

    fun setHintText(str: String?) {
        this._hintText.value = str
    }

    fun setSearchHint(trend: Trend?) {
        this._searchHint.value = trend
    }

    fun emitSearch(searchable: Searchable) {
        this._searchEvent.value = OneShotEvent<Searchable>(searchable)
    }

    private suspend fun saveSearchHistory(query: String) {
        historyRepository.addSearchHistoryRecord(SearchHistoryRecord.create(query))
    }


}
