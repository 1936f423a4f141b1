/*
 * Provides trending searches, recent events and search history to the screen, and passes on event
 * clicks. Trends and recent events load only after requestTrends or requestRecentEvents sets their
 * trigger. Each set starts a new liveData block that emits Loading and then the repository result,
 * on the database dispatcher. Search history is collected eagerly into a state flow that starts at
 * null.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class TrendingViewModel(
    private val repository: SearchDataSource,
    private val historyRepository: SearchHistoryRepository,
) : ViewModel() {

    // Trends
    private val mutableTrendsTrigger = MutableLiveData<Unit>()
    /**
     * switchMap builds a fresh liveData for each trigger value and drops the previous one, so a
     * repeated request starts again from Loading.
     */
    val trends = mutableTrendsTrigger.switchMap {
        liveData(context = DispatcherProvider.database) {
            emit(Result.Loading)
            emit(repository.querySearchTrends())
        }
    }

    fun requestTrends() {
        mutableTrendsTrigger.value = Unit
    }

    // Recent events
    private val mutableRecentEventsTrigger = MutableLiveData<OneShotEvent<Unit>>()
    /**
     * This only signals a refresh to observers; it loads nothing, unlike recentEvents.
     */
    val recentEventsSignal: LiveData<OneShotEvent<Unit>> = mutableRecentEventsTrigger

    private val mutableRecentEventsRequest = MutableLiveData<Unit>()
    val recentEvents = mutableRecentEventsRequest.switchMap {
        liveData(context = DispatcherProvider.database) {
            emit(Result.Loading)
            emit(repository.queryRecentEvents())
        }
    }

    fun requestRecentEvents() {
        mutableRecentEventsRequest.value = Unit
    }

    fun refreshRecentEvents() {
        // A new OneShotEvent is created on each call, so every refresh is a distinct value.
        mutableRecentEventsTrigger.value = OneShotEvent(Unit)
    }

    // Search history
    val searchHistory = historyRepository
        .getSearchHistoryRecords("key_search_history")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun clearSearchHistory() {
        historyRepository.clearSearchHistoryRecords()
    }

    // Events
    private val mutableEventClicks = MutableLiveData<OneShotEvent<RecentEvent>>()
    val eventClicks: LiveData<OneShotEvent<RecentEvent>> = mutableEventClicks
    /**
     * Handle recent event been clicked.
     */

    fun onEventClicked(event: RecentEvent, position: Int) {
        // Wrapping the event in a OneShotEvent lets a click be handled once even if observers
        // re-subscribe.
        mutableEventClicks.value = OneShotEvent(event)

        // The event name depends on whether the preview environment is active. The destination,
        // position and title are logged the same way in both cases.
        Analytics.logEvent(
            when {
                NetworkEnvironment.HELPER.isPreviewEnv -> "logEventSearchBannerEntry"
                else -> "logEventRecommendEventClick"
            },
            "destination" to EventDestinations.destinationOf(event),
            "position" to position,
            "title" to event.title,
        )
    }

}
