package com.dalreren.perftest

import android.view.View
import androidx.fragment.app.viewModels
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.ThreadsSortBean

/**
 * 我加入的圈子 Fragment。
 */
class JoinedCirclesFragment : BaseThreadsListFragment<CirclesMineViewModel>() {

    override val viewModel: CirclesMineViewModel by viewModels()

    private lateinit var circleJoinedAdapter: CircleJoinedAdapter
    private lateinit var threadsSortAdapter: CircleJoinedAdapter

    /**
     * Shows the empty state when the thread list is empty.
     *
     * Returns true if the empty state was shown.
     */
    private fun showEmptyStateIfNeeded(
        binding: ThreadsListBinding,
        refresh: Boolean,
    ): Boolean {
        // Returns false and leaves the view as it is when items exist, so the caller goes on
        // binding.
        if (viewModel.isThreadListEmpty()) {
            bindSortBean(binding, null, true)
            bindEmptyThreadsPage(binding, refresh)
            binding.stateView.setState(4)
            commonAdapterHelper.hideLoadMore()
            return true
        }

        return false
    }

    /**
     * Load joined circle feed data.
     *
     * Step 1: Without a signed-in user, only switch the state view.
     * Step 2: Refresh and load the list.
     */
    override fun loadData(binding: ThreadsListBinding, isShowLoading: Boolean) {
        // Step 1
        if (!AppComponent.instance.isLoggedIn()) {
            // Returns before super.loadData and both view model calls.
            binding.stateView.setState(6)
            return
        }

        // Step 2
        super.loadData(binding, isShowLoading)
        viewModel.refresh()
        viewModel.loadData()
    }

    /**
     * Binds the sort items, or clears them when [isEmpty] is set.
     */
    override fun bindSortBean(binding: ThreadsListBinding, sortType: ThreadsSortBean?, isEmpty: Boolean) {
        // When isEmpty is set, sort items are cleared whatever viewModel.sortItems holds.
        val sortInfoList = if (isEmpty) arrayListOf() else viewModel.sortItems
        threadsSortAdapter.setDiffNewData(sortInfoList)
    }

    /**
     * Updates the sort expand state, then binds the sort items again.
     */
    override fun setSortDataOnly(binding: ThreadsListBinding, sortType: ThreadsSortBean?) {
        // A null sortType counts as collapsed.
        val isExpand = sortType?.isExpand() ?: false
        viewModel.updateSortExpand(isExpand) {
            bindSortBean(binding)
        }
    }

    /**
     * Hides the sort bar and attaches the adapters to the common adapter helper.
     */
    override fun onBindingReady(binding: ThreadsListBinding) {
        binding.sortLabel.visibility = View.GONE
        // Both adapters are lateinit; using them before this runs throws
        // UninitializedPropertyAccessException.
        circleJoinedAdapter = CircleJoinedAdapter(this)
        threadsSortAdapter = CircleJoinedAdapter(this)
        commonAdapterHelper.addAdapter(circleJoinedAdapter)
        commonAdapterHelper.addAdapter(threadsSortAdapter)
    }

    /**
     * Create item presenters for 我加入的圈子列表.
     */
    override fun createPresenter(): CircleFeedImpressionAdapter {
        return ThreadListAdapter(viewLifecycleOwner, this)
    }

    /**
     * Shows the empty state after a refresh that left no circles, otherwise binds the page.
     */
    override fun bindThreadsPage(binding: ThreadsListBinding, refresh: Boolean, isLastPage: Boolean) {
        if (viewModel.isRefreshing2() && viewModel.circleItems.isEmpty()) {
            // The refreshing flag is cleared even when the list turns out not to be empty and
            // binding falls through to super.
            viewModel.setRefreshing(false)
            if (showEmptyStateIfNeeded(binding, refresh)) return
        }

        super.bindThreadsPage(binding, refresh, isLastPage)
    }

    /**
     * Observes the joined circles.
     *
     * Step 1: Observe the my circles live data.
     * Step 2: Update the adapter with the circle items on success.
     * Step 3: Show the empty state if no circles are left.
     */
    override fun observeThreadsState(binding: ThreadsListBinding) {
        super.observeThreadsState(binding)

        // Step 1
        viewModel.myCirclesLiveData.observe(viewLifecycleOwner) { data ->
            when (data) {
                is Result.Success -> {
                    // Step 2
                    val circleItems = viewModel.circleItems
                    circleJoinedAdapter.setDiffNewData(circleItems)

                    // Step 3
                    if (viewModel.isIdle() && circleItems.isEmpty()) {
                        showEmptyStateIfNeeded(binding, refresh = true)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Refreshes the list when the page returns to foreground and a refresh is pending.
     *
     * Step 1: Consume the pending flag and refresh once.
     */
    override fun onResume() {
        super.onResume()

        // Step 1
        if (viewModel.isPendingSort()) {
            // The flag is cleared before refreshing, so one pending request gives one refresh.
            viewModel.setPendingSort(false)
            viewModel.refresh()
        }
    }

    /**
     * Observe global cross-page events and keep joined-circle feed in sync.
     */
    override fun observeLiveEvents(binding: ThreadsListBinding) {
        super.observeLiveEvents(binding)

        // Login success reloads with loading shown; the other events use the default.
        LiveDataBus.getLiveData("event_user_login_success")
            .observe(viewLifecycleOwner) { loadData(binding, true) }
        LiveDataBus.getLiveData("event_user_login_out")
            .observe(viewLifecycleOwner) { binding.stateView.setState(6) }
        LiveDataBus.getLiveData("event_join_circle")
            .observe(viewLifecycleOwner) { loadData(binding) }
        LiveDataBus.getLiveData("event_leave_circle")
            .observe(viewLifecycleOwner) { loadData(binding) }
        LiveDataBus.getLiveData("event_refresh_circle_updates")
            .observe(viewLifecycleOwner) { viewModel.setPendingSort(true) }
        LiveDataBus.getLiveData("event_circle_sort_success")
            .observe(viewLifecycleOwner) { data ->
                if (data !is List<*>) return@observe
                viewModel.updateCirclesSort(data) {
                    val myCircles = viewModel.circleItems
                    circleJoinedAdapter.setDiffNewData(myCircles)
                }
            }
        LiveDataBus.getLiveData("event_home_explore_refresh_my_circles")
            .observe(viewLifecycleOwner) { loadData(binding) }
    }
}
