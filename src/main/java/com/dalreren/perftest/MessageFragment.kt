/*
 * Shows a paged list of social notifications for one message type, taken from the launching
 * intent, with pull-to-refresh, tab switching for activity subtypes and scroll-to-top.
 * onViewInflated wires the recycler, refresh layout, tabs and observers, then starts a refresh
 * load. Loads go through the view model, and results arrive as (isRefresh, Result) pairs.
 * handleResult then updates the adapter, the state layout and the paging controller. Two one-shot
 * event streams open a thread or an article when the clicked item's article is pending.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.oplus.community.bus.LiveDataBus
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R

class MessageFragment : BaseBindingFragment<FragmentMessageBinding>() {

    private val viewModel by viewModels<FollowMessageViewModel>()
    private lateinit var commonAdapterHelper: RecyclerLoadController
    /**
     * Shared unread counters; a successful refresh zeroes the counter that matches the current
     * message type.
     */
    private val unreadCounter: SessionProvider = AppComponent.instance.globalPresenter
    private var listAdapter: MessageListAdapter? = null


    private fun clearUnreadCount() {
        // Normal, AT and COMMENTS all share the activity counter; any other type leaves the
        // counters unchanged.
        when (viewModel.messageType) {
            NotificationType.Normal.type, NotificationType.AT.type, NotificationType.COMMENTS.type ->
                unreadCounter.updateUnreadCount(activityCount = 0)

            NotificationType.Like.type ->
                unreadCounter.updateUnreadCount(likeCount = 0)

            NotificationType.Followed.type ->
                unreadCounter.updateUnreadCount(followerCount = 0)
        }
    }

    /**
     * Maps a tab position to a type; any index past 2 falls back to Normal, so index 3 selects
     * Normal.
     */
    private fun typeForIndex(index: Int): Int {
        return when (index) {
            0 -> NotificationType.Normal.type
            1 -> NotificationType.AT.type
            2 -> NotificationType.COMMENTS.type
            else -> NotificationType.Normal.type
        }
    }

    private fun FragmentMessageBinding.handleResult(
        isRefresh: Boolean,
        result: Result<CommonListData<SocialMessage>>
    ) { when (result) {
        is Result.Success -> {
            // On refresh, scroll-to-top runs as the diff callback, so it happens once the new list
            // is applied and not before.
            var callback: Runnable? = null
            if (isRefresh) {
                refreshLayout.finishRefresh()
                clearUnreadCount()
                callback = Runnable { scrollToTop(this) }
                // Resets paging state so that load-more starts over after a refresh.
                commonAdapterHelper.reset()
            }
            listAdapter?.setDiffNewData(viewModel.messages, callback)
            // The state is chosen from the view model's full message list, not just this page.
            if (viewModel.messages.isEmpty()) {
                stateLayout.setState(1)
            } else {
                stateLayout.setState(4)
            }
            if (result.data.reachedEnd) {
                commonAdapterHelper.startLoading()
            }
        }
        is Result.Failure -> {
            // A failed refresh shows a state page; a failed load-more only pauses paging and keeps
            // the rows already loaded.
            if (isRefresh) {
                refreshLayout.finishRefresh()
                stateLayout.setState(0)
            } else {
                commonAdapterHelper.pauseLoading()
            }
            ActivityUtils.showResultError(result, R.string.nova_community_server_error)
        }
        is Result.Loading -> {
            stateLayout.setState(2)
        }
        is Result.Error -> {
            stateLayout.setState(5)
        }
        else -> {}
    } }

    private fun scrollToTop(binding: FragmentMessageBinding) {
        binding.recyclerView.scrollToPosition(0)
    }

    private fun FragmentMessageBinding.bindTabs() {
        stateLayout.setErrorRetry { retryLoad(this) }
        val clickToTop = View.OnClickListener { v -> onTabClick(this, v) }

        // Every direct child of tabContainer shares one listener, so a tab's position in the
        // container decides its type.
        tabContainer.children.forEach { it.setOnClickListener(clickToTop) }
    }

    private fun retryLoad(binding: FragmentMessageBinding) {
        binding.stateLayout.setState(2)
        loadData(true)
    }

    private fun onTabClick(binding: FragmentMessageBinding, view: View) {
        binding.tabContainer.children.forEachIndexed { index, childView ->
            childView.isSelected = childView == view
            if (childView == view) {
                viewModel.selectMessageType(typeForIndex(index))
            }
        }
    }

    private fun FragmentMessageBinding.setupRefresh() {
        refreshLayout.setRefreshEnabled(true)
        // Load-more is disabled here because paging is driven by commonAdapterHelper's load-more
        // callback.
        refreshLayout.setLoadMoreEnabled(false)
        refreshLayout.setOnRefreshListener { onRefresh(it) }
    }

    private fun onRefresh(it: RefreshLayout) {
        loadData(true)
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun FragmentMessageBinding.observeData() {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again with a new view.
        viewModel.messagePairs.observe(viewLifecycleOwner) {
            onResultChanged(this, it)
        }
        viewModel.messageEvents.observe(viewLifecycleOwner) { event ->
            onCommentResult(event)
        }
        viewModel.threadEvents.observe(viewLifecycleOwner) { event ->
            onArticleResult(event)
        }
    }

    private fun onResultChanged(
        binding: FragmentMessageBinding,
        pair: kotlin.Pair<Boolean, Result<CommonListData<SocialMessage>>>
    ) {
        binding.handleResult(pair.first, pair.second)
    }

    private fun onCommentResult(event: OneShotEvent<SocialMessage>) {
        val message = event.content
        if (message != null) {
            val article = message.article
            // Opens the thread only when the article is pending, the comment (or its parent
            // comment if there is none) has NORMAL status, and a link exists; a missing comment
            // counts as NORMAL.
            if (article != null && article.isStatusPending()) {
                val comment = message.comment ?: message.parentComment
                if ((comment?.status ?: CommentStatus.NORMAL.ordinal) == CommentStatus.NORMAL.ordinal) {
                    val link = message.link
                    if (link != null) {
                        ArticleNavigator.openThread(requireContext(), link)
                    }
                }
            }
        }
    }

    private fun onArticleResult(event: OneShotEvent<CircleArticle?>?) {
        val it = event?.content
        // Navigates only for a pending article; a null event or null content does nothing.
        if (it?.isStatusPending() == true) {
            ActivityRouter.navigate(
                RouteBuilder.create("circle/article")
                    .put("type", it.type).put("articleId", it.id),
                requireActivity()
            )
        }
    }

    private fun FragmentMessageBinding.setupRecyclerView() {
        // Set to -1 when the extra is missing, and loadData then never asks the view model to
        // load.
        viewModel.messageType = requireActivity().intent.getIntExtra("key_message_content_type", -1)
        // commonAdapterHelper is lateinit, so this must run before loadData or handleResult touch
        // it.
        commonAdapterHelper =
            RecyclerLoadController(
                recyclerView, false, { onRefreshAction() }
            ) { onLoadMoreAction() }
        listAdapter = MessageListAdapter(viewModel, this@MessageFragment.viewLifecycleOwner.lifecycleScope).also {
            commonAdapterHelper.addAdapter(it)
        }
        // With no item animator, diff updates apply without change animations.
        recyclerView.itemAnimator = null
        recyclerView.addItemDecoration(
            DividerDecoration(requireContext(), 1).setColor(
                com.support.appcompat.R.color.coui_transparence,
                resources.getDimensionPixelSize(R.dimen.dp_8)
            )
                .setOffset(2)
        )
        // Scrolls only while this fragment is visible, so hidden fragments listening on the same
        // bus ignore the event.
        LiveDataBus.getLiveData("event_social_click_to_top").observe(viewLifecycleOwner) {
            onClickToTop(this, it)
        }
        // Runs after messageType is set above, because the title depends on it.
        updateTitle(this)
    }

    private fun onRefreshAction() {
        loadData(true)
    }

    private fun onLoadMoreAction() {
        loadData(false)
    }

    private fun onClickToTop(binding: FragmentMessageBinding, it: Any) {
        if (isVisible) {
            binding.recyclerView.smoothScrollToPosition(0)
        }
    }

    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            commonAdapterHelper.reset()
        }
        if (viewModel.messageType != -1) viewModel.loadMessages(isRefresh)
    }

    private fun updateTitle(binding: FragmentMessageBinding) {
        requireActivity().title = when (viewModel.messageType) {
            // Only Normal shows the tab row and marks the activities tab selected; unknown types
            // get an empty title.
            NotificationType.Normal.type -> {
                binding.tabScroll.visibility = View.VISIBLE
                binding.activitiesTab.isSelected = true
                resources.getString(R.string.nova_community_message_title_activities)
            }

            NotificationType.Like.type -> resources.getString(R.string.nova_community_message_title_likes)
            NotificationType.Followed.type -> resources.getString(R.string.nova_community_message_title_new_followers)
            else -> ""
        }
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentMessageBinding) {
        // Order matters: setupRecyclerView sets messageType and commonAdapterHelper, which the
        // later steps and the first loadData rely on.
        binding.setupRecyclerView()
        binding.setupRefresh()
        binding.bindTabs()
        binding.observeData()
        loadData(true)
    }

    override fun getLayoutId(): Int = com.oplus.community.social.R.layout.fragment_message

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter reference so it does not outlive the destroyed view.
        listAdapter = null
    }
}
