/*
 * Base fragment for one tab of paged search results, with a nested host fragment for the tabs. On
 * inflate it builds a PagingAdapter, wires its load states to the state view, and observes the
 * activity-scoped SearchViewModel. Each query resets the screen and then starts a search, which
 * waits until the fragment is resumed. A search cancels the previous collection and feeds the
 * subclass view model's paged data into the adapter. The host fragment posts the tab position on
 * the bus key each results fragment observes, so tab taps can scroll the results to the top.
 */
package com.dalreren.perftest

import com.coui.appcompat.tablayout.COUITabLayoutMediator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.viewpager2.widget.ViewPager2
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.search.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseSearchResultsFragment<VM : PagedViewModel<E>, E : Any> :
    BaseBindingFragment<FragmentSearchBinding>() {
    /**
     * Activity-scoped, so the query text and the selected circle are shared with the host fragment
     * and with every tab.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()
    /**
     * Built in onViewInflated and cleared in onDestroyView, so callbacks that arrive later see
     * null and skip submitting data.
     */
    private var adapter: PagingAdapter<E>? = null
    private val stateHolder by lazyStateHolder()
    /**
     * The one running collection of paged data; startSearch cancels it before it launches the next
     * one.
     */
    private var searchJob: Job? = null

    /**
     * This tab's results.
     */
    protected abstract val viewModel: VM

    /**
     * This tab's listener for its rows.
     */
    protected open val callback: CircleEventListener? get() = null

    /**
     * startSearch calls this on every search, so an override decides which view model serves each
     * query.
     */
    protected open fun createViewModel(): VM = viewModel

    protected open fun createContentView(): View? = null

    protected open fun createHeaderView(): View? {
        return createContentView()
    }

    /**
     * A tab with a sort filter searches only once its filters are chosen.
     */
    protected open fun isSortFilterEnabled(): Boolean = false

    protected open fun areFiltersSelected(): Boolean = true

    /**
     * Example: with a sort filter enabled and no filters selected this returns false, so
     * startSearch returns before it touches searchJob.
     */
    protected open fun shouldAutoSearch(): Boolean = !isSortFilterEnabled() || areFiltersSelected()

    protected open fun shouldAddItemDecoration(): Boolean = false

    protected open fun onCircleSelected(circleInfo: CircleInfoDTO?) {
    }

    /**
     * The footer listener defaults to the tab's row callback, which is null unless a subclass
     * overrides it.
     */
    protected open fun createLoadStateFooter(): CircleEventListener? {
        return callback
    }

    override fun getLayoutId(): Int = R.layout.fragment_search

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentSearchBinding) {
        val footerAdapter = createLoadStateFooter()
        val adapter = PagingAdapter<E>(footerAdapter = footerAdapter)
        this.adapter = adapter

        // Set listeners
        adapter.addLoadStateListener(::observeLoadState)

        // Set up the UI
        createHeaderView()?.let { headerView ->
            binding.contentLayout.addView(headerView, 0)
        }

        // The retry handler shows the same state 2 that a source refresh in Loading would show,
        // then asks the adapter to retry the failed load.
        binding.stateView.setErrorRetry {
            retryLoad(binding, adapter)
        }
        // Every results fragment observes this key, but scrollToTop acts only while the fragment
        // is visible.
        LiveDataBus.getLiveData<Any>("event_search_click_to_top").observe(viewLifecycleOwner) {
            scrollToTop(binding)
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        if (shouldAddItemDecoration()) {
            binding.recyclerView.addItemDecoration(
                ListDividerDecoration(requireContext(), 1).setDividerType(1)
            )
        }
        // Observe the view model
        searchViewModel.queryText.observe(viewLifecycleOwner) { query ->
            handleSearchText(binding, query)
        }
        searchViewModel.circleInfo.observe(viewLifecycleOwner) { circleInfo ->
            onCircleSelected(circleInfo)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    /**
     * The checks run in order, so an idle combined refresh with zero items shows state 1 even if
     * the source refresh is in Error. Otherwise source Loading gives 2, source Error gives 0, and
     * anything else gives 4.
     */
    private fun observeLoadState(loadStates: CombinedLoadStates) {
        val binding = mBinding ?: return
        // Uses the nullable binding and returns early, so load-state events that arrive after the
        // view is gone do nothing.
        if (loadStates.source.refresh !is LoadState.Loading) hideLoading()
        // Update the screen state
        if (loadStates.refresh is LoadState.NotLoading && adapter?.itemCount == 0) {
            binding.stateView.setState(1)
        } else if (loadStates.source.refresh is LoadState.Loading) {
            binding.stateView.setState(2)
        } else if (loadStates.source.refresh is LoadState.Error) {
            binding.stateView.setState(0)
        } else {
            binding.stateView.setState(4)
        }

        // Show load errors as a toast
        val errorState = loadStates.source.append as? LoadState.Error
            ?: loadStates.source.prepend as? LoadState.Error
            ?: loadStates.append as? LoadState.Error
            ?: loadStates.prepend as? LoadState.Error

        // The first Error found among source append, source prepend, combined append and combined
        // prepend gives one toast per event. Refresh errors go only to the state view.
        errorState?.let {
            requireActivity().showToast(it.error.toString())
        }
    }

    private fun retryLoad(binding: FragmentSearchBinding, adapter: PagingAdapter<E>) {

        binding.stateView.setState(2)

        adapter.retry()
    }

    private fun scrollToTop(binding: FragmentSearchBinding) {
        if (isVisible) binding.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Shows the loading state and jumps to the top before the search starts. The query must be
     * non-null, since both paths use query!!.
     */
    private fun handleSearchText(binding: FragmentSearchBinding, query: String?) {
        binding.stateView.setState(2)
        binding.recyclerView.scrollToPosition(0)
        // When the fragment is not resumed, a one-shot observer runs the search on ON_RESUME and
        // then removes itself. Each query that arrives in that time adds its own observer.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            startSearch(query!!)
        } else {
            // Delay search until resume if not active
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        startSearch(query!!)
                        lifecycle.removeObserver(this)
                    }
                }
            }
            lifecycle.addObserver(observer)
        }
    }

    /**
     * Cancels the running search and submits the paged results for [query] to the adapter.
     */
    private fun startSearch(query: String) {
        // A blocked search leaves any earlier searchJob running.
        if (!shouldAutoSearch()) return
        searchJob?.cancel()
        // Launched in the view lifecycle scope, so collection stops when the view is destroyed.
        // collectLatest hands each new PagingData to the adapter.
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            createViewModel().pagedData(query, stateHolder).collectLatest { data ->
                adapter?.submitData(data)
            }
        }
    }

    /**
     * Delegates to triggerReset on the shared activity-scoped SearchViewModel.
     */
    protected fun refreshSearch() {
        searchViewModel.triggerReset()
    }

    class SearchTabsFragment : BaseBindingFragment<FragmentSearchHostBinding>() {
        private val viewModel: SearchViewModel by activityViewModels()
        private lateinit var sectionsPagerAdapter: TabFragmentAdapter

        override fun getLayoutId(): Int = R.layout.fragment_search_host

        override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentSearchHostBinding) {
            sectionsPagerAdapter = TabFragmentAdapter(this, requireActivity().classLoader)

            binding.viewPager.adapter = sectionsPagerAdapter
            // Restores the saved tab without a smooth scroll, so returning to the screen lands on
            // the last page selected.
            binding.viewPager.setCurrentItem(viewModel.selectedIndex, false)
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Stores the page index in the shared view model and logs its name.
                // SearchNav.getNames() needs an entry for every page position.
                override fun onPageSelected(position: Int) {
                    viewModel.selectedIndex = position
                    EventTracker.logEvent(
                        "logEventSearchNav",
                        "nav_name" to SearchNav.getNames()[position]
                    )
                }
            })
            COUITabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                tab.setText(sectionsPagerAdapter.getTabTitle(position))
            }.attach()

            // Posts the tab position on the scroll-to-top bus key; the visible results fragment
            // responds.
            binding.tabs.setOnTabDebounceListener { tab ->
                LiveDataBus.getLiveData<Any>("event_search_click_to_top")
                    .post(tab.position)
            }
            // A non-null circle hides the tab strip and switches the pager adapter to single-tab
            // mode, and a null circle restores both.
            viewModel.circleInfo.observe(viewLifecycleOwner) { circleInfo ->
                binding.tabs.setVisibility(
                    if (circleInfo == null) View.VISIBLE else View.GONE
                )
                sectionsPagerAdapter.setSingleTab(circleInfo != null)
            }
        }

        companion object {
        }
    }
}
