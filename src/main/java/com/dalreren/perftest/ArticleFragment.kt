/*
 * Shows one community thread in a single RecyclerView, with a comment bar below it: the rich
 * article rows, an optional advertisement, a comments headline, a comment-state row and paged
 * comments. loadData resets paging and asks the view models for the article and the first comment
 * page. Observers set up in observeViewModels send each result to bindArticle, setArticleData or
 * onCommentListResult, and these fill the adapters that initAdapters registered with
 * AdapterHelper. Keyed LiveDataBus events from other screens trigger count updates, partial
 * refreshes or a full reload, and this fragment posts its own events for comment counts, likes,
 * pinning and exclusion. Comment-bar state lives in activity-scoped view models, which other
 * fragments of the same activity can share.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.databinding.ObservableLong
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.analytics.AnalyticsHelper
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.circle.ui.widget.CommentView
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.common.entity.FollowState
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.net.error.SpecialErrorInfo
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.model.entity.CommentResultSet
import com.oplus.community.model.entity.PollOption
import com.oplus.community.model.entity.ThreadLoadParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.oplus.community.resources.R as ResR

/**
 * Adapters and panels receive `this` as their CommentHandler/CommentActions. Subclasses can
 * override initBinding, and they can call initAdapters with isAddHeadline set to false, which
 * leaves out the headline row.
 */
open class ArticleFragment : BaseBindingFragment<ArticleBinding>(), CommentHandler, CommentActions {

    /**
     * Created in initAdapters. The order in which it receives adapters fixes the row order of the
     * list. loadData, the comment bus observers and onCommentListResult use it to reset paging and
     * to show or hide the load-more footer.
     */
    protected lateinit var mAdapterHelper: AdapterHelper

    private lateinit var richAdapter: RichContentAdapter

    private lateinit var advertisingAdapter: AdvertisingAdapter

    private lateinit var commentStateAdapter: CommentStateAdapter

    private lateinit var commentsHeadlineAdapter: CommentsHeadlineAdapter

    private lateinit var commentAdapter: CommentAdapter

    /**
     * Each dialog or panel field holds the instance currently shown, so that showing a new one can
     * dismiss the previous one first.
     */
    private var reportPanel: CommunityBottomSheetDialog? = null

    private var loadingDialog: BlockProgressDialog? = null

    private var voteDialog: AlertDialog? = null

    private var joinHelper: CircleJoinDialogHelper? = null

    /**
     * Set through setArticleCallback. Only onJoinResult invokes it, passing the article after its
     * join status and permissions have changed.
     */
    private var onArticleResult: ((Result<CircleArticle>) -> Unit)? = null

    private lateinit var shareDataHelper: ShareDataHelper

    private var commentTips: CommentSortPopup? = null

    private var commentView: CommentView? = null

    private var quoteDialog: CommunityBottomSheetDialog? = null

    private var aiReferenceDialog: CommunityBottomSheetDialog? = null

    /**
     * True while the list's first row is scrolled out of view. The menu's inflate lambda reads it
     * lazily, so the follow item matches the current scroll position.
     */
    private var userGroupVisible: Boolean = false

    /**
     * Last value of canScrollVertically(-1). setScrolledState runs the toolbar and header UI only
     * when this value flips.
     */
    private var scrolled: Boolean = false

    private lateinit var readingProgressHelper: ReadingProgressHelper

    lateinit var connectivityManager: ConnectivityManager

    /**
     * Second half of the articleResult pair. afterArticleLoaded hands it to the reading-progress
     * bar.
     */
    private var browsingTaskInfo: BrowsingTaskInfo? = null

    private var articleHelper: CircleArticleActions? = null

    /**
     * Makes sure only the first onScrolled callback searches for a comment to anchor the translate
     * tip.
     */
    private var hasScrolled: Boolean = false

    private val configRepository: ConfigRepository = CommunityApp.configRepository()

    /**
     * Fragment-scoped view models are recreated with this fragment. circleCommonViewModel and
     * commentActionViewModel are instead scoped to the activity (activityViewModels, and
     * ownerProducer returning requireActivity), so they outlive this fragment's view.
     */
    internal val threadViewModel: CircleArticleViewModel by viewModels()

    private val commentViewModel: ArticleCommentViewModel by viewModels()

    private val circleCommonViewModel: CircleCommonViewModel by activityViewModels()

    /** The comment bar's like state, as the like collector names it. */
    internal val likeViewModel: CircleCommonViewModel get() = circleCommonViewModel

    private val commentActionViewModel: CommonViewModel by viewModels(ownerProducer = { requireActivity() })

    private val joinCircleViewModel: JoinCircleViewModel by viewModels()

    private val exposureHelper: ItemExposureHelper by lazyExposureHelper()

    /**
     * Construction time in milliseconds. getLoadTracker passes it to PageLoadTracker, so every
     * tracker measures from the same moment.
     */
    private val createdAt: Long = System.currentTimeMillis()

    /**
     * shouldBlockReply reads these three popups: a reply tap is ignored while any one of them is
     * showing.
     */
    private val mergedDiscussionTips = MergedTipsPopup()

    private val quoteTips = QuoteTipsPopup()

    private val featuredTips = FeaturedTipsPopup()

    private val menuHelper = ThreadMenuController()

    private val menuHandlerSource = CommentMenuBinder()

    /**
     * onDestroy clears it, so a delayed refresh or hint posted from an event is dropped if the
     * fragment goes away first.
     */
    private val delayedHandler = DelayedHandler()

    companion object {

        // Read once for the class from the platform's config_shortAnimTime. It sets the duration
        // of the toolbar-title fade and of the user-group slide.
        private val shortAnimTime: Long = CommunityApp.instance().appContext.resources
            .getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    override fun getLayoutId(): Int = R.layout.fragment_article

    /**
     * Used as the screen name for the page-load tracker and for image previews.
     */
    fun getScreenName(): String = "Circle_ArticleDetails"

    /**
     * initArguments runs here, before any view exists, so the view models already have the article
     * id and translate settings when initBinding later starts loading. articleHelper is created
     * here but only bound to the view models in observeViewModels.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
        registerLifecycleObserver()
        articleHelper = CircleArticleActions()
    }

    /**
     * shareDataHelper is a lateinit set by initShareHelpers during initBinding, and it is released
     * here together with any pending delayed work.
     */
    override fun onDestroy() {
        super.onDestroy()
        shareDataHelper.release()
        delayedHandler.clear()
    }

    /**
     * Drops the report panel and the sort popup with the view. initShareHelpers creates a new sort
     * popup when the view is built again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        reportPanel = null
        commentTips = null
    }

    /**
     * The join flag is cleared before posting, so the event goes out once per change and not on
     * every later stop. onJoinResult sets the flag after a successful join.
     */
    override fun onStop() {
        super.onStop()
        if (threadViewModel.isJoinStateChanged()) {
            threadViewModel.setJoinStateChanged(false)
            LiveDataBus.with("event_join_circle").post(Unit)
        }
    }

    /**
     * Forwards multi-window changes to the comment bar. The bar is null before initCommentView has
     * run.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        commentView?.onMultiWindowChanged(isInMultiWindowMode)
    }

    /**
     * The toolbar is set up before initBinding, which needs binding.toolbar for the double-tap
     * listener and for the translate tip anchor.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: ArticleBinding) {
        setupToolbar(binding.toolbar)
        initBinding(binding)
    }

    /**
     * ReadingProgressHelper gets three callbacks: one reports a finished reading task, one handles
     * a tap on the progress bar, and one is the automatic completion prompt. Only the tap and
     * prompt callbacks check taskInfo.isVisible.
     */
    protected open fun initBinding(binding: ArticleBinding) {
        readingProgressHelper = ReadingProgressHelper.create(
            binding.readingProgress,
            { threadViewModel.reportFinishReadingTask(getArticleId()) },
            { taskInfo ->
                if (taskInfo.isVisible) {
                    // taskType 1 is logged as "One-time task". Any other value, including a null
                    // task, is logged as "Daily Task".
                    AnalyticsLogger.logEvent(
                        "logEventClickTaskProgressBar",
                        "button_name" to "Task progress bar",
                        "content_type" to (if (taskInfo.task?.taskType == 1) "One-time task" else "Daily Task"),
                        "content_name" to (taskInfo.task?.name).toString()
                    )
                    // isAutoShow is false here because the user opened the dialog.
                    showTaskProgressDialog(binding.root.context, taskInfo, false)
                }
            },
            { taskInfo ->
                if (taskInfo.isVisible) {
                    // The preference is written only after the dialog is shown, so the automatic
                    // prompt appears at most once for as long as the stored preference lasts.
                    if (!AppPreferences.get("key_reading_task_complete_tips_shown", false)) {
                        showTaskProgressDialog(binding.root.context, taskInfo, true)
                        AppPreferences.put("key_reading_task_complete_tips_shown", true)
                    }
                }
            })
        setHasOptionsMenu(true)
        initShareHelpers(binding)
        initCommentView(binding)
        setupRecyclerView(binding)
        initToolbarAndListeners(binding)
        // The edit tracker is attached only while an activity is available. Later edit events log
        // through CommentEditTracker, whether or not it was attached.
        getAvailableContext()?.let { context ->
            CommentEditTracker.attach(context, { getArticle() }, binding.commentView, commentActionViewModel)
        }
        registerEvents(binding)
        observeViewModels(binding)
        initAdapters(binding)
        initMenu()
        // This must come after initAdapters, because loadData calls mAdapterHelper.reset()
        // on the lateinit helper created there.
        loadData(binding)
    }

    /**
     * A missing arguments bundle or flag defaults to false. The translate flag is read once and
     * given to both the thread and comment view models, so they agree.
     */
    private fun initArguments() {
        threadViewModel.setShowReviewingTips(arguments?.getBoolean("key_thread_show_reviewing_tips") ?: false)
        circleCommonViewModel.setArticleId(getArticleId())
        val translateEnabled = isTranslateEnabled()
        threadViewModel.setTranslateHelper(TranslateHelper.create(translateEnabled))
        commentViewModel.setTranslateEnabled(translateEnabled)
    }

    /**
     * The observer is on the fragment lifecycle, not the view lifecycle. The reading countdown
     * runs only between ON_RESUME and ON_PAUSE.
     */
    private fun registerLifecycleObserver() {
        lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> threadViewModel.resumeTimer()
                    Lifecycle.Event.ON_PAUSE -> threadViewModel.pauseTimer()
                    else -> Unit
                }
            }
        )
    }

    /**
     * The provider is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
     * Without an activity no menu is added.
     */
    private fun initMenu() {
        val context = getAvailableContext() ?: return
        context.addMenuProvider(
            object : MenuProvider {
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Each action goes to a lambda that calls a view model. Their results come
                    // back through the observers in observeViewModels, for example the pin lambda
                    // answers through getStickyStateLive. richAdapter.data is read when an item is
                    // tapped.
                    return menuHelper.onMenuItemSelected(
                        context,
                        getArticle(),
                        menuItem,
                        articleHelper,
                        childFragmentManager,
                        richAdapter.data,
                        { threadViewModel.translateArticle() },
                        { threadViewModel.showOriginalArticle() },
                        { isPin, circleId, articleId ->
                            if (isPin) {
                                // isPin true pins, false unpins. getStickyStateLive later tells
                                // both cases apart by the first value of its pair.
                                circleCommonViewModel.stickyArticle(circleId, articleId)
                            } else {
                                circleCommonViewModel.unStickyArticle(circleId, articleId)
                            }
                        },
                        { id -> commentActionViewModel.selectArticle(id) },
                        { circleId, articleId -> commentActionViewModel.removeArticle(articleId, circleId) },
                        { target -> commentActionViewModel.onBlockClick(target) },
                        { article -> threadViewModel.excludeArticle(article) }
                    )
                }

                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // userGroupVisible is passed as a lambda, so the follow item shows the scroll
                    // state at the moment of inflation, not at registration.
                    menuHelper.inflateMenu(context, menu, menuInflater, getArticle()) { userGroupVisible }
                }
            },
            viewLifecycleOwner
        )
    }

    /**
     * Pull-to-refresh and article edits pass isShowLoading as false, which leaves the loading
     * view's state untouched. The retry, login and join paths keep the default. Results arrive
     * asynchronously through articleResult and commentListResultLive.
     */
    private fun loadData(binding: ArticleBinding, isShowLoading: Boolean = true) {
        mAdapterHelper.reset()
        if (isShowLoading) {
            binding.loadingView.setState(2)
        }
        // Menu and translation state are reset before reloading, so a reload does not show a
        // translation of the previous content.
        menuHelper.refreshMenu()
        threadViewModel.translateHelper?.reset()
        threadViewModel.loadArticle(getArticleId())
        threadViewModel.refresh()
        commentViewModel.refresh()
    }

    /**
     * Registration order is the row order: rich content, advertisement, optional headline, comment
     * state, then comments. scrollToComments counts rows up to the headline adapter, so moving it
     * changes where that method scrolls.
     */
    protected fun initAdapters(binding: ArticleBinding, isAddHeadline: Boolean = true) {
        richAdapter = RichContentAdapter(this) { quotable ->
            onQuoteSelected(binding, quotable)
        }
        advertisingAdapter = AdvertisingAdapter(this)
        commentsHeadlineAdapter = CommentsHeadlineAdapter(this).also { it.setDefaultHeadline() }
        // The state row's retry asks for the next comment page, not a full reload.
        commentStateAdapter = CommentStateAdapter { loadMoreComments() }
        commentAdapter = CommentAdapter(menuHandlerSource, this)

        // The first callback reloads everything and the second loads more comments. The load-more
        // footer stays hidden until onCommentListResult decides otherwise.
        mAdapterHelper = AdapterHelper(
            binding.articleRecyclerView, false,
            { loadData(binding) },
            { loadMoreComments() }
        )

        mAdapterHelper.addAdapter(richAdapter)
        mAdapterHelper.addAdapter(advertisingAdapter)
        if (isAddHeadline) {
            mAdapterHelper.addAdapter(commentsHeadlineAdapter)
        }
        mAdapterHelper.addAdapter(commentStateAdapter)
        mAdapterHelper.addAdapter(commentAdapter)
        mAdapterHelper.hideLoadMore()
    }

    /**
     * Wires the comment bar's callbacks to the shared view model, so text, reply target and quote
     * live in circleCommonViewModel and not in the view.
     */
    private fun initCommentView(binding: ArticleBinding) {
        commentView = binding.commentView
        binding.commentView.fragmentManager = childFragmentManager
        // Input is kept while the activity is recreated for a configuration change, and reset on
        // any other collapse, including when there is no activity. After the reset, the bar
        // re-applies whatever quoteState still holds.
        binding.commentView.onCollapsed = {
            val hostActivity = activity
            if (hostActivity == null || !hostActivity.isChangingConfigurations) {
                circleCommonViewModel.resetInput()
                binding.commentView.restoreQuote(circleCommonViewModel.quoteState)
            }
        }
        binding.commentView.onLogReplyEvent = { circleCommonViewModel.logReplyEvent(it) }
        binding.commentView.onShareEvent = { shareArticle() }
        binding.commentView.inputDataForCommentCallback = { circleCommonViewModel.setInputText(it) }
        binding.commentView.handleFavoriteCallback = { onFavoriteClick() }

        // One limit is computed from the current config and given to both the view model and the
        // bar, so both check the same maximum length.
        val limit = commentContentLimit(configRepository.communityConfig)
        circleCommonViewModel.contentLimit = limit
        binding.commentView.contentLimit = limit
        binding.commentView.setFabClickListener(binding.fab)
    }

    /**
     * RecyclerView defines scroll state 1 as SCROLL_STATE_DRAGGING and 0 as SCROLL_STATE_IDLE. A
     * drag dismisses the engagement state set by setQuoteHelper. When scrolling settles, the list
     * is searched for a comment to anchor the translate tip. State 2 (settling) does nothing.
     */
    protected fun setupRecyclerView(binding: ArticleBinding) {
        binding.articleRecyclerView.itemAnimator = null
        binding.articleRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState != 0) {
                        if (newState == 1) {
                            threadViewModel.getEngagementState()?.dismiss()
                        }
                    } else {
                        val anchor = findTranslateTipView(recyclerView)
                        if (anchor != null) {
                            showCommentTranslateTips(anchor)
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    if (layoutManager != null) {
                        // The user group in the toolbar shows as soon as the first row leaves the
                        // screen. isTopReached treats a list with no visible rows as not at the
                        // top.
                        setUserGroupVisible(!isTopReached(layoutManager))
                    }
                    // canScrollVertically(-1) is true whenever content remains above the viewport.
                    // That drives the toolbar title fade and the header flag.
                    setScrolledState(recyclerView.canScrollVertically(-1))
                    // Only the first scroll event tries the tip. Later attempts come from the idle
                    // state in onScrollStateChanged.
                    if (!hasScrolled) {
                        hasScrolled = true
                        val anchor = findTranslateTipView(recyclerView)
                        if (anchor != null) {
                            showCommentTranslateTips(anchor)
                        }
                    }
                }
            }
        )
        binding.articleRecyclerView.applyEdgeEffect()
    }

    /**
     * Both helpers look up the context or article lazily, so they use whatever is current when
     * they are triggered, not what existed at setup.
     */
    protected fun initShareHelpers(binding: ArticleBinding) {
        shareDataHelper = ShareDataHelper { getAvailableContext() }
        commentTips = CommentSortPopup({ getArticle() }) { type -> selectSortType(binding, type) }
    }

    /**
     * Empty and error retries reload with the loading state. Pull-to-refresh reloads without it.
     * Load-more is off on the refresh layout because AdapterHelper pages the comments.
     */
    private fun initToolbarAndListeners(binding: ArticleBinding) {
        binding.loadingView.setEmptyRetry { loadData(binding) }
        binding.loadingView.setErrorRetry { loadData(binding) }
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadData(binding, false) }
        binding.commentView.setLikeBlocker { view, flag -> onLikeBlocked(view, flag) }
        // Double-tapping the toolbar smooth-scrolls back to the first row.
        binding.toolbar.setOnDoubleClickListener { binding.articleRecyclerView.smoothScrollToPosition(0) }
    }

    /**
     * Returns true, which blocks the like, only when NetworkUtil reports no network. In that case
     * a no-connection toast is shown first.
     */
    private fun onLikeBlocked(view: CommentView, flag: Boolean): Boolean {
        val connected = NetworkUtil.isNetworkAvailable()
        if (!connected) {
            showToastResource(ResR.string.nova_community_no_network_connection)
        }
        return !connected
    }

    private fun registerEvents(binding: ArticleBinding) {
        registerCommentEvents(binding)
        registerArticleEvents(binding)
        registerLoginEvents(binding)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops with the view. A check on the
     * payload type filters each key.
     */
    private fun registerCommentEvents(binding: ArticleBinding) {
        LiveDataBus.with("event_stick_comment").observe(viewLifecycleOwner) {
            // Replies are ignored. A top-level comment being stuck resets paging and reloads only
            // the comments, not the article.
            if (it is CommentDTO && !it.isReply) {
                mAdapterHelper.reset()
                commentViewModel.refresh()
            }
        }
        LiveDataBus.with("event_verify_comment").observe(viewLifecycleOwner) {
            if (it is CommentDTO && !it.isReply) {
                // Verifying a top-level comment reloads the whole page, article included.
                loadData(binding)
            }
        }
        LiveDataBus.with("event_feature_comment").observe(viewLifecycleOwner) {
            if (it is CommentDTO) {
                // The comment refresh waits 850 ms. onDestroy clears delayedHandler, which drops a
                // refresh that is still pending.
                delayedHandler.postDelayed(850L) {
                    mAdapterHelper.reset()
                    commentViewModel.refresh()
                    showLoading(false)
                }
            }
        }
        LiveDataBus.with("event_reply_add").observe(viewLifecycleOwner) {
            // The payload must be a Long to count. The value itself is not used: the count goes up
            // by one, and the new total is broadcast.
            if (it is Long) {
                updateCommentCount()
                notifyCommentCountChanged()
            }
        }
        LiveDataBus.with("event_comment_delete_or_block").observe(viewLifecycleOwner) {
            if (it is CommentDTO) {
                commentViewModel.deleteComment(it, commentAdapter)
                // The comment is removed from the list in every case. Only a comment that is not
                // pending lowers the count, but the count event is posted either way.
                if (!it.isPending) {
                    updateCommentCount(isInCreate = false)
                }
                notifyCommentCountChanged()
            }
        }
        LiveDataBus.with("event_reply_delete_or_block").observe(viewLifecycleOwner) {
            val reply = it as? CommentDTO
            if (reply != null) {
                val rootId = reply.parentCid
                // A reply without parentCid is ignored. For pending replies, neither the count
                // update nor the count event happens, which differs from the comment delete above.
                if (rootId != null) {
                    commentViewModel.deleteReply(reply.id, rootId, commentAdapter)
                    if (!reply.isPending) {
                        updateCommentCount(isInCreate = false)
                        notifyCommentCountChanged()
                    }
                }
            }
        }
        LiveDataBus.with("event_comment_like_changed").observe(viewLifecycleOwner) {
            val comment = it as? CommentDTO
            if (comment != null) {
                commentViewModel.toggleLikeAt(comment, commentAdapter)
            }
        }
        LiveDataBus.with("event_publish_comment_reply").observe(viewLifecycleOwner) {
            // Result.Success carries the publish result. Result.Error hides the dialog and toasts.
            // Any other result, such as loading, shows the blocking dialog.
            when (it) {
                is Result.Success<*> -> {
                    // The success payload must be a CommentResultSet. This unchecked cast throws
                    // on anything else.
                    onCommentPublished(binding, it.data as CommentResultSet)
                    showLoading(false)
                }
                is Result.Error -> {
                    showLoading(false)
                    it.showErrorToast()
                }
                else -> showLoading(true)
            }
        }
        LiveDataBus.with("event_edit_comment_reply").observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success<*> -> {
                    // Same flow as publishing, but the payload must be a CommentResult and is
                    // handled as an in-place edit.
                    onCommentEdited(binding, it.data as CommentResult)
                    showLoading(false)
                }
                is Result.Error -> {
                    showLoading(false)
                    it.showErrorToast()
                }
                else -> showLoading(true)
            }
        }
        LiveDataBus.with("event_update_all_comment_list").observe(viewLifecycleOwner) {
            if (it is CommentDTO) {
                reloadComment(binding, it)
            }
        }
    }

    private fun registerArticleEvents(binding: ArticleBinding) {
        LiveDataBus.with("event_article_delete_or_block").observe(viewLifecycleOwner) {
            // Any post on this key finishes the host activity, whatever article id it carries.
            getAvailableContext()?.finish()
        }
        LiveDataBus.with("event_edit_article").observe(viewLifecycleOwner) {
            // isInitialLoad is cleared before reloading after an edit. The reload skips the
            // loading state, so the current content stays visible while it loads.
            threadViewModel.isInitialLoad = false
            loadData(binding, false)
        }
    }

    private fun registerLoginEvents(binding: ArticleBinding) {
        // Logging in, joining or leaving a circle changes permissions, so each of these events
        // reloads the whole page with the loading state.
        val reload = { loadData(binding) }
        LiveDataBus.with("event_user_login_success").observe(viewLifecycleOwner) { reload() }
        LiveDataBus.with("event_join_circle").observe(viewLifecycleOwner) { reload() }
        LiveDataBus.with("event_leave_circle").observe(viewLifecycleOwner) { reload() }
    }

    private fun observeViewModels(binding: ArticleBinding) {
        // Each message event is consumed once and reloads only the article, not the comments.
        threadViewModel.messageEvents.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                threadViewModel.loadArticle(getArticleId())
            }
        }
        // Each tick passes the remaining millis against a fixed total of 10000 to the bar.
        // Finished completes the bar.
        threadViewModel.timerStates.observe(viewLifecycleOwner) { state ->
            when (state) {
                is CountdownTimer.State.Tick -> readingProgressHelper.updateProgress(state.millisUntilFinished, 10000L)
                is CountdownTimer.State.Finished -> readingProgressHelper.finish(true)
            }
        }
        // The pair holds the load result and the browsing task info. The refresh indicator stops
        // on any result that is not loading, so a pull ends on success, error or empty.
        threadViewModel.articleResult.observe(viewLifecycleOwner) { pair ->
            val state = pair.first
            browsingTaskInfo = pair.second
            if (state !is Result.Loading) {
                binding.refreshLayout.finishRefresh()
            }
            when (state) {
                is Result.Success -> {
                    val context = getAvailableContext()
                    if (context != null) {
                        // Binding needs a live activity. Without one the result is dropped, and
                        // the page stays as it was.
                        bindArticle(binding, context, pair.second)
                    }
                }
                is Result.Error -> showLoadError(binding, state)
                is Result.Empty -> binding.loadingView.setState(5)
                else -> Unit
            }
        }
        // The emitted value is ignored. The current advertisement is read again: null clears the
        // row, otherwise a single-item list is submitted.
        threadViewModel.advertisingStatus.observe(viewLifecycleOwner) {
            val advertise = threadViewModel.getAdvertising()
            if (advertise == null) {
                advertisingAdapter.setList(ArrayList())
            } else {
                advertisingAdapter.submitList(mutableListOf(advertise))
            }
        }
        // A successful result here is the outcome of onAdvertiseClose. The advertisement is
        // cleared in the view model and the adapter, and the close is logged with position 1.
        threadViewModel.advertisingResult.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                threadViewModel.clearAdvertising()
                advertisingAdapter.setList(ArrayList())
                AnalyticsLogger.logEvent("logEventRecommendedArticleClose", "position" to 1)
            } else if (result is Result.Error) {
                result.showErrorToast()
            }
        }
        // Every loading-state emission hides the blocking dialog, whatever its value.
        commentViewModel.loadingState.observe(viewLifecycleOwner) { showLoading(false) }
        commentViewModel.commentListResultLive.observe(viewLifecycleOwner) { onCommentListResult(it) }
        circleCommonViewModel.quoteEvent.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                binding.commentView.restoreQuote(circleCommonViewModel.quoteState)
            }
        }
        circleCommonViewModel.getReplyTargetLive().observe(viewLifecycleOwner) { binding.commentView.setComment(it) }
        // Collection runs in the view's lifecycleScope, so it is cancelled when the view is
        // destroyed. It keeps collecting while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            circleCommonViewModel.commentInputState.collect { binding.commentView.updateInputState(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A tap on the comment bar's like: the bar shows it at once and the thread's like goes
            // to the server (a failure flips it back, below).
            collectThreadLikeStatus(binding)
        }
        // An error undoes the like through revertLike. A success broadcasts the new state and
        // count to other screens.
        threadViewModel.getLikeResult().observe(viewLifecycleOwner) { result ->
            if (result is Result.Error) {
                result.showErrorToast()
                revertLike(binding)
            } else if (result is Result.Success) {
                postArticleLikeChange(binding)
            }
        }
        // The comment state drives the bar's visibility. revertLike and postArticleLikeChange read
        // its liked flag.
        circleCommonViewModel.getCommentState().observe(viewLifecycleOwner) { binding.commentView.setVisibilityStatus(it) }
        threadViewModel.pollVoteResult.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) showPollVote(result.data) else if (result is Result.Error) result.showErrorToast()
        }
        // Edit requests are consumed once. The comment becomes edit data, which is stored in the
        // shared view model and opened in the bar, and the edit is logged.
        commentActionViewModel.commentEventLiveData.observe(viewLifecycleOwner) { event ->
            val context = getAvailableContext() ?: return@observe
            val comment = event.getContentIfNotHandled() ?: return@observe
            val editData = comment.toEditData(context)
            circleCommonViewModel.setEditData(editData)
            binding.commentView.showEdit(editData)
            CommentEditTracker.logCommentEdited(true, getArticle(), comment.id)
        }
        // The item's current adapter position is looked up and highlighted. The list is not
        // scrolled here.
        commentViewModel.scrollToEvent.observe(viewLifecycleOwner) { event ->
            val item = event.getContentIfNotHandled()
            if (item != null) {
                val position = commentAdapter.getItemPosition(item)
                commentAdapter.highlight(position)
            }
        }
        // The success pair goes to the bar's favorite state. The rich rows are redrawn in full so
        // they reflect the new saved state.
        threadViewModel.bookmarkResultSource.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                binding.commentView.updateFavoriteState(result.data.first, result.data.second)
                richAdapter.notifyDataSetChanged()
            } else if (result is Result.Error) {
                result.showErrorToast()
            }
        }
        threadViewModel.toastEvents.observe(viewLifecycleOwner) { event ->
            val message = event.getContentIfNotHandled()
            if (message != null) {
                showToast(message)
            }
        }
        // Loading shows the blocking dialog. Success shows the translation in the current
        // translateLanguage. Anything else hides the dialog, and only an error toasts.
        threadViewModel.translateState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Loading -> showLoading(true)
                is Result.Success -> {
                    showLoading(false)
                    richAdapter.showTranslation(threadViewModel.translateLanguage, result.data)
                }
                else -> {
                    showLoading(false)
                    (result as? Result.Error)?.showErrorToast()
                }
            }
        }
        // A handled report event opens a new reason panel. showReportPanel dismisses any panel
        // already showing.
        commentActionViewModel.reportResultLiveData.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                showReportPanel(ReportReasonPanel())
            }
        }
        // After deletion the article id is posted, which closes other screens, and then this
        // activity finishes.
        commentActionViewModel.removeArticleResult.observe(viewLifecycleOwner) { result ->
            showLoading(false)
            when (result) {
                is Result.Success -> {
                    showToastResource(ResR.string.nova_community_article_deleted)
                    LiveDataBus.with("event_article_delete_or_block").post(getArticleId())
                    getAvailableContext()?.finish()
                }
                is Result.Error -> result.showErrorToast()
                is Result.Loading -> showLoading(true)
                else -> Unit
            }
        }
        // pair.first says whether this was a pin or an unpin, and picks the toast. The local
        // pinned flag is flipped instead of reloaded, the menu is rebuilt, and a copy is posted so
        // listeners get a separate object.
        circleCommonViewModel.getStickyStateLive().observe(viewLifecycleOwner) { pair ->
            showLoading(false)
            val result = pair.second
            when (result) {
                is Result.Success -> {
                    showToastResource(
                        if (pair.first) ResR.string.nova_community_article_pinned else ResR.string.nova_community_success
                    )
                    val article = getArticle()
                    if (article != null) {
                        article.pinned = !article.pinned
                        getAvailableContext()?.invalidateOptionsMenu()
                        LiveDataBus.with("event_stick_article").post(article.copy())
                    }
                }
                is Result.Error -> result.showErrorToast()
                is Result.Loading -> showLoading(true)
                else -> Unit
            }
        }
        // Exclusion is toggled locally from the current flag. An excluded thread posts its id so
        // explore lists hide it. An included one asks all thread lists to refresh.
        threadViewModel.excludeState.observe(viewLifecycleOwner) { result ->
            showLoading(false)
            when (result) {
                is Result.Success -> {
                    val article = getArticle()
                    if (article != null) {
                        val (excluded, messageId) = if (article.isExcluded) {
                            false to ResR.string.nova_community_dialog_exclude_thread_toast_included_tips
                        } else {
                            true to ResR.string.nova_community_dialog_exclude_thread_toast_excluded_tips
                        }
                        article.isExcluded = excluded
                        showToastResource(messageId)
                        val context = getAvailableContext()
                        if (context != null) {
                            syncExcludeState(article, context, article.isExplore)
                        }
                        if (article.isExcluded) {
                            LiveDataBus.with("event_home_explore_threads_item_hide_state").post(getArticleId())
                        } else {
                            LiveDataBus.with("event_update_all_thread_list").post(Unit)
                        }
                    }
                }
                is Result.Error -> result.showErrorToast()
                is Result.Loading -> showLoading(true)
                else -> Unit
            }
        }
        // Only a success whose first value is true toasts and reloads the comment in the second
        // value. A false value returns early without any change.
        commentActionViewModel.closeCommentState.observe(viewLifecycleOwner) { result ->
            showLoading(false)
            when (result) {
                is Result.Success -> {
                    if (!result.data.first) {
                        return@observe
                    }
                    showToastResource(ResR.string.nova_community_dialog_close_comment_closed_tips)
                    reloadComment(binding, result.data.second)
                }
                is Result.Error -> result.showErrorToast()
                is Result.Loading -> showLoading(true)
                else -> Unit
            }
        }
        // Uses the alias declared at the end of this file. The instance is not stored, so the
        // fragment keeps no reference to it.
        CommentActionObserver(viewLifecycleOwner, commentActionViewModel, parentFragmentManager)
        val context = getAvailableContext()
        if (context != null) {
            // Binds articleHelper to the thread view model on the view lifecycle. A reload request
            // from it runs loadData with the loading state.
            articleHelper?.bind(
                context,
                threadViewModel,
                viewLifecycleOwner,
                { getArticle() },
                ::showLoading
            ) { loadData(binding) }
        }
        // Success opens the references panel, which does nothing for an empty or null list.
        // Loading shows the blocking dialog.
        commentActionViewModel.aiAssistReferencesLiveData.observe(viewLifecycleOwner) { result ->
            showLoading(false)
            when (result) {
                is Result.Success -> showAiReferences(result.data)
                is Result.Error -> result.showErrorToast()
                is Result.Loading -> showLoading(true)
                else -> Unit
            }
        }
        commentActionViewModel.commentUpdateState.observe(viewLifecycleOwner) { pair ->
            showLoading(false)
            val state = pair.first
            when (state) {
                is Result.Success -> {
                    val comment = pair.second
                    // The displayed item is matched by equality of its comment. Then only that row
                    // is redrawn, and a -1 position ends the callback without a change.
                    val item = commentViewModel.displayItems.firstOrNull { it.comment == comment }
                    if (item != null) {
                        val position = commentAdapter.getItemPosition(item)
                        if (position == -1) {
                            return@observe
                        }
                        commentAdapter.notifyItemChanged(position)
                    }
                }
                is Result.Error -> state.showErrorToast()
                is Result.Loading -> showLoading(true)
                else -> Unit
            }
        }
        // The translate menu item is refreshed on every result. Success builds translated rows on
        // a background thread, and any other result restores the original text.
        threadViewModel.translationState.observe(viewLifecycleOwner) { result ->
            menuHelper.updateTranslateVisibility()
            if (result is Result.Success) {
                translateThreadDetails()
            } else {
                richAdapter.restoreOriginal()
            }
        }
        // Same outcome as the manual translation, except that the menu is not touched.
        threadViewModel.autoTranslationState.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                translateThreadDetails()
            } else {
                richAdapter.restoreOriginal()
            }
        }
        // Both change and status updates are applied by comment, using the first value of the
        // pair.
        commentActionViewModel.commentChangedState.observe(viewLifecycleOwner) { pair ->
            commentAdapter.updateComment(pair.first)
        }
        commentActionViewModel.commentStatusState.observe(viewLifecycleOwner) { pair ->
            commentAdapter.updateComment(pair.first)
        }
    }

    /**
     * isRefresh says whether the result is for a first page or for a further page. Example: a
     * first page with zero items shows the empty row, hides the footer and marks the end. A third
     * page flagged isLastPage only marks the end.
     */
    private fun onCommentListResult(pair: Pair<Boolean, Result<CommentPage<CommentDTO>>>) {
        val isRefresh = pair.first
        val result = pair.second
        if (result is Result.Success) {
            showLoading(false)
            commentAdapter.submitList(commentViewModel.displayItems)
            if (commentViewModel.displayItems.isEmpty()) {
                commentStateAdapter.showEmpty()
                mAdapterHelper.hideLoadMore()
                mAdapterHelper.markEndReached()
            } else {
                commentStateAdapter.clearState()
                if (result.data.isLastPage) {
                    mAdapterHelper.markEndReached()
                }
            }
        } else if (result is Result.Error) {
            showLoading(false)
            // A failed first page clears the adapter. The error row is shown only when
            // displayItems is also empty.
            if (isRefresh) {
                commentAdapter.submitList(null)
                if (commentViewModel.displayItems.isEmpty()) {
                    commentStateAdapter.showError()
                    mAdapterHelper.hideLoadMore()
                }
            } else {
                // A failed later page keeps the rows already loaded and shows a footer error.
                mAdapterHelper.showLoadMoreError()
            }
        } else if (result is Result.Loading && !isRefresh) {
            // Loading on a later page shows the footer spinner. Loading on a first page is ignored
            // here.
            mAdapterHelper.triggerLoadMore()
        }
    }

    /**
     * Permissions are updated before the menu handler and comment bar read them. showReviewingTips
     * and invalidateOptionsMenu run even when there is no article.
     */
    private fun bindArticle(binding: ArticleBinding, context: FragmentActivity, browsingTaskInfo: BrowsingTaskInfo?) {
        val article = getArticle()
        if (article != null) {
            article.updatePermissions()
            menuHandlerSource.initialize(
                context, article, getHostLifecycleOwner(), circleCommonViewModel, commentActionViewModel,
                ::showLoading,
                { comment -> commentActionViewModel.requestTranslate(comment) },
                { comment -> commentActionViewModel.requestRestoreOrigin(comment) }
            )
            initJoinHelper(article)
            bindThreadDetails(binding, article)
            syncArticleState(article)
            setArticleData(binding, article, this, browsingTaskInfo)
            logThreadView(article)
        }
        showReviewingTips()
        context.invalidateOptionsMenu()
    }

    /**
     * Runs only with a live activity and non-null content. The work starts on Main in the view's
     * lifecycleScope, so destroying the view cancels it, and the loading itself runs on IO.
     */
    protected fun setArticleData(
        binding: ArticleBinding,
        article: CircleArticle,
        listener: RichItemListener? = null,
        taskInfo: BrowsingTaskInfo? = null
    ) {
        val context = getAvailableContext()
        if (context != null && article.content != null) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    // The rows show, then the reading task's countdown starts (ReadingProgressTask).
                    loadArticleDataAsync(context, article, listener, binding, taskInfo)
                }
            }
        }
    }

    /**
     * Copies the thread's author, focus flag, like count and comment count into the bar and view
     * models. The comment count starts from the article's own value, and later events move it up
     * or down.
     */
    private fun bindThreadDetails(binding: ArticleBinding, threadDetails: CircleArticle) {
        binding.setUserInfo(threadDetails.author)
        setupFabVisibility(binding)
        binding.commentView.circleArticle = threadDetails
        binding.commentView.setCanFocus(threadDetails.canFocus)
        binding.commentView.likeCount = threadDetails.likeCount.toInt()
        commentViewModel.setSelectedArticle(threadDetails)
        commentViewModel.commentCount.set(threadDetails.getCommentCount())
        circleCommonViewModel.setArticle(threadDetails)
        circleCommonViewModel.setCanFocus(threadDetails.canFocus)
        updateCommentPermission(threadDetails)
    }

    /**
     * The comment permission is set only for a logged-in user. Logged out, the enabled flag keeps
     * its earlier value, while login and like state are always updated.
     */
    private fun updateCommentPermission(threadDetails: CircleArticle) {
        val loggedIn = CommunityApp.instance().isLoggedIn
        if (loggedIn) {
            circleCommonViewModel.setEnabled(threadDetails.canComment)
        }
        circleCommonViewModel.setLoggedIn(loggedIn)
        circleCommonViewModel.setLiked(threadDetails.like)
    }

    /**
     * On the user's own thread the fab is hidden, and the bar's visibility callback is cleared. On
     * anyone else's thread, the fab follows the callback.
     */
    private fun setupFabVisibility(binding: ArticleBinding) {
        if (LiteUser.isSelf(getArticle()?.author?.id)) {
            binding.commentView.setChangeFabVisible(null)
            binding.fab.hide()
            return
        }
        binding.commentView.setChangeFabVisible { visible ->
            if (visible) {
                binding.fab.show()
            } else {
                binding.fab.hide()
            }
        }
    }

    /**
     * A ServerException with special error info shows state 4 with the info bound for
     * onSpecialErrorAction. Without that info, it shows state 1 with the server message. Any other
     * exception shows state 0.
     */
    private fun showLoadError(binding: ArticleBinding, result: Result.Error) {
        val exception = result.exception
        if (exception is ServerException) {
            val info = exception.specialErrorInfo
            binding.setErrorInfo(info)
            binding.setHandler(this)
            if (info != null) {
                binding.loadingView.setState(4)
                return
            }
            binding.loadingView.setState(1)
            binding.loadingView.setEmptyText(exception.errorMessage())
            return
        }
        binding.loadingView.setState(0)
    }

    /**
     * Recreated on every bind, so it always holds the current circle info and the configured join
     * limit.
     */
    private fun initJoinHelper(articleInfo: CircleArticle) {
        val circleInfo = articleInfo.circleInfo
        joinHelper = CircleJoinDialogHelper(
            joinCircleViewModel,
            circleInfo,
            configRepository.communityConfig?.joinCircleLimit
        ) { joined -> onJoinResult(circleInfo, articleInfo, joined) }
    }

    private fun onJoinResult(circleInfo: CircleInfoDTO?, article: CircleArticle, joined: Boolean) {
        val messageId: Int
        // A join sets the flag that onStop turns into a bus event. A non-join means the
        // application was submitted, so the circle is only marked as applied.
        if (joined) {
            threadViewModel.setJoinStateChanged(true)
            messageId = ResR.string.all_circle_list_joined_hint
        } else {
            circleInfo?.setApplied(true)
            messageId = ResR.string.nova_community_submitted_successfully
        }
        showToastResource(messageId)
        article.updateJoinState(joined)
        onArticleResult?.invoke(Result.Success(article))
    }

    /**
     * Status 3 or 5 is chosen by the join outcome, and the permissions are recomputed afterwards.
     */
    private fun CircleArticle.updateJoinState(isJoined: Boolean) {
        setJoinStatus(if (isJoined) 3 else 5)
        updatePermissions()
    }

    private fun onCommentPublished(binding: ArticleBinding, result: CommentResultSet) {
        // Reply results skip the type switch. Unknown types do nothing.
        if (result.isReplyResult) {
            val reply = result.reply
            if (reply != null) {
                onReplyAdded(binding, reply)
            }
            notifyCommentCountChanged()
            return
        }
        when (result.type) {
            // Type 1 adds the comment, type 2 adds the reply. A missing payload for either is
            // ignored.
            1 -> {
                val comment = result.comment
                if (comment != null) {
                    onCommentAdded(binding, comment)
                }
            }
            2 -> {
                val reply = result.reply
                if (reply != null) {
                    onReplyAdded(binding, reply)
                }
            }
        }
    }

    /**
     * The empty or error row is cleared before the comment is inserted. The count goes up before
     * the bus event, so the event carries the new total.
     */
    private fun onCommentAdded(binding: ArticleBinding, comment: CommentDTO) {
        clearCommentInput(binding)
        commentStateAdapter.clearState()
        updateCommentCount()
        commentViewModel.onCommentSuccess(comment, commentAdapter)
        notifyCommentCountChanged()
        logReplyEvent("logEventThreadReplySuccess", comment)
        showCommentSuccess()
    }

    /**
     * Same order as adding a comment, but the state row is left alone and the reply's id is
     * logged.
     */
    private fun onReplyAdded(binding: ArticleBinding, reply: CommentDTO) {
        clearCommentInput(binding)
        updateCommentCount()
        commentViewModel.onReplySuccess(reply, commentAdapter)
        notifyCommentCountChanged()
        logReplySuccess(reply)
        showCommentSuccess()
    }

    /**
     * Edits change no counts. The comment is updated in place with the new content, attachments
     * and quote.
     */
    private fun onCommentEdited(binding: ArticleBinding, commentResult: CommentResult) {
        CommentEditTracker.logCommentPublished(true, getArticle(), commentResult.commentId)
        binding.commentView.resetInput(circleCommonViewModel)
        commentViewModel.updateComment(
            commentResult.commentId,
            commentResult.content,
            commentResult.attachments,
            commentResult.quotable,
            commentAdapter
        )
        showToastResource(ResR.string.nova_community_comment_successfully)
    }

    private fun reloadComment(binding: ArticleBinding, comment: CommentDTO) {
        // Drafts are never reloaded.
        if (comment.isDraft) {
            return
        }
        // After the view model reloads the comment, the list is resubmitted and the count is
        // decremented by one, so a total of 10 becomes 9. Hint text is applied 100 ms later, and
        // only when updated is true.
        commentViewModel.reloadComment(comment) { updated, hints ->
            commentAdapter.submitList(commentViewModel.displayItems)
            updateCommentCount(isInCreate = false)
            if (updated) {
                delayedHandler.postDelayed(100L) { comment.setHintText(hints) }
            }
        }
    }

    private fun clearCommentInput(binding: ArticleBinding) {
        binding.commentView.resetInput(circleCommonViewModel)
    }

    private fun showCommentSuccess() {
        showToastResource(ResR.string.nova_community_comment_successfully)
    }

    /**
     * Flips the like to the opposite of the current state. Example: liked with a count of 5
     * becomes not liked with 4, and not liked with 5 becomes liked with 6.
     */
    private fun revertLike(binding: ArticleBinding) {
        val liked = circleCommonViewModel.getCommentState().value?.liked == true
        val likeCount = binding.commentView.likeCount
        if (liked) {
            circleCommonViewModel.setLiked(false)
            binding.commentView.likeCount = likeCount - 1
            return
        }
        circleCommonViewModel.setLiked(true)
        binding.commentView.likeCount = likeCount + 1
    }

    /**
     * A null state counts as not liked. The count is taken from the bar, which already shows the
     * optimistic value.
     */
    private fun postArticleLikeChange(binding: ArticleBinding) {
        val liked = circleCommonViewModel.getCommentState().value?.liked ?: false
        val likeCount = binding.commentView.likeCount.toLong()
        val change = ArticleLikeChange(getArticleId(), liked, likeCount)
        LiveDataBus.with("event_article_like_change").post(change)
    }

    /**
     * Defaults to adding one. Example: a count of 7 with isInCreate false becomes 6. The new total
     * then goes to the thread view model, which reports the rich row to redraw.
     */
    private fun updateCommentCount(isInCreate: Boolean = true, count: Int = 1) {
        if (isInCreate) {
            commentViewModel.incrementCommentCount(count)
        } else {
            commentViewModel.decrementCommentCount(count)
        }
        threadViewModel.updateCommentCount(commentViewModel.commentCount.get()) { position ->
            richAdapter.notifyItemChanged(position)
        }
    }

    private fun notifyCommentCountChanged() {
        // Posts the pair of article id and current total.
        LiveDataBus.with("event_article_comment_change").post(getArticleId() to getCommentCount().get())
    }

    private fun loadMoreComments() {
        commentViewModel.loadMore()
    }

    private fun selectSortType(binding: ArticleBinding, type: String) {
        // The headline shows the new sort label at once. Paging is reset and the list refetched 50
        // ms later, while the blocking dialog is showing.
        commentViewModel.changeSortType(type) { sortType ->
            commentsHeadlineAdapter.submitList(mutableListOf(CommentsHeadline(sortType.label)))
            showLoading(true)
            delayedHandler.postDelayed(50L) {
                mAdapterHelper.reset()
                commentViewModel.refreshWithSortType(sortType)
            }
            logSortOption(sortType)
        }
    }

    /**
     * Only the keys "old", "new" and "hot" have names. Any other key gives null, which is logged
     * as the action value.
     */
    private fun getSortOptionName(sortType: CommentSortType): String? {
        return when (sortType.key) {
            "old" -> "Oldest"
            "new" -> "Latest"
            "hot" -> "Popular"
            else -> null
        }
    }

    private fun logSortOption(sortType: CommentSortType) {
        val params = threadEventParams(getArticle())
        params.add("action" to getSortOptionName(sortType))
        AnalyticsLogger.logEvent("logEventThreadReplySortOption", *params.toTypedArray())
    }

    /**
     * The topic is added only when threadTopic returns one for the current article.
     */
    private fun logReplyEvent(eventName: String, comment: CommentDTO) {
        val params = threadEventParams(getArticle())
        val article = getArticle()
        if (article != null) {
            val topic = threadTopic(article)
            if (topic != null) {
                params.add("topic" to topic)
            }
        }
        AnalyticsLogger.logEvent(eventName, *params.toTypedArray())
    }

    private fun logReplySuccess(reply: CommentDTO) {
        val params = threadEventParams(getArticle())
        params.add("post_id" to reply.id)
        AnalyticsLogger.logEvent("logEventPostReplySuccess", *params.toTypedArray())
    }

    private fun logThreadView(threadDetails: CircleArticle) {
        // The screen name is "Thread" followed by the content type.
        AnalyticsHelper.logScreenView("Thread" + threadDetails.contentType, "ArticleActivity")
        val params = threadEventParams(threadDetails)
        val topic = threadTopic(threadDetails)
        if (topic != null) {
            params.add("topic" to topic)
        }
        AnalyticsLogger.logEvent("logEventThreadView", *params.toTypedArray())
    }

    private fun showReviewingTips() {
        if (threadViewModel.shouldShowReviewingTips()) {
            val article = getArticle()
            if (article != null && article.isStatusPending) {
                getAvailableContext()?.showAlertDialog(
                    ResR.string.nova_community_thread_reviewing_tips,
                    positiveTextRes = ResR.string.nova_community_thread_reviewing_ok
                )
            }
        }
    }

    private fun showTaskProgressDialog(context: Context, browsingTaskInfo: BrowsingTaskInfo, isAutoShow: Boolean) {
        // Skipped when the fragment is not attached, because the dialog needs
        // childFragmentManager.
        if (isAdded && !isDetached) {
            val task = browsingTaskInfo.task
            val taskName = (task?.name).toString()
            val reward = (task?.reward).toString()
            val description = browsingTaskInfo.getDescription(context)
            // Example: progress 3 of total 4 gives 75. Progress 5 of 4 would give 125, which is
            // capped at 100.
            val percent = (browsingTaskInfo.progress * 100 / browsingTaskInfo.total).coerceAtMost(100)
            TaskProgressDialog.show(
                childFragmentManager, taskName, reward, description, percent, isAutoShow,
                { navigateToHome() },
                {}
            )
        }
    }

    private fun navigateToHome() {
        val context = getAvailableContext() ?: return
        // Opens the main activity on its home tab.
        RouteBuilder.build("main/activity").withString("key_tab_name", "home").navigation(context)
    }

    private fun onQuoteSelected(binding: ArticleBinding, quotable: Quotable) {
        // When requireLogin returns false, quoting runs at once. Otherwise the same quoting step
        // is handed to it as a callback.
        if (!AccountGuard.requireLogin { quoteContent(binding, quotable) }) {
            quoteContent(binding, quotable)
        }
    }

    private fun quoteContent(binding: ArticleBinding, quotable: Quotable) {
        // Quoting clears any reply target, so a comment is either a quote or a reply, never both.
        // Users who may not comment get the join hint.
        if (circleCommonViewModel.canComment()) {
            circleCommonViewModel.setReplyTarget(null)
            circleCommonViewModel.quoteState.update(quotable)
            binding.commentView.setQuoted(quotable)
            return
        }
        showJoinHint()
    }

    private fun showJoinHint() {
        showToastResource(ResR.string.nova_community_publisher_publish_no_joined_hints)
    }

    private fun buildReplyInfo(comment: CommentDTO?): CommentView.Comment? {
        if (comment != null) {
            // For a reply, parentId is its parent comment. For a top-level comment, parentId is
            // its own id. Only top-level comments carry attachments.
            return CommentView.Comment(
                isReply = comment.isReply,
                comId = comment.id,
                parentId = if (comment.isReply) comment.parentCid else comment.id,
                toAuthor = comment.author,
                content = comment.content,
                articleId = getArticleId(),
                attachmentList = if (!comment.isReply) comment.attachments else null
            )
        }
        return null
    }

    private fun shouldBlockReply(comment: CommentDTO?): Boolean {
        // Any open tip popup, being logged out, or a missing comment or author blocks the reply.
        return quoteTips.isShowing() || featuredTips.isShowing() || mergedDiscussionTips.isShowing() ||
            !CommunityApp.instance().isLoggedIn || comment?.author == null
    }

    private fun buildThreadLoadParams(): ThreadLoadParams? {
        return ThreadLoadParams.create(
            getArticle(),
            getString(ResR.string.personal_space_name),
            getArticle()?.isPersonal ?: false
        )
    }

    private fun getThreadTitle(addBracket: Boolean): String {
        val articleTitle = getArticle()?.title
        // An empty or null title falls back to the summary. With addBracket the result reads "
        // [title]", and it is "" when both are empty.
        val title = if (!articleTitle.isNullOrEmpty()) articleTitle else threadViewModel.articleSummary
        if (!title.isNullOrEmpty()) {
            if (addBracket) {
                return " [$title]"
            }
            return title
        }
        return ""
    }

    private fun getShareTitle(article: CircleArticle): String {
        val title = getThreadTitle(false)
        if (title.isEmpty()) {
            // Without a title, the share title is built from the author's nickname.
            return getString(ResR.string.nova_community_share_alternative_title, (article.author?.nickname).toString())
        }
        return title
    }

    private fun getShareDescription(article: CircleArticle): String {
        // For media-only threads the nickname line is used when a title exists, so it does not
        // repeat the title. Without a title the description is empty.
        if (article.isMediaOnly) {
            if (getThreadTitle(false).isNotEmpty()) {
                return getString(
                    ResR.string.nova_community_share_alternative_title,
                    (article.author?.nickname).toString()
                )
            }
            return ""
        }
        val content = htmlToText(article.content)
        val builder = StringBuilder()
        for (char in content) {
            // Drops the object replacement characters left by inline images
            if (char != '\ufffc') {
                builder.append(char)
            }
        }
        // Example: "Hi\nthere" becomes "Hi there". Longer text is cut to its first 128 characters.
        return builder.toString().replace("\n", " ").take(128)
    }

    private fun shareArticle() {
        val article = getArticle() ?: return
        val shareUrl = article.shareUrl
        // Shares the title, description, share URL and thread image, then logs the share entry
        // with the topic, if there is one.
        shareDataHelper.share(getShareTitle(article), getShareDescription(article), shareUrl, false, threadShareImage(article))
        val params = threadEventParams(getArticle())
        val topic = threadTopic(article)
        if (topic != null) {
            params.add("topic" to topic)
        }
        AnalyticsLogger.logEvent("logEventThreadShareEntry", *params.toTypedArray())
    }

    private fun translateThreadDetails() {
        val context = getAvailableContext() ?: return
        val article = getArticle() ?: return
        // Translated content is built on IO. The rows refresh and the tip shows on Main, and both
        // stop if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            threadViewModel.buildTranslatedContent(context, article, this@ArticleFragment)
            withContext(Dispatchers.Main) {
                refreshRichAdapter()
                showThreadTranslateTips()
            }
        }
    }

    private fun showThreadTranslateTips() {
        // The preference is checked before showing and again in the show predicate. It is set by
        // the popup's callback, so the tip appears once.
        if (!AppPreferences.get("key_translate_thread_details_tips", false) && isTranslateEnabled()) {
            val context = getAvailableContext() ?: return
            val toolbar = mBinding?.toolbar ?: return
            threadViewModel.translateTipsPopup.show(
                context,
                context.getString(ResR.string.nova_community_language_translate_threads_gui_tips),
                lifecycle,
                null,
                { !AppPreferences.get("key_translate_thread_details_tips", false) },
                { AppPreferences.put("key_translate_thread_details_tips", true) },
                { ToolbarMenuViews.findTranslateMenuView(toolbar) }
            )
        }
    }

    /**
     * Anchored to the given comment row. Its own preference key keeps it to a single showing.
     */
    private fun showCommentTranslateTips(view: View) {
        if (isTranslateEnabled()) {
            val context = getAvailableContext() ?: return
            threadViewModel.translateTipsPopup.show(
                context,
                context.getString(ResR.string.nova_community_language_translate_threads_gui_tips),
                lifecycle,
                null,
                {
                    !AppPreferences.get("key_translate_comment_tips", false)
                },
                { AppPreferences.put("key_translate_comment_tips", true) },
                { view }
            )
        }
    }

    /**
     * Returns null once the tip has been shown or when translation is off. Otherwise it walks the
     * visible positions and returns the first comment row whose item is translatable.
     */
    private fun findTranslateTipView(recyclerView: RecyclerView): View? {
        if (AppPreferences.get("key_translate_comment_tips", false)) {
            return null
        }
        if (!isTranslateEnabled()) {
            return null
        }
        val manager = recyclerView.layoutManager as? LinearLayoutManager
        if (manager != null) {
            // With no visible rows, LinearLayoutManager returns -1 for both ends. The loop then
            // checks position -1 once, finds no holder, and returns null.
            var position = manager.findFirstVisibleItemPosition()
            val last = manager.findLastVisibleItemPosition()
            if (position <= last) {
                while (true) {
                    val holder = recyclerView.findViewHolderForAdapterPosition(position) as? CommentViewHolder
                    if (holder != null && holder.item is TranslatableCommentItem) {
                        return holder.itemView
                    }
                    if (position == last) {
                        return null
                    }
                    position++
                }
            }
        }
        return null
    }

    private fun isTopReached(layoutManager: LinearLayoutManager): Boolean {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // True when position 0 or earlier is the first visible row and some row is visible. With
        // an empty list both are -1, so the result is false.
        return first <= 0 && last >= 0
    }

    private fun setScrolledState(value: Boolean) {
        // The UI changes only on a flip. The value is still stored when the binding is gone.
        if (scrolled != value) {
            val binding = mBinding
            if (binding != null) {
                updateScrolledUi(binding, value)
            }
        }
        scrolled = value
    }

    private fun updateScrolledUi(binding: ArticleBinding, isScrolled: Boolean) {
        if (isScrolled) {
            // Scrolling away from the top clears the header flag and fades the toolbar title in.
            // The alpha checks skip an animation that has already finished.
            if (threadViewModel.isHeaderVisible()) {
                threadViewModel.setHeaderVisible(false)
                circleCommonViewModel.setHeaderScrolled(true)
            }
            if (1.0f == binding.toolbarTitle.alpha) {
                return
            }
            binding.toolbarTitle.animate().alpha(1.0f).setDuration(shortAnimTime).start()
            return
        }
        // Back at the top, the header flag is set again and the title fades out.
        if (!threadViewModel.isHeaderVisible()) {
            threadViewModel.setHeaderVisible(true)
            circleCommonViewModel.setHeaderScrolled(false)
        }
        if (0.0f == binding.toolbarTitle.alpha) {
            return
        }
        binding.toolbarTitle.animate().alpha(0.0f).setDuration(shortAnimTime).start()
    }

    private fun setUserGroupVisible(value: Boolean) {
        // Same pattern as setScrolledState: the UI changes on a flip, and the value is stored in
        // every case.
        if (userGroupVisible != value) {
            val binding = mBinding
            if (binding != null) {
                updateUserGroup(binding, value)
            }
        }
        userGroupVisible = value
    }

    private fun updateUserGroup(binding: ArticleBinding, isVisible: Boolean) {
        if (isVisible) {
            showUserGroup(binding)
            return
        }
        hideUserGroup(binding)
    }

    private fun showUserGroup(binding: ArticleBinding) {
        // Starts transparent and 10 dp lower, then slides up while fading in. The follow menu item
        // shows only for other people's threads.
        binding.userGroup.alpha = 0.0f
        binding.userGroup.translationY = dpToPx(10.0f, resources)
        binding.userGroup.visibility = View.VISIBLE
        val animator = binding.userGroup.animate().translationY(0.0f).alpha(1.0f)
        animator.setDuration(shortAnimTime)
        animator.start()
        if (!LiteUser.isSelf(getArticle()?.author?.id)) {
            menuHelper.setFollowVisible(true)
        }
    }

    private fun hideUserGroup(binding: ArticleBinding) {
        // Slides 10 dp down and fades out. The view is set to GONE only when the animation ends,
        // so it stays laid out until then.
        val animator = binding.userGroup.animate()
            .translationY(dpToPx(10.0f, resources))
            .alpha(0.0f)
            .withEndAction { binding.userGroup.visibility = View.GONE }
        animator.setDuration(shortAnimTime)
        animator.start()
        menuHelper.setFollowVisible(false)
    }

    private fun showLoading(show: Boolean) {
        // While the fragment is not visible, calls to show or hide are both ignored.
        if (!isVisible) {
            return
        }
        if (show) {
            showLoadingDialog()
            return
        }
        dismissLoadingDialog()
    }

    private fun showLoadingDialog() {
        // Any earlier dialog is dismissed before a new one is shown and kept.
        loadingDialog?.dismiss()
        loadingDialog = BlockProgressDialog().also { dialog ->
            dialog.show(childFragmentManager, "loading")
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun showToastResource(messageId: Int) {
        getAvailableContext()?.showToast(messageId)
    }

    private fun showToast(message: String) {
        getAvailableContext()?.showToast(message)
    }

    /**
     * A non-null activity alone is not enough: the fragment must also be added and not detached.
     */
    private fun isContextAvailable(): Boolean = isAdded && !isDetached && activity != null

    /**
     * Async callbacks use this to get the activity, so they return early instead of touching a
     * detached fragment.
     */
    private fun getAvailableContext(): FragmentActivity? {
        if (isContextAvailable()) {
            return activity
        }
        return null
    }

    /**
     * Any open panel is dismissed, and a new panel wraps the given fragment.
     */
    private fun showReportPanel(panelFragment: COUIPanelFragment) {
        reportPanel?.dismiss()
        reportPanel = CommunityBottomSheetDialog().also { panel ->
            panel.setMainPanelFragment(panelFragment)
        }
        reportPanel?.show(childFragmentManager, "report")
    }

    private fun showQuotes(quoteList: List<RichUiItem>?) {
        // Null or empty lists open nothing. Dismissing the panel clears the stored quote
        // attachments, which onRichImageClick reads for quote images.
        if (!quoteList.isNullOrEmpty()) {
            quoteDialog?.dismiss()
            val content = QuoteListPanel(quoteList, this)
            val dialog = CommunityBottomSheetDialog.create()
            quoteDialog = dialog
            dialog?.setMainPanelFragment(content)
            quoteDialog?.show(childFragmentManager, "ArticleFragment")
            quoteDialog?.setOnDismissListener {
                threadViewModel.setAttachments(null)
            }
        }
    }

    private fun showAiReferences(sourceList: List<CommentAiAssistReferenceDTO>?) {
        // Null or empty lists open nothing. The panel's close button dismisses the dialog.
        if (!sourceList.isNullOrEmpty()) {
            aiReferenceDialog?.dismiss()
            val content = AiReferencePanel(sourceList, this)
            content.setOnCloseListener { aiReferenceDialog?.dismiss() }
            val dialog = CommunityBottomSheetDialog.create()
            aiReferenceDialog = dialog
            dialog?.setMainPanelFragment(content)
            aiReferenceDialog?.show(childFragmentManager, "ArticleFragment")
        }
    }

    private fun showCircle(circleId: Long, circleTabId: Long?) {
        val context = getAvailableContext() ?: return
        // The tab id is added only when given, so a circle without tabs opens on its default page.
        val request = RouteBuilder.build("circle/plaza").withLong("key_circle_id", circleId)
        if (circleTabId != null) {
            request.withLong("key_circle_tab_id", circleTabId)
        }
        request.navigation(context)
    }

    private fun previewArticleImages(view: View, imageAttachment: AttachmentInfoDTO?) {
        val attachments = getArticle()?.attachments ?: return
        // The start index is the position of the tapped attachment among the images. A null or
        // missing attachment gives -1.
        val images = attachments.filter { it.isImage }
        previewImages(images, view, images.indexOf(imageAttachment))
    }

    private fun previewImages(images: List<AttachmentInfoDTO>, view: View?, startIndex: Int) {
        val context = getAvailableContext() ?: return
        // Without a live activity nothing opens.
        ImagePreviewer.preview(context, view, images, getArticle(), "Circle_ArticleDetails", startIndex, 6)
    }

    private fun onVoteConfirmed(option: PollOption) {
        // Sends the vote for the current article and logs the poll event.
        threadViewModel.pollVote(getArticleId(), option)
        AnalyticsLogger.logEvent("logEventThreadPoll", *threadEventParams(getArticle()).toTypedArray())
    }

    override fun followUser(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {
        // Runs in the view's lifecycleScope, so destroying the view cancels the request.
        threadViewModel.followUser(viewLifecycleOwner.lifecycleScope, userId, callback)
    }

    override fun unfollowUser(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {
        threadViewModel.unfollowUser(viewLifecycleOwner.lifecycleScope, userId, callback)
    }

    fun setQuoteHelper(quoteHelper: TextQuoteHelper) {
        // Stored as the engagement state. A list drag dismisses it.
        threadViewModel.setEngagementState(quoteHelper)
    }

    override fun showQuoteTips(view: View) {
        quoteTips.show(view)
    }

    override fun showFeaturedTips(view: View) {
        featuredTips.show(view)
    }

    override fun showMergedDiscussionTips(view: View) {
        mergedDiscussionTips.show(view)
    }

    fun getCommentActionDispatcher(): ActionDispatcher = menuHandlerSource

    override fun onReplyClick(comment: CommentDTO?) {
        // Blocked taps do nothing. Users who may not comment get the join hint, and other users
        // get a reply target in the bar.
        if (!shouldBlockReply(comment)) {
            if (!circleCommonViewModel.canComment()) {
                showJoinHint()
                return
            }
            val replyInfo = buildReplyInfo(comment)
            if (replyInfo != null) {
                circleCommonViewModel.setReplyTarget(replyInfo)
            }
        }
    }

    override fun onAdvertiseClick(advertise: Advertise) {
        threadViewModel.clickAdvertise(advertise)
    }

    override fun onAdvertiseClose() {
        // Nothing happens when there is no advertisement. Otherwise the close request is
        // triggered, and its outcome arrives through advertisingResult.
        val advertise = threadViewModel.getAdvertising()
        if (advertise != null) {
            threadViewModel.setAdvertisingTrigger(advertise)
        }
    }

    override fun setArticleCallback(callback: (Result<CircleArticle>) -> Unit) {
        onArticleResult = callback
    }

    override fun onAiReferenceLinkClick(reference: CommentAiAssistReferenceDTO?) {
        // Null or empty links are ignored. The references dialog closes before the activity check,
        // so it closes even when no page can open.
        val link = reference?.link ?: return
        if (link.isEmpty()) return
        aiReferenceDialog?.dismiss()
        val context = getAvailableContext() ?: return
        WebNavigator.open(context, link)
    }

    override fun onAiReferenceSourceClick(reference: CommentAiAssistReferenceDTO?) {
        val source = reference?.sourceUrl ?: return
        if (source.isEmpty()) return
        aiReferenceDialog?.dismiss()
        val context = getAvailableContext() ?: return
        WebNavigator.open(context, source)
    }

    override fun onAiAssistClick(comment: CommentDTO?) {
        val ids = comment?.aigcSourceIds
        // References are requested only when the comment has source ids.
        if (!ids.isNullOrEmpty()) {
            commentActionViewModel.requestAiAssistReferences(ids)
        }
    }

    override fun getCommentCount(): ObservableLong = commentViewModel.commentCount

    override fun onEditClick() {
        // Nothing happens when a login is needed. Otherwise the edit-entry event is logged, even
        // when there is no activity or no load parameters.
        if (AccountGuard.needLogin()) return
        val context = getAvailableContext()
        if (context != null) {
            val params = buildThreadLoadParams()
            if (params != null) {
                AccountGuard.editThread(context, params)
            }
        }
        AnalyticsLogger.logEvent("logEventThreadEditEntry", *threadEventParams(getArticle()).toTypedArray())
    }

    override fun onExpandReplies(comment: CommentItem?) {
        if (comment != null) {
            commentViewModel.expandReplies(comment)
        }
    }

    /**
     * A previous vote dialog is dismissed, and a new confirmation view is inflated with the poll
     * state and option. OK calls onVoteConfirmed.
     */
    override fun onPollOptionClick(state: PollState, option: PollOption) {
        val context = getAvailableContext() ?: return
        voteDialog?.dismiss()
        val titleRes: Int? = ResR.string.nova_community_title_confirm_to_vote
        val pollBinding = PollConfirmBinding.inflate(LayoutInflater.from(context))
        pollBinding.setState(state)
        pollBinding.setOption(option)
        voteDialog = context.showAlertDialog(
            titleRes,
            customView = pollBinding.root,
            positiveTextRes = android.R.string.ok,
            negativeTextRes = android.R.string.cancel,
            onPositiveClick = { onVoteConfirmed(option) }
        )
    }

    override fun onQuoteClick(quotable: Quotable) {
        // Runs in the fragment's lifecycleScope, not the view's. The attachments are stored for
        // image preview, and then the quote list opens.
        QuoteRepository.loadQuotes(lifecycleScope, quotable) { pair ->
            threadViewModel.setAttachments(pair.second.toMutableList())
            showQuotes(pair.first)
        }
    }

    override fun onCircleInfoClick(circleInfo: CircleInfoDTO?) {
        // A null or banned circle is ignored. Otherwise its tab is used when it has one.
        if (circleInfo == null || circleInfo.isBanned) return
        showCircle(circleInfo.id, if (circleInfo.hasTab) circleInfo.tabId else null)
        AnalyticsLogger.logEvent(
            "logEventCircleDetailEntry",
            "screen_name" to "Homepage_ExploreDetails",
            "circle_id" to circleInfo.id,
            "circle_name" to circleInfo.name,
            "entry_position" to "ExploreDetails_CardCirclePosition",
            "position" to "ExploreDetails_CardCirclePosition"
        )
    }

    override fun onSpecialErrorAction(specialErrorInfo: SpecialErrorInfo?) {
        val url = specialErrorInfo?.url
        // Opens the error's URL and finishes the activity. With no URL, the page stays on the
        // error state.
        if (!url.isNullOrEmpty()) {
            val context = getAvailableContext() ?: return
            WebNavigator.open(context, url)
            context.finish()
        }
    }

    /**
     * True only when the error carries info.
     */
    override fun hasSpecialError(specialErrorInfo: SpecialErrorInfo?): Boolean = specialErrorInfo != null

    override fun getVideoCallback(): VideoActionCallback = videoActionCallback

    override fun getAuthor(): UserInfo? = getArticle()?.author

    @JvmName("exposureHelperOfPage")
    fun getExposureHelper(): ItemExposureHelper = exposureHelper

    override fun getSortTypeName(): String? = commentViewModel.sortTypeKey

    override fun onSeeOriginalClick(comment: CommentDTO?) {
        val context = getAvailableContext()
        // The comment is passed without its reply list. Both analytics events are logged even when
        // there is no article to navigate to.
        if (context != null && comment != null) {
            val article = getArticle()
            if (article != null) {
                RouteBuilder.build("circle/comment")
                    .withObject("event_circle_article_info_key", article)
                    .withLong("key_article_id", article.id)
                    .withObject("key_comment", comment.copy(replyList = null))
                    .withObject("key_permission", circleCommonViewModel.getPermission())
                    .withBoolean("key_can_comment", article.canComment)
                    .navigation(context)
            }
            val params = threadEventParams(getArticle())
            params.add("post_id" to comment.id)
            params.add("button_name" to "see_original_content")
            AnalyticsLogger.logEvent("logEventSeeOriginalContent", *params.toTypedArray())
            AnalyticsLogger.logEvent("logEventClickPostDetailEntry", *threadEventParams(getArticle()).toTypedArray())
        }
    }

    override fun onSortClick(view: View) {
        commentTips?.showSortPopup(view)
    }

    override fun onLoginClick() {
        LoginHelper.login()
    }

    override fun onUserClick(userId: Long) {
        val context = getAvailableContext() ?: return
        context.openUserHomepageWithLog(userId, "Circle_ArticleDetails", "CircleDetails_CardPublishUserArea")
    }

    /**
     * The thread view model holds the article id, and every id lookup in this class goes through
     * it.
     */
    override fun getArticleId(): Long = threadViewModel.articleId

    internal fun getThreadId(): Long = getArticleId()

    // The article page's members as its load and reading tasks (ArticleDataLoadTask, ReadingProgressTask) name them.
    internal val mRichAdapter: RichContentAdapter get() = richAdapter
    internal val mReadingProgressViewHelper: ReadingProgressHelper get() = readingProgressHelper

    /**
     * Each call builds a new tracker, and all of them share the same start time.
     */
    internal fun getLoadTracker() = PageLoadTracker(getScreenName(), createdAt)

    /** The reading task's bar follows the thread just shown. */
    internal fun afterArticleLoaded() {
        // Does nothing without a binding. Uses the task info that the last articleResult stored.
        mBinding?.let { readingProgressHelper.bind(it.readingProgress, browsingTaskInfo) }
    }

    override fun getArticle(): CircleArticle? = threadViewModel.article

    override fun logVideoPlayEvent() {
        AnalyticsLogger.logEvent("logEventThreadVideoPlay", *threadEventParams(getArticle()).toTypedArray())
    }

    override fun onCommentInputClick() {
        if (!AccountGuard.needLogin()) {
            mBinding?.commentView?.openCommentSheet()
        }
    }

    override fun onAttachmentClick(attachmentId: Long?) {
        // Searches all attachments, not only images. A missing id gives index -1.
        val attachments = getArticle()?.attachments ?: return
        val index = attachments.indexOfFirst { it.attachmentId == attachmentId }
        previewImages(attachments, null, index)
    }

    override fun onFavoriteClick() {
        // Ignored while a bookmark request is still loading. With no article it logs a mark and
        // requests a bookmark.
        if (!AccountGuard.needLogin() && threadViewModel.bookmarkResultSource.value !is Result.Loading) {
            val eventName = if (threadViewModel.article?.isSaved() == true) "logEventUnMarkThread" else "logEventMarkThread"
            AnalyticsLogger.logEvent(eventName, *threadEventParams(getArticle()).toTypedArray())
            threadViewModel.setInBookmark(threadViewModel.article?.isSaved() != true)
        }
    }

    override fun onJoinCircleClick(circleInfo: CircleInfoDTO?) {
        if (getAvailableContext() != null && circleInfo != null && !circleInfo.isBanned) {
            if (!AccountGuard.needLogin() && !circleInfo.isPrivateLocked) {
                // Members, meaning a known role other than OUTSIDER, go to the circle. Everyone
                // else joins directly when allowed, or otherwise sees the join dialog.
                if (circleInfo.memberRole() != null && circleInfo.memberRole() != CircleMemberRole.OUTSIDER) {
                    showCircle(circleInfo.id, if (circleInfo.hasTab) circleInfo.tabId else null)
                    return
                }
                if (circleInfo.canJoinDirectly) {
                    joinHelper?.joinCircle(circleInfo.id)
                } else {
                    joinHelper?.showJoinDialog(childFragmentManager, "ArticleFragment")
                }
            }
        }
    }

    override fun onRichImageClick(view: View, uiItem: RichUiItem) {
        // Quote images preview from the stored quote attachments. Other images open only for
        // article types 1 and 4.
        if (uiItem.data.isQuote) {
            val attachments = threadViewModel.getAttachments()
            if (!attachments.isNullOrEmpty()) {
                previewImages(attachments, view, attachments.indexOf(uiItem.attachment))
            }
        } else {
            if (listOf(1, 4).contains(getArticle()?.articleType)) {
                previewArticleImages(view, uiItem.attachment)
            }
        }
    }

    override fun onMenuStateChanged(state: FollowState.State) {
        menuHelper.updateFollowState(state)
    }

    override fun onRejectComment(comment: CommentDTO?) {
        // Reject and approve both need a comment and a logged-in user, and differ only in the
        // flag.
        if (comment != null && !AccountGuard.needLogin()) {
            commentActionViewModel.reviewComment(comment, false)
        }
    }

    override fun onApproveComment(comment: CommentDTO?) {
        if (comment != null && !AccountGuard.needLogin()) {
            commentActionViewModel.reviewComment(comment, true)
        }
    }

    /**
     * Example: rich rows with 12 items and an advertisement with 1 give position 13. Without the
     * headline adapter, all adapters are counted.
     */
    override fun scrollToComments() {
        if (isCommentListHidden()) return
        val adaptersBefore = ArrayList<RecyclerView.Adapter<*>>()
        for (adapter in mAdapterHelper.getAdapters()) {
            if (adapter === commentsHeadlineAdapter) break
            adaptersBefore.add(adapter)
        }
        var count = 0
        for (adapter in adaptersBefore) {
            count += adapter.itemCount
        }
        val layoutManager = mBinding?.articleRecyclerView?.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(count, 0)
        AnalyticsLogger.logEvent("logEventThreadReplyModule", *threadEventParams(getArticle()).toTypedArray())
    }

    /**
     * Returns the fragment itself, not its view lifecycle owner.
     */
    override fun getHostLifecycleOwner(): LifecycleOwner = this

    override fun isAuthorComment(comment: CommentDTO?): Boolean {
        val article = getArticle()
        if (article != null) {
            // True only when the article exists and its author id matches the comment author's id.
            if (article.isAuthor(comment?.author?.id)) {
                return true
            }
        }
        return false
    }

    /**
     * The list counts as hidden whenever the thread view model reports comments disabled.
     */
    private fun isCommentListHidden(): Boolean = !threadViewModel.isCommentsEnabled()
}

// The article page's names for the comment area's classes.
private typealias QuoteListPanel = QuoteListFragment
/**
 * Used only in observeViewModels, where it is built with the activity-scoped comment view model
 * and the parent fragment manager.
 */
private typealias CommentActionObserver = BlockContentHelper
