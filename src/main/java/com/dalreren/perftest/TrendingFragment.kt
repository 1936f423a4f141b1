/*
 * Builds a search landing grid of trending items, recent events and search history, all held by
 * sections from SearchResultSections. onViewInflated wires the grid, then observes view-model
 * LiveData and a history flow and triggers requests; each result is cast and pushed into the
 * sections. Trends are only observed and requested when the activity-scoped search view model has
 * no circle info; they are sorted by rank and the first one becomes the search hint. One-shot
 * events drive a clear-history confirmation dialog and link opening.
 */
package com.dalreren.perftest

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.community.resources.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TrendingFragment : BaseFragment<TrendingBinding>() {

    companion object {

    }

    /**
     * Kept so a newer dialog replaces an older one and onDetach can dismiss it.
     */
    private var alertDialog: AlertDialog? = null

    /** Scoped to the host activity. */
    private val searchViewModel: SearchViewModel by activityViewModels()

    /**
     * Scoped to this fragment, unlike searchViewModel.
     */
    private val trendingViewModel: TrendingViewModel by viewModels()

    /**
     * Passed to the sections as their refresh action.
     */
    private fun refreshTrending() {
        trendingViewModel.refreshRecentEvents()
    }

    private fun showClearDialog(event: OneShotEvent<Unit>) {
        event.contentIfNotHandled?.let {
            // Dismisses any showing dialog first so only one is tracked at a time.
            if (alertDialog?.isShowing == true) {
                alertDialog?.dismiss()
            }
            alertDialog = COUIAlertDialogBuilder(requireActivity())
                .setTitle(R.string.nova_community_confirm_clear_history)
                .setPositiveButton(R.string.nova_community_button_clear) { _, _ ->
                    trendingViewModel.clearSearchHistory()
                }
                .setNegativeButton(R.string.nova_community_edit_exit_cancel, null)
                .create().also { it.show() }
        }
    }

    /**
     * Events whose link is null are dropped.
     */
    private fun openLink(event: OneShotEvent<RecentEvent>) {
        event.contentIfNotHandled?.let {
            it.link?.let { link ->
                LinkNavigator.open(requireContext(), link)
            }
        }
    }

    /**
     * Nothing updates unless the success value is a List; a null or failed result is ignored.
     */
    private fun handleSearchResult(
        sections: SearchResultSections.SectionsHolder,
        resource: Result<*>?
    ) {
        (resource?.successOrNull() as? List<Trend>)?.let { data ->
            val sorted = data.sortedWith(SortComparator())
            // Ascending rank: ranks 3, 1, 2 become 1, 2, 3 and the rank-1 trend becomes the hint;
            // an empty list sets the hint to null.
            sections.updateTrending(sorted)
            searchViewModel.setSearchHint(sorted.firstOrNull())
        }
    }

    private fun handleRecentEventResult(
        sections: SearchResultSections.SectionsHolder,
        resource: Result<*>?
    ) {
        (resource?.successOrNull() as? List<RecentEvent>)?.let(sections::updateRecentEvents)
    }

    /** Orders trends by rank. */
    private class SortComparator : Comparator<Trend> {
        /**
         * Smaller rank sorts first.
         */
        override fun compare(o1: Trend, o2: Trend): Int = compareValues(o1.rank, o2.rank)
    }

    /**
     * The layout comes from the search module's resources, not the shared R imported above.
     */
    override fun getLayoutId(): Int = com.oplus.community.search.R.layout.fragment_trending


    override fun onViewInflated(savedInstanceState: Bundle?, binding: TrendingBinding) {
        val sections = SearchResultSections.create(searchViewModel, trendingViewModel, ::refreshTrending)

        binding.setViewModel(searchViewModel)

        // Set up layout manager with span lookup
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.apply {
            // Span sizes per item are decided by the sections.
            spanSizeLookup = sections.createSpanSizeLookup(this)
        }

        // With no animator, item updates appear without change animations.
        binding.recyclerView.itemAnimator = null

        // Add item decoration with uniform spacing
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_8))
        )

        // Set adapter
        binding.recyclerView.adapter = sections.adapter

        // One-shot events from the view model
        trendingViewModel.recentEventsSignal.observe(viewLifecycleOwner, ::showClearDialog)
        trendingViewModel.eventClicks.observe(viewLifecycleOwner, ::openLink)
        // Collects history only while the view lifecycle is at least started; collectLatest drops
        // an unfinished update when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            trendingViewModel.searchHistory
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { historyList ->
                    sections.updateHistory(historyList)
                }
        }
        // grid trending data observe and request, only when no circle info is set
        if (searchViewModel.circleInfo.value == null) {
            trendingViewModel.trends.observe(viewLifecycleOwner) { resource ->
                handleSearchResult(sections, resource)
            }
            // Requested right after the observer is attached so the result reaches it.
            trendingViewModel.requestTrends()
        }
        // recent event data observe and request
        trendingViewModel.recentEvents.observe(viewLifecycleOwner) { resource ->
            handleRecentEventResult(sections, resource)
        }
        // Recent events are requested on every view inflation, regardless of circle info.
        trendingViewModel.requestRecentEvents()
    }

    override fun onDetach() {
        super.onDetach()
        // Prevents the dialog from outliving the fragment's attachment.
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
    }

}
