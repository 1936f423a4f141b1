/*
 * Displays a paged followers list. onViewInflated builds the adapter, sends its load states to
 * updateLoadState, adds a retry footer and a scroll-to-top bus listener, then streams the view
 * model's paging data into the adapter. updateLoadState reads the adapter field, which is cleared
 * when the view is destroyed.
 */
package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.profile.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FollowersFragment : BindingFragment<FollowersFragmentBinding>() {
    private val viewModel by viewModels<FollowersViewModel>()
    private var adapter: FollowersAdapter? = null
    override fun getLayoutId(): Int = R.layout.followers_fragment

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FollowersFragmentBinding) {
        // Despite its name, this is the fragment's lifecycleScope, not the view lifecycle's, and
        // it is handed to the adapter.
        val context = lifecycleScope
        val tmpAdapter = FollowersAdapter(context, viewModel)
        // Kept in a field so updateLoadState can read itemCount; the lambdas below capture the
        // non-null local instead.
        adapter = tmpAdapter
        tmpAdapter.addLoadStateListener { loadState: CombinedLoadStates ->
            updateLoadState(binding, loadState)
        }
        binding.recyclerView.adapter =
            tmpAdapter.withLoadStateFooter(RetryFooterAdapter(tmpAdapter::retry))

        binding.stateLayout.setErrorRetry { tmpAdapter.refresh() }

        LiveDataBus.getLiveData("event_followers_click_to_top").observe(viewLifecycleOwner) {
            if (isVisible) {
                binding.recyclerView.smoothScrollToPosition(0)
            }
        }

        // Collection stops with the view; collectLatest cancels a pending submitData when newer
        // paging data arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.stateLayout.setState(2)
            viewModel
                .pagingData()
                .collectLatest { pagingData ->
                    tmpAdapter.submitData(pagingData)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    // State codes: 0 = error, 1 = empty list, 2 = loading, 4 = content
    private fun updateLoadState(binding: FollowersFragmentBinding, loadState: CombinedLoadStates) {
        // The empty check comes first and uses the combined refresh state. A finished refresh with
        // 0 items gives state 1, while one with 5 items falls through to state 4. With adapter
        // null, the check null == 0 is false.
        if (loadState.refresh is LoadState.NotLoading && adapter?.itemCount == 0 ) {
            binding.stateLayout.setState(1)
        }else if (loadState.source.refresh is LoadState.Loading) {
            binding.stateLayout.setState(2)
        }else if (loadState.source.refresh is LoadState.Error) {
            binding.stateLayout.setState(0)
        }else {
            binding.stateLayout.setState(4)
        }
        // Only the first append or prepend error is shown, and source states are checked before
        // combined ones.
        val errorState =
            loadState.source.append as? LoadState.Error
                ?: loadState.source.prepend as? LoadState.Error
                ?: loadState.append as? LoadState.Error
                ?: loadState.prepend as? LoadState.Error
        errorState?.let {
            requireActivity().showToastMessage(it.error.toString())
        }
    }
}
