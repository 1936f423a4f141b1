/*
 * Shows a paged list of articles that a subclass's view model loads, feeding them into a
 * RecyclerView through an adapter and a load controller, and reacting to app-wide LiveDataBus
 * events. setupList must run first in onViewInflated, because the lateinit adapter and controller
 * it creates are used by the event observers and by loadData. Data goes from loadData or loadMore
 * to viewModel.loadArticles, then comes back through getArticleResult, where the observer submits
 * viewModel.articleList() and sets the empty, normal, failed or no-network state. The
 * shouldScrollToTop flag is set by the load calls and read by that observer.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.profile.R

/**
 * Subclasses supply viewModel and screenName, and may override the item filter and click-handler
 * hooks, which setupList passes to the adapter.
 */
abstract class AbstractArticleListFragment<VM : SimpleArticleViewModel> : BaseBindingFragment<ArticleListBinding>(), CircleEventListener, RefreshListener {

    companion object

    /**
     * Runs like results on the main thread; onDestroy removes the pending afterReloadAction from
     * it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    abstract val viewModel: VM
    /**
     * Set in setupList and posted 50 ms after a successful like leaves the list empty; cleared in
     * onDestroy.
     */
    private var afterReloadAction: Runnable? = null
    protected lateinit var shareDataHelper: ShareDataHelper
    private lateinit var simpleArticlesAdapter: CircleArticleListAdapter

    private lateinit var commonAdapterHelper: RecyclerLoadController
    /**
     * loadData sets it to true and loadMore to false, so a newly loaded first page scrolls to
     * position 0 while appended pages keep the user's position.
     */
    private var shouldScrollToTop = true

    open fun getItemFilter(): ((ItemType) -> Boolean)? = null
    open fun getArticleClickHandler(): ((CircleArticle, View, Int, Int) -> Unit)? = null

    /** The page's name in analytics. */
    abstract fun screenName(): String

    /**
     * The order matters: the adapter and controller must exist before observers fire or the first
     * request starts.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: ArticleListBinding) {
        setupList(binding)
        bindLiveEvents(binding)
        observeViewModel(binding)
        loadData()
        commonAdapterHelper.resetAdapter()
    }

    private fun setupList(binding: ArticleListBinding) {
        binding.list.itemAnimator = null
        // The share helper only gets the host activity while this fragment is attached
        shareDataHelper = ShareDataHelper {
            if (isAdded && !isDetached) requireActivity() else null
        }
        simpleArticlesAdapter = CircleArticleListAdapter(this, viewLifecycleOwner, getItemFilter(), getArticleClickHandler())
        // The two lambdas let the controller start a full reload or fetch the next page.
        commonAdapterHelper = RecyclerLoadController(binding.list, true, { loadData() }, { loadMore() })
        commonAdapterHelper.attachAdapter(simpleArticlesAdapter)
        binding.list.addItemDecoration(
            ListDividerDecoration(requireContext(), RecyclerView.VERTICAL)
                .setDividerMode(2)
        )
        afterReloadAction = Runnable {
            commonAdapterHelper.showEmpty()
            commonAdapterHelper.pauseLoading()
        }
    }

    private fun bindLiveEvents(binding: ArticleListBinding) {
        LiveDataBus.getLiveData("event_article_like_change").observe(viewLifecycleOwner) {
            (it as? LikeChangeEvent)?.let { simpleArticlesAdapter.updateLikeState(it) }
        }
        LiveDataBus.getLiveData("event_article_comment_change").observe(viewLifecycleOwner) { event ->
            val eventData = (event as? Pair<Number, Number>) ?: return@observe
            simpleArticlesAdapter.updateCommentCount(
                eventData.first.toLong(),
                eventData.second.toLong()
            )
        }
        LiveDataBus.getLiveData("event_profile_click_to_top").observe(viewLifecycleOwner) {
            // A hidden fragment, or one in an activity that is not resumed, ignores the
            // scroll-to-top event.
            if (isVisible && activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                binding.list.scrollToPosition(0)
            }
        }
        LiveDataBus.getLiveData("event_user_login_out").observe(viewLifecycleOwner) {
            // Only the user's own profile list is cleared on logout, in both the adapter and the
            // view model.
            if (!viewModel.isOwnProfile()) return@observe
            simpleArticlesAdapter.submitList(ArrayList())
            viewModel.clearArticles()
        }
        LiveDataBus.getLiveData("event_refresh_profile").observe(viewLifecycleOwner) {
            if (isVisible) {
                loadData()
            }
        }
        LiveDataBus.getLiveData("event_edit_article").observe(viewLifecycleOwner) {
            if (isVisible) {
                // A payload that is not a Long becomes null; the view model decides whether to
                // call back into loadData.
                viewModel.onArticleEdited(it as? Long) { loadData() }
            }
        }
    }

    private fun observeViewModel(binding: ArticleListBinding) {
        viewModel.getArticleResult().observe(viewLifecycleOwner, FunctionObserver { result ->
            if (result !is Result.Loading) {
                // Every finished request, whether it succeeded or failed, posts this event so that
                // listeners learn the load is over.
                LiveDataBus.getLiveData("event_refresh_profile_finish").post(Unit)
            }
            when (result) {
                is Result.Success<*> -> {
                    val articles = result.data
                    // Emptiness is judged by the whole accumulated list, not by the page just
                    // returned, so a later page with no items still shows the normal state.
                    val isEmpty = viewModel.articleList().isEmpty()
                    if (isEmpty) {
                        commonAdapterHelper.showEmpty()
                        commonAdapterHelper.pauseLoading()
                    } else {
                        commonAdapterHelper.showNormal()
                        // Loading more is restarted only while the page reports hasMore; the cast
                        // assumes a Success result always carries an ArticlePage.
                        if ((articles as ArticlePage).hasMore) {
                            commonAdapterHelper.startLoading()
                        }
                    }
                    val postRun = if (shouldScrollToTop) Runnable { binding.list.scrollToPosition(0) } else null
                    simpleArticlesAdapter.submitList(viewModel.articleList(), postRun)
                }

                is Result.Failure -> {
                    // A Failure maps to state 0 and an Error to state 5, as decoded by
                    // updateCommonAdapterState.
                    updateListState(0)
                    CommunityLog.d("SimpleArticleFragment", "error", result.error)
                }

                is Result.Error -> {
                    updateListState(5)
                }

                else -> {}
            }
        })
    }

    private var forceReload = false

    /**
     * Its value goes into every loadArticles call; subclasses can override it.
     */
    open fun isForceReload(): Boolean {
        return forceReload
    }

    /**
     * On success the current list is resubmitted, and if no articles remain, afterReloadAction
     * shows the empty state 50 ms later; on failure the adapter's like state for the article is
     * restored.
     */
    private fun handleLikeResult(likeDto: CommentLikeDto, likeSuccess: Boolean) {
        mainHandler.post {
            if (likeSuccess) {
                simpleArticlesAdapter.submitList(viewModel.articleList())
                afterReloadAction?.takeIf { viewModel.articleList().isEmpty() }?.let { action -> mainHandler.postDelayed(action, 50) }
            } else {
                simpleArticlesAdapter.restoreLikeState(likeDto.articleId(), likeDto.likeState())
            }
        }
    }

    private fun loadMore() {
        shouldScrollToTop = false
        viewModel.loadArticles(false, isForceReload())
    }

    /**
     * With no items the whole page shows the error; otherwise the items stay and only the footer
     * shows a load-more error, for example when page 2 fails while 20 items are on screen.
     */
    private fun updateListState(state: Int) {
        simpleArticlesAdapter.submitList(viewModel.articleList())
        if (viewModel.articleList().isEmpty()) {
            updateCommonAdapterState(state)
        } else {
            commonAdapterHelper.showLoadMoreError()
        }
    }

    // 0: the request failed, 5: no network
    private fun updateCommonAdapterState(state: Int) {
        when (state) {
            0 -> {
                commonAdapterHelper.showFailed()
            }

            5 -> {
                commonAdapterHelper.showNoNetwork()
            }
        }
    }

    override fun onRefresh() {
        loadData()
    }

    protected fun loadData() {
        shouldScrollToTop = true
        // The controller is reset before the request so that its previous footer state does not
        // carry over into the new first page.
        commonAdapterHelper.reset()
        viewModel.loadArticles(true, isForceReload())
    }

    /** Takes thread [articleId] out of the list. */
    protected fun removeArticle(articleId: Long) {
        // The list is resubmitted only in the callback, after the view model has removed the
        // article.
        viewModel.removeArticleById(articleId) {
            simpleArticlesAdapter.submitList(viewModel.articleList())
        }
    }

    fun scrollToArticle(articleId: Long) {
        // The view model refreshes this article, and the callback then resubmits the updated list.
        viewModel.refreshArticle(articleId) {
            simpleArticlesAdapter.submitList(viewModel.articleList())
        }
    }

    override fun getLayoutId() = R.layout.layout_article_list

    override fun onDestroy() {
        super.onDestroy()
        // The share helper is released, and any pending empty-state runnable is cancelled so it
        // cannot run after destroy.
        shareDataHelper.release()
        afterReloadAction?.let { mainHandler.removeCallbacks(it) }
        afterReloadAction = null
    }

    override fun onArticleClick(article: CircleArticle, position: Int) {
        CircleNavigator.openArticle(requireContext(), article.articleId, article.type)
        val params = ArticleAnalytics.baseParams(article)
        params.add("screen_name" to screenName())
        ArticleAnalytics.topicName(article)?.let { params.add("topic" to it) }
        params.add("entry_position" to "LikesDetails_Card")
        // Analytics positions are 1-based: an adapter position of 0 is logged as 1.
        params.add("position" to (position + 1))
        AnalyticsLogger.logEvent("logEventClickThreadEntry", *params.toTypedArray())
    }

    override fun onArticleImageClick(article: CircleArticle, image: ImageView?, position: Int) {
        CircleNavigator.previewImages(requireActivity(), article.getAttachmentGroups()?.first, image, position)
    }

    override fun onCircleClick(circleInfo: CircleInfoDTO?, position: Int) {
        // A null circle opens with id -1.
        CircleNavigator.openCircle(requireContext(), circleInfo?.id ?: -1L)
    }

    override fun getVideoCallback() = videoActionCallback

    override fun sourceType(): Int {
        return viewModel.sourceType()
    }

    // A thread row's like button calls onArticleLike; here the like is handled by onArticleShare.
    override fun onArticleLike(article: CircleArticle) = onArticleShare(article)

    override fun onArticleShare(article: CircleArticle) {
        // When the login check intercepts, for example because the user must sign in, no like is
        // sent.
        if (CircleNavigator.interceptForLogin()) return
        viewModel.toggleLike(article) { likeDto, likeSuccess -> handleLikeResult(likeDto, likeSuccess) }
    }
}
