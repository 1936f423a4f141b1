/*
 * Runs a search screen whose container shows either a trending fragment or a search results
 * fragment, chosen by the showClearButton LiveData of SearchViewModel. Submitting a query logs an
 * analytics event, stores the trimmed text and sets showClearButton to true, which swaps in the
 * results fragment. Each text change schedules a 50 ms reset that sets the flag back to false and
 * returns to trending, and a submit cancels any pending reset. The companion helpers take the
 * activity as an argument and reach its private handler, binding and viewModel directly.
 */
package com.oplus.community.search

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.core.view.isGone
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.BaseSearchResultsFragment
import com.dalreren.perftest.OneShotEvent
import com.dalreren.perftest.SearchQueryListener
import com.dalreren.perftest.SearchViewModel
import com.dalreren.perftest.SuggestedKeyword
import com.dalreren.perftest.setupToolbar
import com.dalreren.perftest.Trend
import com.dalreren.perftest.TrendingFragment
import com.oplus.community.search.databinding.ActivitySearchBinding
import com.oplus.community.search.ui.widget.OrbitSearchView

class SearchActivity : SearchActivityBase() {
    private lateinit var binding: ActivitySearchBinding
    /**
     * Main-looper handler that runs the delayed reset, so the ViewModel update happens on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val clearSearchRunnable = Runnable {
        resetSearchState(this)
    }
    private val viewModel: SearchViewModel by viewModels<SearchViewModel>()

    /**
     * Invoked immediately after the content view is initialized.
     * @param savedInstanceState the saved instance state if the activity is restored.
     */
    override fun afterInitView(savedInstanceState: Bundle?) {
        // mBinding comes from the base class and must be inflated from activity_search for this
        // cast to work.
        binding = mBinding as ActivitySearchBinding
        setupToolbar(this, binding.toolbar)
        setupSearchView(binding.searchView)
        // Trending is added only on a fresh start; after recreation the fragment manager restores
        // whichever fragment was already in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.container, TrendingFragment::class.java, null, TAG_SEARCH_TRENDING)
            }.commit()
        }
        val activity = this

        // The showClearButton flag drives which fragment is shown and whether the divider is
        // visible.
        viewModel.showClearButton.observe(this) { showClearButton ->
            onSearchStateChanged(activity, showClearButton)
        }

        // Search event based on the suggested keyword
        viewModel.searchEvent.observe(this) { event ->
            applySuggestedQuery(activity, event)
        }

        viewModel.resetEvent.observe(this) { event ->
            onSearchSubmitted(activity, event)
        }

        // The circle hint is read once here, so it is set only if circleInfo already has a value.
        viewModel.circleInfo.value?.let { circleInfo ->
            binding.searchView.setQueryHint(
                getString(com.oplus.community.resources.R.string.nova_community_search_query_circle_hint, circleInfo.name)
            )
        }

        // Each emitted trend replaces the query hint, including the circle hint set above, and a
        // null trend clears it.
        viewModel.searchHint.observe(this) { trend ->
            applyQueryHint(activity, trend)
        }
    }

    /**
     * Returns the layout resource ID for the activity content.
     * @return the layout resource ID.
     */
    override fun getLayoutId(): Int = R.layout.activity_search

    /**
     * Indicates whether global notices should be displayed.
     * @return true if global notices are displayed.
     */
    override fun hasDisplayGlobalNotices(): Boolean = true

    /**
     * Cleans up resources and cancels pending tasks.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending reset so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Initializes and sets up the search view.
     *
     */
    private fun setupSearchView(searchView: OrbitSearchView) {
        // Set the maximum input limit
        searchView.setMaxLength(100)
        // Set the initial search text through viewModel
        searchView.setQuery(viewModel.queryText.value, false)

        // Both callbacks return true, so the listener reports every submit and text change as
        // handled.
        val queryListener = SearchQueryListener().apply {
            setSubmitListener { query ->
                handleQuerySubmit(this@SearchActivity, searchView, query)
            }
            setTextChangeListener { newText ->
                handleQueryChange(this@SearchActivity, newText)
            }
        }
        searchView.setOnQueryTextListener(queryListener)
    }

    companion object {
        private const val TAG_SEARCH_PAGE_HOST = "tag_search_page_host"
        private const val TAG_SEARCH_TRENDING = "tag_search_trending"
        private const val SEARCH_DEBOUNCE_DELAY = 50L

        /**
         * Guard keeps a late reset from touching a finishing or destroyed activity.
         */
        private fun resetSearchState(activity: SearchActivity) {
            if (activity.isFinishing || activity.isDestroyed) return
            activity.viewModel.setShowClearButton(false)
        }

        private fun handleQuerySubmit(activity: SearchActivity, searchView: OrbitSearchView, query: String?): Boolean {
            if (!query.isNullOrBlank()) {
                // Cancels a pending reset so a change typed just before submitting cannot send the
                // screen back to trending.
                activity.handler.removeCallbacks(activity.clearSearchRunnable)
                activity.performSearch(query)
                searchView.clearFocus()
            } else {
                // A blank submit passes the current hint to emitSearch, and does nothing when
                // there is no hint.
                val hintText = activity.viewModel.searchHint.value ?: return true
                activity.viewModel.emitSearch(hintText)
            }

            return true
        }

        private fun handleQueryChange(activity: SearchActivity, newText: String?): Boolean {
            // Debounce: each change cancels and reposts the reset, so typing "a" then "ab" within
            // 50 ms runs a single reset 50 ms after "ab". Any edit therefore hides the results
            // until the next submit.
            activity.viewModel.setHintText(newText)
            activity.handler.removeCallbacks(activity.clearSearchRunnable)
            activity.handler.postDelayed(activity.clearSearchRunnable, SEARCH_DEBOUNCE_DELAY)

            return true
        }

        private fun onSearchStateChanged(activity: SearchActivity, showClearButton: Boolean) {
            // The divider is hidden only while results are shown outside a circle; it is visible
            // on trending or inside a circle.
            val isHintMode = showClearButton && activity.viewModel.circleInfo.value == null
            activity.binding.divider.isGone = isHintMode

            activity.switchContentFragment(showClearButton)
        }

        private fun onSearchSubmitted(activity: SearchActivity, event: OneShotEvent<*>?) {
            // A null event or empty content is ignored, and so is a missing query text.
            if (event?.getContent() == null) return
            val query = activity.viewModel.queryText.value ?: return
            activity.performSearch(query)
        }

        private fun applySuggestedQuery(activity: SearchActivity, event: OneShotEvent<*>?) {
            val searchTerm = event?.getContent() as SuggestedKeyword? ?: return
            // Passes true as the second argument, unlike the false used when setupSearchView
            // restores the initial query.
            activity.binding.searchView.setQuery(searchTerm.getValue(), true)
        }

        private fun applyQueryHint(activity: SearchActivity, trend: Trend?) {
            activity.binding.searchView.setQueryHint(trend?.getValue())
        }
    }

    /**
     * Checks whether the search result fragment is visible.
     * @return true if the search result fragment is visible.
     */
    private fun isSearchResultVisible(): Boolean {
        // The == true comparison turns a missing fragment into false.
        return supportFragmentManager.findFragmentByTag(TAG_SEARCH_PAGE_HOST)?.isVisible == true
    }

    /**
     * Switches the displayed content fragment based on the search visibility.
     *
     */
    private fun switchContentFragment(showSearchResults: Boolean) {
        if (showSearchResults) {
            // An existing fragment found by tag is reused so it keeps its state, and a new one is
            // built only when none exists.
            val existingFragment =
                supportFragmentManager.findFragmentByTag(TAG_SEARCH_PAGE_HOST) ?: BaseSearchResultsFragment.SearchTabsFragment()
            supportFragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                // Replace removes whichever fragment was in the container, and the tag lets later
                // lookups find this one.
                replace(R.id.container, existingFragment, TAG_SEARCH_PAGE_HOST)
            }.commit()
        } else {
            val existingFragment =
                supportFragmentManager.findFragmentByTag(TAG_SEARCH_TRENDING) ?: TrendingFragment()
            supportFragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                replace(R.id.container, existingFragment, TAG_SEARCH_TRENDING)
            }.commit()
        }
    }

    /**
     * Performs a search with the given query text and updates the ViewModel and UI state accordingly.
     *
     */
    private fun performSearch(query: String) {
        // The screen name reflects the page visible before this search, for example
        // "Search_SearchResult" when results are already shown.
        val prefix = if (isSearchResultVisible()) "Search_SearchResult" else "Search_SearchDetails"
        Analytics.logEvent(
            "logEventSearchSearch",
            "screen_name" to prefix,
            "type" to if (viewModel.searchEvent.value != null) "History" else "Normal",
            "search_term" to query
        )

        // Analytics gets the raw query, while the ViewModel stores the trimmed one.
        viewModel.updateQueryText(query.trim())
        // Setting the flag to true reaches the showClearButton observer, which switches the
        // container to the results fragment.
        viewModel.setShowClearButton(true)
    }

    /**
     * Handles the "Up" navigation button by forwarding it to the back-press dispatcher.
     *
     * @return true if the up navigation is handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the back-press dispatcher, so it behaves the same as the back
        // button.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
