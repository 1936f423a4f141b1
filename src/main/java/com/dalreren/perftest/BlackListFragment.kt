/*
 * Shows a paged list of blocked users held by BlackListViewModel. Setup builds the adapter and
 * paging controller, wires the retry and pull-to-refresh handlers, starts two collectors, and then
 * asks for the first page. Every trigger ends in loadData, and results come back only through the
 * view model's two flows. The load-result flow ends refreshes, picks the state layout's state and
 * marks the end of the list, while the users flow resubmits the list.
 */
package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oplus.community.profile.R
import com.oplus.community.resources.R as ResourcesR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BlackListFragment : BaseBindingFragment<BlackListBinding>() {

    private val viewModel by viewModels<BlackListViewModel>()

    /**
     * Nullable so onDestroyView can drop these while the view model lives on; initList rebuilds
     * them for each new view.
     */
    private var listController: RecyclerLoadController? = null
    private var adapter: BlackListAdapter? = null

    override fun getLayoutId(): Int = R.layout.black_list_fragment

    override fun onViewInflated(savedInstanceState: Bundle?, binding: BlackListBinding) {
        initList(binding)
        bindListeners(binding)
        observeData(binding)
        // The first request runs after both collectors are launched.
        loadData(binding, reset = true, isShowLoading = true)
    }

    private fun initList(binding: BlackListBinding) {
        adapter = BlackListAdapter(lifecycleScope, viewModel)
        // The load-more callback asks for the next page with no reset and no state change.
        listController = RecyclerLoadController(binding.blackList, false, null) {
            onLoadMore(binding)
        }.also {
            adapter?.let { adapter -> it.addAdapter(adapter) }
        }
    }

    private fun onLoadMore(binding: BlackListBinding) {
        loadData(binding, reset = false, isShowLoading = false)
    }

    private fun bindListeners(binding: BlackListBinding) {
        binding.stateLayout.setEmptyRetry {
            onEmptyRetry(binding)
        }
        binding.stateLayout.setErrorRetry {
            onErrorRetry(binding)
        }
        binding.refreshLayout.setEnableRefresh(true)
        // Load-more on the refresh layout stays off because paging comes from the controller's
        // callback.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(binding, it)
        }
    }

    private fun onEmptyRetry(binding: BlackListBinding) {
        loadData(binding, reset = true, isShowLoading = true)
    }

    private fun onErrorRetry(binding: BlackListBinding) {
        loadData(binding, reset = true, isShowLoading = true)
    }

    /**
     * Refresh resets paging but leaves the state layout as it is.
     */
    private fun onRefresh(binding: BlackListBinding, it: Any) {
        loadData(binding, reset = true, isShowLoading = false)
    }

    private fun loadData(binding: BlackListBinding, reset: Boolean, isShowLoading: Boolean) {
        if (isShowLoading) {
            binding.stateLayout.setState(2)
        }
        if (reset) {
            // Reset clears the controller's paging state before the view model reloads from the
            // first page.
            listController?.reset()
        }
        viewModel.loadBlockedUsers(reset)
    }

    private fun observeData(binding: BlackListBinding) {
        // Both collectors use the view's lifecycle, so they stop with the view, and collectLatest
        // drops an unfinished block when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.blockedUsersFlow().collectLatest { data ->
                if (data == null) {
                    return@collectLatest
                }
                // An empty emission clears the adapter and sets state 1. A non-empty one resubmits
                // viewModel.blockedUsers() rather than data.
                if (data.isEmpty()) {
                    adapter?.submitList(arrayListOf())
                    binding.stateLayout.setState(1)
                } else {
                    adapter?.submitList(viewModel.blockedUsers())
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.loadResultFlow().collectLatest {
                if (it == null) {
                    return@collectLatest
                }
                // The flag first decides whether a result finishes a refresh and sets the full
                // error state, or goes to the controller's failure footer.
                val (first, _) = it.first
                val result = it.second
                if (result is Result.Success) {
                    if (first) {
                        binding.refreshLayout.finishRefresh()
                    }
                    adapter?.submitList(viewModel.blockedUsers())
                    // The state comes from the whole list, not from this page: an empty list gives
                    // 1, any other gives 4.
                    if (viewModel.blockedUsers().isEmpty()) {
                        binding.stateLayout.setState(1)
                    } else {
                        binding.stateLayout.setState(4)
                    }
                    if (result.data.isLastPage) {
                        listController?.markEndReached()
                    }
                } else if (result is Result.Failure) {
                    if (first) {
                        binding.refreshLayout.finishRefresh()
                        binding.stateLayout.setState(0)
                    } else {
                        listController?.showFailed()
                    }
                    // The error message is shown on both failure paths, with the server-error
                    // string as fallback.
                    result.showResultError(
                        ResourcesR.string.nova_community_server_error,
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listController = null
        adapter = null
    }
}
