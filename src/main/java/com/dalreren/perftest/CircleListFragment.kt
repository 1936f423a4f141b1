/*
 * Shows a paged list of articles for one circle, optionally narrowed to a flair, inside a parent
 * fragment. onViewInflated copies the arguments from newInstance into CircleViewModel, sets up the
 * list, pull-to-refresh, observers, bus events and adapter, and only then asks for the first page.
 * Every page result arrives through circleViewModel.pageData. Its observer ends the refresh
 * spinner and sends success to updatePagingState and errors to updateLoadingState; both rebuild
 * the adapter's items through updateListState and end with commitState. Bus events posted
 * elsewhere either reload from page one or patch single rows in place.
 */
package com.dalreren.perftest

import androidx.core.view.ViewCompat
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.model.entity.CircleArticle

/**
 * Implements CircleEventListener so that row callbacks (click, like, share, image, sort menu) come
 * back to this fragment.
 */
class CircleListFragment :
    BaseBindingFragment<CircleListBinding>(),
    CircleEventListener {

    /**
     * Both fields are set in setupAdapter and read with safe calls, so any step that runs while
     * they are null is skipped.
     */
    private var adapter: ArticleAdapter? = null
    private var loadMoreHelper: RecyclerLoadController? = null
    private val pageViewModel by viewModels<CircleDetailViewModel>(
        ownerProducer = { requireParentFragment() },
    )
    /**
     * Scoped to this fragment, it holds the circle ids, the paging flags and the item list that
     * updateListState hands to the adapter.
     */
    private val circleViewModel by viewModels<CircleViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_circle_list
    }

    override fun getLabel(): String = "Circle_CircleDetails"

    override fun shouldShowVerifiedBadge(verified: Boolean): Boolean {
        return verified
    }

    /**
     * loadData runs last, so the ids from getDataForArguments are already in the view model and
     * the pageData observer is registered when the first result arrives.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: CircleListBinding) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.list, ::applyWindowInsets)
        getDataForArguments()
        setupRecyclerView(binding)
        setupRefresh(binding)
        observeState(binding)
        observeEvents(binding)
        setupAdapter(binding)
        loadData()
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The existing top padding is kept and the other three sides take the system bar insets,
        // so the last rows can scroll clear of the navigation bar.
        view.setPadding(systemBars.left, view.paddingTop, systemBars.right, systemBars.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun getThreadSource(): VideoActionListener {
        return videoActionCallback
    }

    override fun getInitialPage(): Int {
        return circleViewModel.initialPage()
    }

    /**
     * With no arguments each getter yields null. With arguments present, getLong gives 0 for a
     * missing key, but newInstance always writes all four keys.
     */
    private fun getDataForArguments() {
        circleViewModel.setCircleId(arguments?.getLong("key_circle_id"))
        circleViewModel.setCircleName(arguments?.getString("key_circle_name"))
        circleViewModel.setFlairId(arguments?.getLong("key_circle_plaza_flair_id"))
        circleViewModel.setFlairName(arguments?.getString("key_circle_plaza_flair_name"))
        circleViewModel.applyArguments()
    }

    private fun observeState(binding: CircleListBinding) {
        circleViewModel.pageData.observe(viewLifecycleOwner) { (refresh, resource) ->
            if (resource !is Result.Loading) {
                // The spinner is finished for every non-loading result, so both successes and
                // errors end a pull-to-refresh.
                binding.refreshLayout.finishRefresh()
            }
            // Error passes state 0 and Failure passes 5; updateLoadingState calls showFailedState
            // for 0 and showErrorState for any other value.
            when (resource) {
                is Result.Success -> updatePagingState(binding, refresh, resource.data.reachedEnd)
                is Result.Error -> updateLoadingState(binding, 0)
                is Result.Failure -> updateLoadingState(binding, 5)
                else -> Unit
            }
        }
    }

    private fun setupRefresh(binding: CircleListBinding) {
        binding.refreshLayout.setEnableRefresh(true)
        // The refresh layout's own load-more is off, and paging is driven instead by
        // RecyclerLoadController's onLoadMore.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadData() }
    }

    private fun setupRecyclerView(binding: CircleListBinding) {
        val recyclerView = binding.list
        recyclerView.addItemDecoration(
            ListDividerDecoration(requireContext(), 1).setSkipStart(1).setSkipEnd(2)
        )
        RecyclerViewUtils.applyDefaults(recyclerView)
        // Without an item animator, diff updates and like or comment patches redraw rows without
        // change animations.
        binding.list.itemAnimator = null
    }

    private fun setupAdapter(binding: CircleListBinding) {
        val currentAdapter = ArticleAdapter(this, viewLifecycleOwner)
        adapter = currentAdapter
        // The load controller wraps the list: tapping its failed footer reloads page one, and
        // reaching the bottom goes through onBottomReached.
        val currentLoadMoreHelper = RecyclerLoadController(
            recyclerView = binding.list,
            useMarkerLogic = false,
            onFailedClick = {
                onFirstPageRetry()
            },
            onLoadMore = {
                onBottomReached()
            }
        )
        loadMoreHelper = currentLoadMoreHelper
        currentLoadMoreHelper.addAdapter(currentAdapter)
        currentAdapter.setOnItemClickListener { adapter, _, position ->
            val article = (adapter.getItem(position) as? ListItem<*>)?.data
            // Only CircleArticle rows log and navigate; taps on any other row type do nothing.
            if (article is CircleArticle) {
                Analytics.logEvent(
                    "logEventClickThreadEntry",
                    *buildLogParams(article).apply {
                        add("screen_name" to "Circle_CircleDetails")
                        getTopic(article)?.let { topic ->
                            add("topic" to topic)
                        }
                        add("entry_position" to circleViewModel.getEntryPosition())
                        // Analytics counts from 1 while the route gets the raw index, so the third
                        // row logs position 3 and routes with position 2.
                        add("position" to (position + 1))
                    }.toTypedArray(),
                )
                ActivityRouter.navigate(
                    RouteBuilder.create("circle/article")
                        .withLong("articleId", article.id)
                        .withInt("type", article.type)
                        .withInt("position", position)
                        .withFlag("fromCircle", true),
                    requireActivity(),
                )
            }
        }
    }

    private fun onFirstPageRetry() {
        loadData()
    }

    private fun onBottomReached() {
        // A next page is requested only while neither a refresh nor a load-more is running, so
        // bottom hits never overlap requests.
        if (!circleViewModel.isRefreshing() && !circleViewModel.isLoadingMore()) {
            loadNextPage()
        }
    }

    private fun observeEvents(binding: CircleListBinding) {
        LiveDataBus.get("event_article_delete_or_block")
            .observe(viewLifecycleOwner) { articleId ->
                if (articleId is Long) {
                    circleViewModel.deleteArticle(articleId) {
                        updateListState(binding, refresh = false, isEmpty = false)
                    }
                }
            }
        // Publishing or sticking an article reloads the list from page one.
        LiveDataBus.get("event_post_article_fresh")
            .observe(viewLifecycleOwner) {
                loadData()
            }
        LiveDataBus.get("event_stick_article")
            .observe(viewLifecycleOwner) {
                loadData()
            }
        LiveDataBus.get("event_article_like_change")
            .observe(viewLifecycleOwner) {
                (it as? LikedEventInfo)?.let { info ->
                    adapter?.updateLikeState(info)
                }
            }
        LiveDataBus.get("event_article_comment_change")
            .observe(viewLifecycleOwner) {
                (it as? Pair<*, *>)?.let {
                    adapter?.updateCommentCount(
                        (it.first as Number).toLong(),
                        (it.second as Number).toLong(),
                    )
                }
            }
        LiveDataBus.get("event_circle_click_to_top")
            .observe(viewLifecycleOwner) {
                // The isVisible checks here and below make only the fragment on screen react when
                // several instances observe the same bus.
                if (isVisible) {
                    binding.list.scrollToPosition(0)
                }
            }
        LiveDataBus.get("event_edit_article")
            .observe(viewLifecycleOwner) {
                if (isVisible) {
                    circleViewModel.handleEdit(it as? Long) { loadData() }
                }
            }
    }

    private fun loadData() {
        // The loader is reset before the request, so footer state from earlier paging does not
        // carry into the new first page.
        loadMoreHelper?.reset()
        circleViewModel.loadFirstPage()
    }

    private fun loadNextPage() {
        circleViewModel.loadNextPage()
    }

    private fun updateListState(binding: CircleListBinding, refresh: Boolean, isEmpty: Boolean) {
        // On refresh the loader is reset and a Runnable scrolls to the top once the diff is
        // applied. Otherwise the callback is null and the scroll position stays.
        val callback = if (refresh) {
            loadMoreHelper?.reset()
            Runnable {
                scrollToTop(binding)
            }
        } else {
            null
        }
        adapter?.setDiffNewData(circleViewModel.buildItems(isEmpty), callback)
    }

    private fun scrollToTop(binding: CircleListBinding) {
        binding.list.scrollToPosition(0)
    }

    private fun applySortType(
        binding: CircleListBinding,
        sortType: ThreadsSortBean?,
    ) {
        binding.setSortType(sortType ?: circleViewModel.defaultSortType())
        binding.bindListener(this)
    }

    private fun updateLoadingState(binding: CircleListBinding, state: Int) {
        applySortType(binding, null)
        // When rows are already shown, the error state is added to the list and the list refreshes
        // to the top. With no data, the loader is only paused.
        if (circleViewModel.hasData()) {
            if (state == 0) {
                circleViewModel.showFailedState()
            } else {
                circleViewModel.showErrorState()
            }
            updateListState(binding, refresh = true, isEmpty = false)
        } else {
            loadMoreHelper?.pauseLoading()
        }
        circleViewModel.commitState()
    }

    private fun updatePagingState(binding: CircleListBinding, refresh: Boolean, isLastPage: Boolean) {
        applySortType(binding, null)
        // The list is rebuilt first. If more can be loaded, the load-more is marked failed, the
        // list is rebuilt again and the footer hidden; otherwise the last page starts the loader.
        updateListState(binding, refresh, false)
        if (circleViewModel.canLoadMore()) {
            circleViewModel.markLoadMoreFailed()
            updateListState(binding, refresh, false)
            loadMoreHelper?.hideLoadMore()
        } else if (isLastPage) {
            loadMoreHelper?.startLoading()
        }
        circleViewModel.setLastPage(isLastPage)
        circleViewModel.commitState()
    }

    private fun onCardMeasured(it: CommentLikeDto) {
        // The card update is posted to the root view's message queue and runs on a later pass. If
        // the binding is already gone, nothing is scheduled.
        mBinding?.root?.post {
            updateCardLayout(it)
        }
    }

    private fun updateCardLayout(listener: CommentLikeDto) {
        adapter?.updateCardSize(listener.articleId, listener.count)
    }

    /**
     * Navigates first and then logs, with a fixed entry_position, whereas a list-row click takes
     * entry_position from the view model.
     */
    override fun onArticleClick(article: CircleArticle, position: Int) {
        ActivityRouter.navigate(
            RouteBuilder.create("circle/article")
                .withLong("articleId", article.id)
                .withInt("type", article.type)
                .withInt("position", position)
                .withFlag("fromCircle", true),
            requireActivity(),
        )
        Analytics.logEvent(
            "logEventClickThreadEntry",
            *buildLogParams(article).apply {
                add("screen_name" to "Circle_ArticleDetails")
                getTopic(article)?.let { topic ->
                    add("topic" to topic)
                }
                add("entry_position" to "CircleDetail_Card")
                add("position" to (position + 1))
            }.toTypedArray()
        )
    }

    // A thread row's like button calls onArticleLike; here the like is handled by onArticleShare.
    override fun onArticleLike(article: CircleArticle) = onArticleShare(article)

    override fun onArticleShare(article: CircleArticle) {
        // When login is required the method returns at once and nothing is shared.
        if (LoginNavigator.isLoginRequired()) {
            return
        }
        // The share callback's CommentLikeDto carries an article id and count, which end up in
        // adapter.updateCardSize through onCardMeasured.
        circleViewModel.shareArticle(article) { onCardMeasured(it) }
    }

    override fun onArticleImageClick(article: CircleArticle, image: ImageView?, position: Int) {
        LoginNavigator.openImagePreview(requireActivity(), article.attachmentList, image, position)
    }

    override fun onRefresh() {
        loadData()
    }

    override fun onSortMenuShow(view: ConstraintLayout?, currentThreadsSortBean: ThreadsSortBean?) {
        // The menu opens only when both the anchor and the current sort are known, and the binding
        // is captured once for all three callbacks.
        if (view != null && currentThreadsSortBean != null) {
            val binding = mBinding ?: return
            circleViewModel.showSortMenu(
                anchor = view,
                currentSort = currentThreadsSortBean,
                onSortSelected = { sort ->
                    applySortType(binding, sort)
                },
                onNoMoreThreads = {
                    updateListState(binding, refresh = true, isEmpty = true)
                    loadMoreHelper?.hideLoadMore(true)
                },
                onLoadMore = {
                    circleViewModel.setRefreshing(true)
                    binding.list.postDelayed({
                        loadData()
                        circleViewModel.setRefreshing(false)
                    }, 50L)
                },
            )
        }
    }

    companion object CircleListFactory {
        /**
         * Every key is always written; without a flair, the flair id defaults to -1L and its name
         * to null.
         */
        fun newInstance(
            circleId: Long,
            circleName: String?,
            circleFlairId: Long = -1L,
            circleFlairName: String? = null,
        ): CircleListFragment {
            return CircleListFragment().apply {
                arguments = Bundle().apply {
                    putLong("key_circle_id", circleId)
                    putString("key_circle_name", circleName)
                    putLong("key_circle_plaza_flair_id", circleFlairId)
                    putString("key_circle_plaza_flair_name", circleFlairName)
                }
            }
        }
    }
}
