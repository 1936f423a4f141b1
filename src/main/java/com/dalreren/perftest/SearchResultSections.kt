package com.dalreren.perftest

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.oplus.community.resources.R

/**
 * Manages the search result section UI state.
 *
 * This class encapsulates the logic for section creation, updates, and cleanup.
 */
class SearchResultSections private constructor() {

    companion object {
        /**
         * Creates a new sections holder with the provided ViewModels and callback.
         *
         * @param searchViewModel The ViewModel for search operations
         * @param trendingViewModel The ViewModel for recent events/trending data
         * @param onClearButtonClicked Callback invoked when a clear button on the header is clicked
         * @return A configured SectionsHolder instance
         */
        fun create(
            searchViewModel: SearchViewModel,
            trendingViewModel: TrendingViewModel,
            onClearButtonClicked: () -> Unit
        ): SectionsHolder {
            return SectionsHolder(searchViewModel, trendingViewModel, onClearButtonClicked)
        }
    }

    /**
     * Holds the section state and provides methods to manage sections.
     */
    class SectionsHolder(
        private val searchViewModel: SearchViewModel,
        private val trendingViewModel: TrendingViewModel,
        private val onClearClick: () -> Unit
    ) {
        // Search history section components
        private var historySection: Pair<SectionHeader, SectionItems>? = null
        // Trending keywords section components
        private var trendingSection: Pair<SectionHeader, SectionItems>? = null
        // Recently Visited section components
        private var recentSection: Pair<SectionHeader, RecentEventsSection>? = null

        /**
         * The list is kept in the order history, trending, then recently visited.
         */
        val adapter: ConcatAdapter = ConcatAdapter()

        /**
         * Creates a GridLayoutManager SpanSizeLookup for the search list.
         *
         * The recently visited section takes one span, while other sections span the full width.
         */
        fun createSpanSizeLookup(layoutManager: GridLayoutManager): GridLayoutManager.SpanSizeLookup {
            return object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The lookup resolves the wrapped child adapter, so only RecentEventsSection
                    // rows take one span. Its header, like every other row, spans the full width.
                    val item = adapter.getWrappedAdapterAndPosition(position)
                    val model = item.first
                    return when (model) {
                        is RecentEventsSection -> 1
                        else -> layoutManager.spanCount
                    }
                }
            }
        }

        /**
         * Updates the "History" section in the list based on search-related state
         * @param data The list of SearchHistory items
         */
        fun updateHistory(data: List<SearchHistory>?) {
            // The previous history adapters are always removed first, so repeated calls never
            // stack duplicate sections. Null or empty data leaves history off the list.
            historySection?.let {
                adapter.removeAdapter(it.first)
                adapter.removeAdapter(it.second)
            }
            historySection = null
            if (!data.isNullOrEmpty()) {
                val sectionHeader = SectionHeader(
                    titleRes = R.string.nova_community_label_history,
                    buttonTitleRes = R.string.nova_community_button_clear,
                    onClearClick
                )
                val sectionItem = SectionItems(searchViewModel, data)
                // Items and then the header are both inserted at 0, which leaves the header above
                // its items at the very top.
                adapter.addAdapter(0, sectionItem)
                adapter.addAdapter(0, sectionHeader)
                historySection = sectionHeader to sectionItem
            }
        }

        /**
         * Updates the "Trending" section in the list based on search-related state
         * @param data The list of Trend items
         */
        fun updateTrending(data: List<Trend>?) {
            trendingSection?.let {
                adapter.removeAdapter(it.first)
                adapter.removeAdapter(it.second)
            }
            if (!data.isNullOrEmpty()) {
                // Trending goes after history's two adapters, the header and the items.
                val trendingPosition = if (historySection == null) 0 else 2
                // Position 2 would be out of range on an empty ConcatAdapter, so it falls back to
                // 0.
                val position = if (trendingPosition == 2 && adapter.adapters.isEmpty()) 0 else trendingPosition
                val sectionHeader = SectionHeader(titleRes = R.string.nova_community_label_search_trending, buttonTitleRes = null, onButtonClick = null)
                val sectionItem = SectionItems(searchViewModel, data)
                adapter.addAdapter(position, sectionItem)
                adapter.addAdapter(position, sectionHeader)
                trendingSection = sectionHeader to sectionItem
            }
        }

        /**
         * Updates the "Recently Visited" section in the list based on trending state
         * @param data The list of RecentEvent items
         */
        fun updateRecentEvents(data: List<RecentEvent>?) {
            if (data.isNullOrEmpty()) {
                recentSection?.apply {
                    adapter.removeAdapter(first)
                    adapter.removeAdapter(second)
                }
                recentSection = null
            } else {
                // The section is created and appended at the end only once. Later calls just
                // submit the new list to the existing section.
                if (recentSection == null) {
                    val sectionHeader = SectionHeader(titleRes = R.string.nova_community_label_recent_events, buttonTitleRes = null, onButtonClick = null)
                    val sectionItem = RecentEventsSection(trendingViewModel)
                    recentSection = sectionHeader to sectionItem
                    adapter.addAdapter(sectionHeader)
                    adapter.addAdapter(sectionItem)
                }
                recentSection?.second?.submitList(data)
            }
        }

    }
}
