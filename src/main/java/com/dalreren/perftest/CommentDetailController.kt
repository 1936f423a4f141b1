package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner
import com.oplus.community.circle.ui.widget.CommentView
import com.oplus.community.common.ui.widget.StateLayout

/**
 * Loads the comment detail through [detailViewModel] (the comment with its first page of replies)
 * and shows it: the comment's rows in [detailAdapter], the replies in [replyAdapter], the state view
 * while loading and after a failed load. A refresh reloads the replies; [reloadOnRetry] asks for
 * the next page of them.
 */
class CommentDetailController(
    private val viewLifecycleOwner: LifecycleOwner,
    private val detailAdapter: CommentListAdapter,
    private val replyAdapter: CommentReplyAdapter,
    private val binding: CommentDetailBinding,
    private val detailViewModel: CommentDetailViewModel,
    private val commonViewModel: CircleCommonViewModel,
    private val adapterHelper: AdapterHelper,
    private val commentView: CommentView
) {
    fun setup() {
        detailViewModel.result.observe(viewLifecycleOwner) { result ->
            binding.refreshLayout.finishRefresh()
            when (result) {
                is Result.Success<*> -> {
                    binding.errorRetry.setState(StateLayout.STATE_CONTENT)
                    detailAdapter.submitList(detailViewModel.displayItems.toList())
                    replyAdapter.submitItems(detailViewModel.replyItems)
                    if (!detailViewModel.getHasMore()) adapterHelper.markEndReached()
                }
                is Result.Error -> binding.errorRetry.setState(StateLayout.STATE_FAILED)
                is Result.Idle -> binding.errorRetry.setState(StateLayout.STATE_NO_NETWORK)
                else -> {}
            }
        }
        detailViewModel.replyPage.observe(viewLifecycleOwner) { (_, result) ->
            if (result is Result.Success) {
                detailAdapter.submitList(detailViewModel.displayItems.toList())
                replyAdapter.submitItems(detailViewModel.replyItems)
                if (!detailViewModel.getHasMore()) adapterHelper.markEndReached()
            }
        }
    }

    fun loadData() {
        binding.errorRetry.setState(StateLayout.STATE_LOADING)
        detailViewModel.initData()
    }

    fun refresh() = detailViewModel.refreshReplyList()

    fun reloadOnRetry() = detailViewModel.getReplyList("next")
}
