/*
 * Shows a paged list of followed items by collecting the view model's paging flow on the view
 * lifecycle and submitting it to a FollowingAdapter. The adapter's load states drive a state view
 * and error toasts. Two LiveDataBus events scroll the list to the top or refresh it, and
 * destroying the fragment posts a refresh-user-info event.
 */
package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates as PagingLoadStates
import androidx.paging.LoadState as PageLoadState
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.profile.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FollowingFragment : BaseBindingFragment<FollowingFragmentBinding>() {

    private val viewModel: FollowingViewModel by viewModels()

    override fun getLayoutId() = R.layout.following_fragment

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FollowingFragmentBinding) {
        val adapter = FollowingAdapter(lifecycleScope, viewModel)
        adapter.addLoadStateListener { loadState ->
            updateLoadState(binding, adapter, loadState)
        }
        // The footer gets the adapter's retry, so a failed page load can be retried from the end
        // of the list.
        binding.recyclerView.adapter = adapter.withLoadStateFooter(LoadStateFooterAdapter(adapter::retry))
        binding.stateView.setErrorRetry {
            adapter.refresh()
        }
        LiveDataBus.getLiveData("event_following_click_to_top").observe(viewLifecycleOwner) {
            // Only a visible fragment scrolls, so a hidden one ignores the shared event.
            if (isVisible) {
                binding.recyclerView.smoothScrollToPosition(0)
            }
        }
        LiveDataBus.getLiveData("event_update_profile").observe(viewLifecycleOwner) {
            adapter.refresh()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData when the flow emits newer PagingData, so
            // only the latest generation is shown.
            viewModel.followingFlow().collectLatest {
                adapter.submitData(it)
            }
        }
    }

    override fun onDestroy() {
        // Setting value directly needs the main thread, which onDestroy runs on.
        LiveDataBus.getLiveData("event_refresh_user_info").value = Unit
        super.onDestroy()
    }

    private fun updateLoadState(binding: FollowingFragmentBinding, adapter: FollowingAdapter, loadState: PagingLoadStates) {
        when {
            // Branch order matters: an empty list after a finished refresh shows state 1 first,
            // then loading wins over error, and anything else shows state 4.
            loadState.refresh is PageLoadState.NotLoading && adapter.itemCount == 0 -> binding.stateView.setState(1)
            loadState.source.refresh is PageLoadState.Loading -> binding.stateView.setState(2)
            loadState.source.refresh is PageLoadState.Error -> binding.stateView.setState(0)
            else -> binding.stateView.setState(4)
        }
        // Source append and prepend errors are checked before the combined ones, and only the
        // first match is shown, so at most one toast comes per callback.
        val error = loadState.source.append as? PageLoadState.Error
            ?: loadState.source.prepend as? PageLoadState.Error
            ?: loadState.append as? PageLoadState.Error
            ?: loadState.prepend as? PageLoadState.Error
        error?.let {
            requireActivity().showToast(it.error.toString())
        }
    }
}
