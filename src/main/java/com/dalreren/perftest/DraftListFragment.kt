/*
 * Shows the draft list with pull-to-refresh, paging and deletion, driven by DraftsViewModel.
 * onViewInflated builds the adapter and paging helper, wires retry and refresh, subscribes to the
 * view model's LiveData and to LiveDataBus events, then starts the first load. List results pass
 * through handleDraftListResult into the adapter and state layout. A delete confirmed in the
 * dialog comes back through deleteDraftLiveData, removes the draft and updates the title count.
 * Bus events let other screens reload the list or scroll it to the top.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.resources.R

open class DraftListFragment : BaseBindingFragment<DraftsBinding>(), DraftListener {

    private lateinit var draftsAdapter: ContentListAdapter

    protected val viewModel: DraftsViewModel by viewModels()

    private lateinit var commonAdapterHelper: AdapterHelper

    companion object

    private fun setupViews(binding: DraftsBinding) {
        with(binding) {
            toolbar.apply {
                setupToolbar(this@apply)
                // Tapping the toolbar posts to the bus instead of scrolling directly; the observer
                // in observeData does the scroll.
                setOnDebouncedClickListener {
                    LiveDataBus.getLiveData<Any>("event_drafts_click_to_top").setValue(Unit)
                }
            }
        }
        viewModel.setSearchKeyword(getString(R.string.draft_list_default_content_text))
        draftsAdapter = ContentListAdapter(this)
        // The helper calls loadNextPage when it needs more items; loadData resets it.
        commonAdapterHelper = AdapterHelper(binding.list, false, null) { viewModel.loadNextPage() }
        commonAdapterHelper.addAdapter(draftsAdapter)
        binding.list.addItemDecoration(
            SpacingItemDecoration(
                requireContext(),
                contentVerticalSpacing = 1
            ).setSpacing(
                vertical = 2
            )
        )
    }

    private fun setupListeners(binding: DraftsBinding) {
        with(binding) {
            stateLayout.apply {
                setEmptyRetry {
                    loadData(binding, true)
                }
                setErrorRetry {
                    loadData(binding, true)
                }
            }
            refreshLayout.apply {
                setEnableRefresh(true)
                setEnableLoadMore(false)
                setOnRefreshListener {
                    loadData(binding)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeData(binding: DraftsBinding) {
        viewModel.draftsLiveData.observe(viewLifecycleOwner) { result ->
            handleDraftListResult(binding, result)
        }
        viewModel.deleteDraftLiveData.observe(viewLifecycleOwner) { result ->
            handleDeleteResult(binding, result)
        }
        LiveDataBus.getLiveData<Any>("event_reload_draft_list").observe(viewLifecycleOwner) {
            loadData(binding)
        }
        LiveDataBus.getLiveData<Any>("event_drafts_click_to_top").observe(viewLifecycleOwner) {
            // Only a visible instance scrolls, so the shared bus event does not move hidden draft
            // lists.
            if (isVisible) {
                binding.list.smoothScrollToPosition(0)
            }
        }
        LiveDataBus.getLiveData<Any>("key_update_draft").observe(viewLifecycleOwner) { draftId ->
            if (isVisible) {
                // A payload that is not a Long becomes null; a reload happens only if
                // runIfDraftExists runs the block.
                viewModel.runIfDraftExists(draftId as? Long) { loadData(binding) }
            }
        }
    }

    private fun handleDraftListResult(binding: DraftsBinding, result: Result<CommentPage<DraftDto>>) {
        // Any settled result ends the pull-to-refresh animation; Loading leaves it running.
        if (result !is Result.Loading) {
            binding.refreshLayout.finishRefresh()
        }
        when (result) {
            is Result.Success -> {
                setTitle(binding)
                draftsAdapter.submitList(viewModel.getDrafts())
                if (viewModel.getDrafts().isEmpty()) {
                    binding.stateLayout.setState(1)
                } else {
                    binding.stateLayout.setState(4)
                }
                if (result.data.reachedEnd) {
                    commonAdapterHelper.startLoading()
                }
            }
            is Result.Error -> binding.stateLayout.setState(5)
            is Result.Failure -> {
                // A failed refresh switches the whole layout to state 0, while a failure on a
                // later page only pauses paging so loaded drafts stay shown.
                if (viewModel.isRefreshing) {
                    binding.stateLayout.setState(0)
                } else {
                    commonAdapterHelper.pauseLoading()
                }
                showResultError(result, error = R.string.nova_community_server_error)
            }
            Result.Loading -> Unit
            else -> Unit
        }
    }

    private fun handleDeleteResult(binding: DraftsBinding, result: Result<DraftUiModel>) {
        when (result) {
            is Result.Error -> requireContext().showToast(R.string.no_network)
            is Result.Failure -> showResultError(result, error = R.string.nova_community_server_error)
            is Result.Success -> {
                // removeDraft calls back into refreshAfterUpdate, which decrements the title count
                // and resubmits the list.
                viewModel.removeDraft(result.data) { refreshAfterUpdate(binding) }
            }
            Result.Loading -> Unit
            else -> Unit
        }
    }

    private fun refreshAfterUpdate(binding: DraftsBinding) {
        setTitle(binding, true)
        draftsAdapter.submitList(viewModel.getDrafts())
    }

    /**
     * Initial load and retries pass isShowLoading true; pull-to-refresh and bus reloads do not.
     */
    private fun loadData(binding: DraftsBinding, isShowLoading: Boolean = false) {
        if (isShowLoading) {
            binding.stateLayout.setState(2)
        }
        // Paging state is reset first so progress from the previous list does not carry over.
        commonAdapterHelper.reset()
        viewModel.refreshDrafts()
    }

    /**
     * 设置标题
     */
    private fun setTitle(binding: DraftsBinding, delete: Boolean = false) {
        // The count is read after any decrement. With draftsCount 3 the title becomes the resource
        // string plus " (3)", and with 0 it gets no suffix. A null or empty title leaves the view
        // untouched.
        var title = context?.getString(R.string.nova_community_drafts_title)
        if (delete) {
            viewModel.decrementDraftsCount()
        }
        val draftCount = viewModel.draftsCount
        if (draftCount > 0 && !title.isNullOrEmpty()) {
            title += " ($draftCount)"
        }
        if (!title.isNullOrEmpty()) {
            binding.title.text = title
        }
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: DraftsBinding) {
        // setupViews must run first because the handlers use the lateinit adapter and helper it
        // creates.
        setupViews(binding)
        setupListeners(binding)
        observeData(binding)
        loadData(binding, true)
    }

    override fun getLayoutId(): Int = com.oplus.community.profile.R.layout.fragment_drafts

    private fun showDeleteDialog(draft: DraftUiModel) {
        // Confirming only requests deletion; the list changes when deleteDraftLiveData reports
        // success.
        requireContext().showConfirmDialog(
            messageResId = R.string.draft_list_delete_tips,
            okButtonResId = R.string.draft_list_delete_ok,
            cancelButtonResId = R.string.draft_list_delete_cancel,
            onOkAction = {
                viewModel.requestDelete(draft)
            }
        )
    }

    override fun onDraftUpdated(draft: DraftDto?) {
        draft?.apply {
            // Null drafts are ignored; otherwise the thread screen opens for this draft's id and
            // type.
            CircleNavigator.openThread(requireActivity(), ThreadLoadParams.fromDraft(draftId, draftType))
        }
    }

    override fun onDraftUiUpdated(draftUi: DraftUiModel?) {
        draftUi?.apply {
            // Null is ignored; a non-null draft asks for confirmation before deletion.
            showDeleteDialog(this)
        }
    }
}
