/*
 * Shows a paged member list in a RecyclerView and swaps a child fragment in R.id.container for the
 * loading, empty and error screens. onViewCreated builds the adapter from the subclass's data
 * source and row binder, and feeds it that source's paging flow. It also registers
 * observeLoadState, which on every load state change clears the container and then picks the
 * screen to show. Clicks routed to onClick and successful results passed to handleResult both
 * reload the list.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.fragment.app.replace
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.resources.R as CommunityRes
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The layout must contain a RecyclerView with id android.R.id.list and a container with
 * R.id.container, since onViewCreated and every state screen look these ids up.
 */
abstract class BaseStaticMembersFragment<T : BaseMembersViewModel<D>, D : Any> : Fragment(R.layout.manage_members_fragment), ClickListener {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mStaticMembersAdapter: PagingMembersAdapter<T, D>

    /** The list's view model, shared with the screen. */
    protected open val viewModel: T get() = dataSource

    /** The same view model under the mention screen's name: a subclass gives one of the two. */
    protected open val dataSource: T get() = viewModel

    /**
     * Called twice in onViewCreated, once for the adapter and once for the paging flow, so an
     * override that builds a new object on each call gives the two different instances. The
     * default goes through viewModel and dataSource, which fall back on each other, so a subclass
     * must override at least one of them or the lookup recurses without end.
     */
    protected open fun createDataSource(): T = viewModel

    protected abstract fun createAdapterBinder(): (item: View, data: D, dataSource: T) -> Unit




    private fun observeLoadState(
        loadState: CombinedLoadStates
    ) {
        // Once the child fragment manager has saved its state, the callback does nothing, so no
        // transaction is queued at that point.
        if (childFragmentManager.isStateSaved) return
        // The previous screen is removed first, so the container stays empty unless one of the
        // checks below puts a new screen in.
        removeContainerFragment()
        // Uses the combined refresh state and the adapter's current count. For example, refresh
        // NotLoading with 0 items shows the no-content screen, while 0 items during Loading does
        // not.
        showEmptyState(loadState.refresh is LoadState.NotLoading && mStaticMembersAdapter.itemCount == 0)
        // The list is hidden while the source refresh is Loading or Error, leaving the container
        // screen in view.
        mRecyclerView.isVisible = (loadState.source.refresh is LoadState.NotLoading)
        showLoading(loadState.source.refresh is LoadState.Loading)
        showErrorState(loadState.source.refresh is LoadState.Error)
        // Only the first error found is shown
        val errorState = loadState.source.append as? LoadState.Error
            ?: loadState.source.prepend as? LoadState.Error
            ?: loadState.append as? LoadState.Error
            ?: loadState.prepend as? LoadState.Error
        // The toast shows the Throwable's toString, which is its class name plus its message.
        errorState?.let { error ->
            showToastMessage(requireActivity(), error.error.toString())
        }
    }

    private fun removeContainerFragment() {
        // Nothing is removed when the container is empty; allowStateLoss lets the commit run even
        // after the state is saved.
        childFragmentManager.findFragmentById(R.id.container)?.let { fragment ->
            childFragmentManager.commit(allowStateLoss = true) {
                remove(fragment)
            }
        }
    }

    private fun showEmptyState(isEmptyState: Boolean) {
        if (isEmptyState) {
            // commitNow applies at once, while the loading and error screens are committed
            // asynchronously.
            childFragmentManager.commitNow(allowStateLoss = true) {
                replace<StateFragment>(
                    containerViewId = R.id.container,
                    args = Bundle().apply {
                        putInt("arg_illustration", CommunityRes.drawable.ic_illustration_no_content)
                        putInt("arg_title_text", CommunityRes.string.no_content)
                    }
                )
            }
        }
    }

    private fun showErrorState(isErrorState: Boolean) {
        if (isErrorState) {
            // Connectivity only picks the title: no_network when offline, the generic error
            // message otherwise. The illustration and the retry button text are the same in both
            // cases.
            if (NetworkUtil.isConnected()) {
                childFragmentManager.commit(allowStateLoss = true) {
                    replace<StateFragment>(
                        containerViewId = R.id.container,
                        args = Bundle().apply {
                            putInt("arg_illustration", CommunityRes.drawable.ic_illustration_error)
                            putInt("arg_title_text", CommunityRes.string.nova_community_blank_error_message)
                            putInt("arg_button_text", CommunityRes.string.nova_community_blank_button_retry)
                        }
                    )
                }
            } else {
                childFragmentManager.commit(allowStateLoss = true) {
                    replace<StateFragment>(
                        containerViewId = R.id.container,
                        args = Bundle().apply {
                            // No network
                            putInt("arg_illustration", CommunityRes.drawable.ic_illustration_error)
                            putInt("arg_title_text", CommunityRes.string.no_network)
                            putInt("arg_button_text", CommunityRes.string.nova_community_blank_button_retry)
                        }
                    )
                }
            }

        }
    }

    private fun showLoading(isLoadingState: Boolean) {
        if (isLoadingState) {
            childFragmentManager.commit(allowStateLoss = true) {
                // LoadingFragment gets no arguments, unlike the StateFragment screens.
                replace(R.id.container, LoadingFragment())
            }
        }
    }

    protected fun <R> handleResult(result: Result<R>) {
        // The result's value is never read, so R can be any type; only Success triggers a reload.
        when (result) {
            is Result.Success -> {
                mStaticMembersAdapter.refresh()
                // Paging's refresh is asynchronous, so the scroll to the top happens before the
                // reloaded items arrive.
                mRecyclerView.scrollToPosition(0)
            }

            else -> {
                // no operation
            }
        }
    }

    override fun onClick(v: View) {
        // Any click routed here reloads the whole list, whichever view was clicked.
        mStaticMembersAdapter.refresh()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        mRecyclerView = view.findViewById(android.R.id.list)
        mStaticMembersAdapter = PagingMembersAdapter(createDataSource(), createAdapterBinder())
        // Registered before any data is submitted, so the first load states also reach
        // observeLoadState.
        mStaticMembersAdapter.addLoadStateListener(::observeLoadState)
        // The footer shows the append load state, and its retry calls the adapter's retry, which
        // repeats only failed loads.
        mRecyclerView.adapter = mStaticMembersAdapter.withLoadStateFooter(FooterLoadStateAdapter(mStaticMembersAdapter::retry))

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the view drops below STARTED and restarts
            // afterwards. collectLatest cancels a submitData that is still running when a newer
            // PagingData arrives.
            createDataSource().pagingFlow().flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest {
                    mStaticMembersAdapter.submitData(it)
                }
        }

        LiveDataBus.getLiveData("event_members_click_to_top").observe(viewLifecycleOwner) {
            // isVisible is false when the fragment is hidden or not added, so only a shown list
            // scrolls.
            if (isVisible) mRecyclerView.smoothScrollToPosition(0)
        }
    }
}
