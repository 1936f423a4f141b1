package com.oplus.community.topic.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.dalreren.perftest.ActivityTopicDetailBinding
import com.dalreren.perftest.ArticleLikeResult
import com.dalreren.perftest.ArticleListAdapter
import com.dalreren.perftest.ArticleSearchCallback
import com.dalreren.perftest.BR
import com.dalreren.perftest.BaseContentAdapter
import com.dalreren.perftest.CircleNavigator
import com.dalreren.perftest.ColorPalette
import com.dalreren.perftest.CommentLikeDto
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.DelayedTaskRunner
import com.dalreren.perftest.DataBindingConfig
import com.dalreren.perftest.ListDividerDecoration
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.RecyclerLoadController
import com.dalreren.perftest.Result
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.ShareDataHelper
import com.dalreren.perftest.TextViewUtils
import com.dalreren.perftest.ToolbarStyler
import com.dalreren.perftest.TopicDetailViewModel
import com.dalreren.perftest.VideoActionListener
import com.dalreren.perftest.createLoadingDialog
import com.dalreren.perftest.initToolbar
import com.dalreren.perftest.setLightStatusBar
import com.dalreren.perftest.setOnDebouncedClickListener
import com.dalreren.perftest.setWindowDimAmount
import com.dalreren.perftest.setup
import com.dalreren.perftest.setupSecureSurface
import com.dalreren.perftest.showResultError
import com.dalreren.perftest.showToast
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.topic.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

class TopicDetailActivity : TopicDetailActivityHiltBase(), ArticleSearchCallback {
    override fun getDataBindingConfig(): DataBindingConfig = super.getDataBindingConfig().apply {
        /**
         * Bind the view-model to the layout during data binding configuration.
         *
         * This allows the layout to access the [TopicDetailViewModel] for handling UI interactions and data operations.
         */
        add(BR.viewModel, viewModel)
        /**
         * Bind the article search callback to the layout.
         *
         * This allows the layout to access the article search callback for handling article interactions.
         */
        add(BR.listener, this@TopicDetailActivity)

        /**
         * Binds the cover bitmap callback to the layout.
         */
        add(BR.coverBitmapCallback, coverBitmapCallback)

        /**
         * Binds the topic item to the layout.
         * This allows the layout to access the topic data from the current topic in the view model.
         */
        add(BR.topicItem, viewModel.currentTopic)
    }

    override fun getLayoutId(): Int = R.layout.activity_topic_detail

    override val pageName: String
        get() {
            return "TopicDetails"
        }

    private lateinit var binding: ActivityTopicDetailBinding
    private lateinit var mArticlesListAdapter: ArticleListAdapter

    private lateinit var commonAdapterHelper: RecyclerLoadController

    /**
     * ViewModel for the Topic Detail screen.
     *
     * It is used to manage the UI state and business logic of the Topic Detail screen.
     */
    private val viewModel: TopicDetailViewModel by viewModels()

    /**
     * Returns the initial page number for the topic detail screen.
     * @return The current page number from the [viewModel].
     */
    override fun getInitialPage() = viewModel.pageNumber

    /**
     * Utility to handle share data
     */
    private lateinit var shareDataHelper: ShareDataHelper

    override fun afterInitView(savedInstanceState: Bundle?) {
        binding = mBinding as ActivityTopicDetailBinding
        shareDataHelper = ShareDataHelper { this }
        binding.setupToolbar()

        /**
         * 1. Initialize the list of articles for the topic detail screen.
         */
        initList()

        /**
         * 2. Set up the state layout for the topic detail screen.
         */
        setupStateLayout()
        /**
         * 3. Observe various state changes in the ViewModel.
         */
        observeViewModel()

        /**
         * 4. Register the event bus for the TopicDetailActivity.
         */
        registerBusEvents()

        /**
         * 5. Apply inset handling to the FAB and the list.
         */
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            lastInsets = windowInsets
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val fab = binding.fab
            val params = fab.layoutParams as ViewGroup.MarginLayoutParams
            // The FAB sits the dp_32 dimension above the bottom system bar. For example, a 48 px
            // bar plus a 96 px dimension gives a 144 px margin.
            params.bottomMargin = insets.bottom + resources.getDimensionPixelSize(com.oplus.community.resources.R.dimen.dp_32)
            fab.layoutParams = params
            val list = binding.list
            // The top padding is kept. Left, right and bottom take the bar insets so the last item
            // can scroll clear of the navigation bar.
            list.setPadding(insets.left, list.paddingTop, insets.right, insets.bottom)
            // The insets are returned unconsumed so child views still receive them.
            windowInsets
        }
        binding.root.setupSecureSurface()
    }

    private fun ActivityTopicDetailBinding.setupToolbar() {
        initToolbar(topBar.toolbar)
        // isCollapsed starts false, so the first title is the spacing string.
        setTopTitle(isCollapsed)
    }

    /**
     * Initializes the toolbar, RecyclerView, SwipeRefreshLayout, and FloatingActionButton.
     */
    private fun initList() {
        // 1. Reset delayed task runner for popup windows.
        popupLauncher.reset()

        // 2.1 Toolbar
        binding.topBar.toolbar.setOnDebouncedClickListener {
            // The app bar is expanded with animation, then the list jumps to the first item, so
            // both return to the top together.
            binding.appBarLayout.setExpanded(true, true)
            // scroll list to top
            binding.list.scrollToPosition(0)
        }

        // 2.2 insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            lastInsets = insets
            insets
        }

        // 2.3 collapse layout
        binding.topBar.collapseLayout.setOnCollapseChangedListener { collapsed ->
            isCollapsed = collapsed
            // The title is updated before the colors, so the new collapsed state decides both text
            // and tint.
            setTopTitle(collapsed)
            updateSystemBarColors()
        }
        // 2.4 appbar layout
        binding.topBar.collapseLayout.setOnOffsetChangedListener { shouldShow ->
            binding.divider.isVisible = shouldShow
        }

        // 4. Adapter setup
        mArticlesListAdapter = ArticleListAdapter(
            callback = this,
            articleSearchCallback = this
        )

        // 3. RecyclerView + LoadController
        commonAdapterHelper = RecyclerLoadController(
            recyclerView = binding.list,
            useId = false,
            loadMoreMessage = null
        ) {
            refreshTopicData()
        }
        // The article adapter has to be added to the controller before the list is set up below.
        commonAdapterHelper.addAdapter(mArticlesListAdapter)

        val decoration = ListDividerDecoration(this, 1)
            .setSpan(2)

        binding.list.apply {
            addItemDecoration(decoration)
            // With no item animator, diff updates such as like or comment count changes redraw in
            // place without the default change animation.
            itemAnimator = null
            setup()
        }

        mArticlesListAdapter.setOnItemClickListener(object : BaseContentAdapter.ItemClickListener {
            override fun onItemClick(adapter: BaseContentAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position)
                // Entries that are not CircleArticle, such as ListItem cards, ignore clicks.
                if (item !is CircleArticle) return
                RouteBuilder.create("circle/article")
                    .put("articleId", item.id)
                    .put("type", item.type)
                    .put("position", position)
                    .putBoolean("fromCircle", true)
                    .navigate(this@TopicDetailActivity)
            }
        })

        // 7. Floating action button
        binding.fab.setOnClickListener {
            // When checkLogin returns true, the tap is dropped.
            if (CircleNavigator.checkLogin()) return@setOnClickListener
            // The share sheet is scheduled through popupLauncher rather than shown directly, so
            // onDestroy can cancel it.
            popupLauncher.launch { createShareDialog() }
        }

        // The layout gets the view model's current sort before the first load.
        bindSortType(viewModel.sortBean)

    }

    /**
     * Sets up the state layout for the topic detail screen.
     *
     * This function configures the actions that take place when the user interacts with the state layout, such as
     * when the user taps the empty or error state buttons to retry loading the topic detail.
     * It also sets up the refresh layout to enable refresh and disable load more, and sets the refresh listener
     * to reload the topic content.
     */
    private fun setupStateLayout() {
        binding.stateLayout.apply {
            // The empty and error retry buttons reload the whole topic, not just the article list.
            setEmptyRetry {
                viewModel.loadTopic()
            }
            setErrorRetry {
                viewModel.loadTopic()
            }
        }
        binding.refreshLayout.apply {
            // Pull-to-refresh reloads only the articles. Load-more is driven by
            // RecyclerLoadController, so it is disabled on the refresh layout.
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshListener {
                reloadTopic(isShowLoading = false)
            }
        }
    }

    /**
     * Observes various LiveData from [TopicDetailViewModel] to update the UI accordingly.
     */
    private fun observeViewModel() {
        // 1. Observe the topic detail LiveData
        viewModel.topicDetailLiveData.observe(this) { result ->
            when (result) {
                is Result.Loading -> {
                    // loading state
                    binding.stateLayout.setState(2)
                }

                is Result.Success -> {
                    binding.topicItem = result.data
                    // content state
                    binding.stateLayout.setState(4)
                    // A successful topic load also restarts the article list. The spinner is off
                    // because the content state is already showing.
                    reloadTopic(isShowLoading = false)
                    // The header counts can only be aligned after the layout has measured them.
                    // The listener removes itself first, so it runs once for each successful load.
                    binding.topBar.headerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Ensure you don't leak the listener if this code isn't needed again.
                            binding.topBar.headerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            TextViewUtils.alignCounts(binding.topBar.threadCount, binding.topBar.visitedCount)
                        }
                    })
                }

                else -> {
                    // The topic counts as deleted if either the loaded topic is flagged or the
                    // error says so. In that case the empty state shows the deleted text instead
                    // of the retry error.
                    val topicIsDeleted = viewModel.currentTopic.isDeleted() || result.isErrorStateDeleted()
                    if (topicIsDeleted) {
                        binding.stateLayout.apply {
                            setEmptyText(getString(com.oplus.community.resources.R.string.nova_community_topic_deleted))
                            // empty state
                            setState(1)
                        }
                    } else {
                        // error state
                        binding.stateLayout.setState(0)
                    }
                }
            }
        }
        // 2. Observe the follow state
        viewModel.followState.observe(this) { show ->
            unfollowMenuItem?.isVisible = show
        }
        //3. Observe the follow dialog Result
        viewModel.followResult.observe(this) {
            handleFollowDialog(it)
        }
        //4. Observe the unfollow dialog Result
        viewModel.unfollowResult.observe(this) {
            handleUnfollowDialog(it)
        }
        //5. Observe the data of articles
        viewModel.articleListLiveData.observe(this) { result ->
            val (loadMore, data) = result
            // Any result other than Loading ends the pull-to-refresh spinner, so a failure cannot
            // leave it spinning.
            if (data !is Result.Loading) {
                binding.refreshLayout.finishRefresh()
            }
            when (data) {
                is Result.Success -> {
                    // A list with fewer than 3 entries that contains a ListItem counts as a
                    // discussion card. For example, 2 entries with one ListItem give true, while 3
                    // entries give false. In that case the next page is requested and the
                    // load-more footer is hidden instead of showing the end state.
                    if (hasDiscussionCard().not()) {
                        var callback: Runnable? = null
                        // When loadMore is true, the loader is reset and the list scrolls to the
                        // top. The scroll runs only after the diff has been applied, through the
                        // callback.
                        if (loadMore) {
                            commonAdapterHelper.reset()
                            callback = Runnable {
                                scrollListToTop()
                            }
                        }
                        mArticlesListAdapter.setDiffNewData(viewModel.articleList, callback)
                        // reachedEnd is only checked on this path. The discussion-card path never
                        // shows the end state.
                        if (data.data.reachedEnd) {
                            commonAdapterHelper.showEmpty()
                        }

                    } else {
                        viewModel.loadNextPage(1, false)
                        mArticlesListAdapter.setDiffNewData(viewModel.articleList)
                        commonAdapterHelper.hideLoadMore()
                    }
                    viewModel.endRefresh()
                }

                is Result.Failure -> {
                    // A failure and Idle pass different load states. The state is only applied
                    // when more articles can still be loaded.
                    refreshArticles(0)
                    CommunityLog.d(TAG, "error", data.error)
                }

                is Result.Idle -> {
                    refreshArticles(5)
                }

                else -> Unit
            }
        }
    }

    private fun hasDiscussionCard(): Boolean {
        return viewModel.articleList.size < 3 &&
            viewModel.articleList.any { it is ListItem }
    }

    private var progressDialog: Dialog? = null

    private fun handleLoadingDialog(result: Result<*>) {
        when (result) {
            is Result.Loading -> {
                // Any dialog still showing is dismissed before a new one replaces it. Only the
                // latest dialog is referenced, so an older one could not be dismissed later.
                if (progressDialog?.isShowing == true) {
                    progressDialog?.dismiss()
                }
                progressDialog = createLoadingDialog()
            }

            is Result.Success -> {
                progressDialog?.dismiss()
            }

            is Result.Failure -> {
                progressDialog?.dismiss()
                showResultError(result, null)
            }

            is Result.Idle -> {
                // An Idle result is treated as a network failure and gets a toast instead of an
                // error dialog.
                progressDialog?.dismiss()
                showToast(com.oplus.community.resources.R.string.error_network_connection_failed)
            }

            is Result.Empty -> progressDialog?.dismiss()
        }
    }

    private fun handleFollowDialog(result: Result<*>) {
        handleLoadingDialog(result)
    }

    private fun handleUnfollowDialog(result: Result<*>) {
        handleLoadingDialog(result)
    }

    private fun scrollListToTop() {
        binding.list.scrollToPosition(0)
    }

    private var unfollowMenuItem: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // Inflate the menu resource
        menuInflater.inflate(R.menu.menu_topic_detail, menu)
        // Keep the "Unfollow" menu item so its visibility can follow the follow state
        unfollowMenuItem = menu?.findItem(R.id.action_unfollow)
        // Returning true keeps the menu shown. unfollowMenuItem stays null if the menu was null.
        return true // Return true to display the menu
    }

    override fun onDestroy() {
        super.onDestroy()
        shareDataHelper.release()
        // Cancel any pending tasks in the popup launcher.
        popupLauncher.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finishAfterTransition()
            R.id.action_share -> shareTopic()
            // Handle the "Go to Topic Center" menu item click event
            R.id.action_go_topic_center -> {
                // With CLEAR_TOP, if the topic list is already in the back stack, the activities
                // above it are finished instead of opening a second copy.
                RouteBuilder.create("topic/list")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigate(this)
            }

            R.id.action_unfollow -> showUnfollowDialog()
        }
        // The super result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shares the current topic with a title, image, URL, and topic ID.
     *
     * This method extracts information from the `currentTopic` item in the view model,
     * including the title, cover image URL, and URL, and passes them with the topic ID
     * to the `ShareDataHelper`.
     */
    private fun shareTopic() {
        val item = viewModel.currentTopic
        shareDataHelper.share(
            title = item.title,
            image = item.coverUrl,
            url = item.buildTopicLink(),
            medium = false,
            uid = item.topicId
        )
    }

    private var unfollowDialog: AlertDialog? = null

    /**
     * Shows the "Unfollow Topic" dialog.
     *
     * This method dismisses the existing dialog, then creates and displays a new one.
     * The dialog allows the user to either confirm or cancel the unfollow action.
     */
    private fun showUnfollowDialog() {
        // Dismiss the existing dialog
        unfollowDialog?.dismiss()
        // Create a new dialog with the specified title, positive button, negative button, and click listeners
        COUIAlertDialogBuilder(this)
            .setTitle(com.oplus.community.resources.R.string.nova_community_dialog_title_unfollow_topic)
            .setPositiveButton(com.oplus.community.resources.R.string.nova_community_yes) { _, _ ->
                // Perform unfollow action here
                viewModel.unfollowTopic()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                // Do nothing for cancel action
            }.create().let {
                setWindowDimAmount(it.window)
                it.show() // Show the created dialog
                unfollowDialog = it
            }
    }

    /**
     * Binds the provided [sortType] to the view and applies it to the [binding].
     *
     * This method simplifies the process of binding a new [ThreadsSortBean] to the view.
     */
    private fun bindSortType(sortType: ThreadsSortBean) {
        binding.sortBean = sortType
        // A lifecycle owner is needed for LiveData expressions in the layout to update the views.
        binding.lifecycleOwner = this
    }

    /**
     * Reloads the topic detail content.
     *
     * @param isShowLoading Whether to show a loading indicator while reloading.
     */
    private fun reloadTopic(isShowLoading: Boolean = false) {
        if (isShowLoading) {
            // loading state
            binding.stateLayout.setState(2)
        }
        // The loader is reset before the refresh starts, so a stale end or paused footer from the
        // previous list does not carry over.
        commonAdapterHelper.reset()
        viewModel.startRefresh()
    }

    private fun refreshTopicData() {
        viewModel.loadMoreArticles()
    }

    private val coverBitmapCallback: (Bitmap) -> Unit = {
        onCoverBitmap(it)
    }

    private var lastInsets: WindowInsetsCompat? = null

    /**
     * This returns 0 until insets have been stored in lastInsets.
     */
    private fun getStatusBarHeight(): Int =
        lastInsets?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0

    private var isCoverBright = false

    private var isTopContentLight = true

    /**
     * Processes the cover image bitmap to extract a color palette for status bar styling.
     * It divides the cover into status bar and top content regions and extracts palettes from each region.
     * These palettes are then used to determine the status bar's light/dark mode
     * as well as the text colors of other top content elements.
     */
    private fun onCoverBitmap(original: Bitmap) {
        // Palette extraction runs on the IO dispatcher. The two flags are written here and only
        // applied to views after switching back to Main below.
        lifecycleScope.launch(Dispatchers.IO) {
            val barHeight = getStatusBarHeight()
            // With no insets recorded yet, the bar height is 0. An image no taller than the bar
            // has no content region left. In both cases the whole image feeds both flags. For
            // example, with a 96 px bar and a 1080x600 cover, rows 0 to 96 style the status bar
            // and rows 96 to 600 style the header text.
            if (barHeight == 0 || original.height <= barHeight) {
                // no effective status bar area
                applyCoverPalette(ColorPalette.from(original).clearFilters().generate())
            } else {
                // 1. get the color of status bar area
                applyStatusBarPalette(
                    ColorPalette
                        .from(original)
                        .clearFilters()
                        .setRegion(0, 0, original.width, barHeight)
                        .generate(),
                )
                // 2. get the color of top content area
                applyTopContentPalette(
                    ColorPalette
                        .from(original)
                        .clearFilters()
                        .setRegion(0, barHeight, original.width, original.height)
                        .generate(),
                )
            }

            // 3. notify toolbar style to change
            withContext(Dispatchers.Main) {
                // These run on Main because they change window flags and view colors.
                refreshStatusBarStyle()
                refreshTopContentColors()
            }
        }
    }

    private fun applyStatusBarPalette(statusBarPalette: ColorPalette) {
        updateStatusBarLightMode(statusBarPalette)
    }

    private fun applyTopContentPalette(topContentPalette: ColorPalette) {
        // judge whether the color is light according to the panel color
        updateTopContentColor(topContentPalette)
    }

    private fun updateStatusBarLightMode(palette: ColorPalette) {
        val argb = palette.getDominantColor(Color.BLACK)
        // ColorPalette falls back to Color.BLACK when it finds no dominant color. Black has
        // luminance 0, so isCoverBright becomes false and the status bar keeps light icons. The
        // 0.75 threshold matches the one in updateTopContentColor, so for one palette the two
        // flags are always opposite.
        isCoverBright = ToolbarStyler.luminance(argb) >= 0.75f
    }

    private fun updateTopContentColor(palette: ColorPalette) {
        val argb = palette.getDominantColor(Color.BLACK)
        // This flag is true when the region is dark, meaning luminance below 0.75, and then the
        // header text turns white. A dominant color with luminance 0.8 sets it to false, which
        // gives black title text and the light-color subtitle and counts.
        isTopContentLight = ToolbarStyler.luminance(argb) < 0.75f
    }

    /**
     * Fallback method when not exists status bar area: use the whole image for palette
     * extraction.
     */
    private fun applyCoverPalette(coverPalette: ColorPalette) {
        applyStatusBarPalette(coverPalette)
        applyTopContentPalette(coverPalette)
    }

    private var isCollapsed = false

    private fun setTopTitle(isCollapsed: Boolean) {
        val title =
            if (isCollapsed) {
                @SuppressLint("StringFormatInvalid")
                val topicText = getString(com.oplus.community.resources.R.string.nova_community_topic_title_with_sharp, viewModel.currentTopic.title)
                topicText
            } else {
                // While expanded, the toolbar gets only the spacing string, because the header
                // itself shows the topic.
                getString(com.oplus.community.resources.R.string.nova_community_spacing)
            }
        binding.topBar.toolbar.title = title
        setTitle(title)
    }

    /**
     * Updates the system status bar appearance based on the current app state,
     * cover brightness and dark mode.
     *
     * - **When collapsed**: Adapts the status bar based on system dark mode.
     * - **When expanded**: Adapts the status bar based on the cover image brightness.
     */
    private fun updateSystemBarColors() {
        val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // When collapsed, the status bar follows night mode and uses dark icons only in light
        // mode. When expanded, it follows the cover, and a bright cover gets dark icons.
        val barTextColorIsDark = if (isCollapsed) {
            isDarkMode.not()
        } else {
            isCoverBright
        }
        setLightStatusBar(barTextColorIsDark)
        // The collapsed check comes first, so the cover-derived isTopContentLight only affects the
        // toolbar tint while the header is expanded.
        val toolbarTextColorRes = when {
            isCollapsed -> com.support.toolbar.R.color.toolbar_menu_icon_color
            isTopContentLight -> com.support.toolbar.R.color.toolbar_menu_icon_color_dark
            else -> com.oplus.community.resources.R.color.Neutral_140
        }
        ToolbarStyler.tintToolbar(binding.topBar.toolbar, getColor(toolbarTextColorRes))
    }

    private fun refreshStatusBarStyle() {
        updateSystemBarColors()
    }

    private fun refreshTopContentColors() {
        updateTopContentColors()
    }

    /**
     * Updates the colors of the title, subtitle, thread count, and visited count text views
     * based on the [isTopContentLight] variable.
     *
     * This method sets the text colors of the [binding.topBar.title], [binding.topBar.subtitleView],
     * [binding.topBar.threadCount], and [binding.topBar.visitedCount] to either a light or dark color,
     * depending on the [isTopContentLight] value.
     *
     * If [isTopContentLight] is true, the text colors are set to light colors,
     * otherwise, they are set to dark colors.
     *
     * This ensures that the text is readable against the background and maintains a consistent theme.
     */
    private fun updateTopContentColors() {
        if (isTopContentLight) {
            TextViewUtils.setTextColorRes(binding.topBar.title, android.R.color.white)
            binding.topBar.title.setTextColor(getColorStateList(android.R.color.white))
            binding.topBar.title.invalidate()
            binding.topBar.subtitleView.setTextColor(
                getColorStateList(
                    com.oplus.community
                        .resources.R.color.coui_common_primary_dark_color,
                ),
            )
            binding.topBar.threadCount.setTextColor(
                getColorStateList(
                    com.oplus.community
                        .resources.R.color.coui_common_primary_dark_color,
                ),
            )
            binding.topBar.visitedCount.setTextColor(
                getColorStateList(
                    com.oplus.community
                        .resources.R.color.coui_common_primary_dark_color,
                ),
            )
        } else {
            TextViewUtils.setTextColorRes(binding.topBar.title, android.R.color.black)
            binding.topBar.title.setTextColor(getColorStateList(android.R.color.black))
            binding.topBar.title.invalidate()
            binding.topBar.subtitleView.setTextColor(
                getColorStateList(
                    com.oplus.community
                        .resources.R.color.coui_common_primary_light_color,
                ),
            )
            binding.topBar.threadCount.setTextColor(
                getColorStateList(
                    com.oplus.community
                        .resources.R.color.coui_common_primary_light_color,
                ),
            )
            binding.topBar.visitedCount.setTextColor(
                getColorStateList(
                    com.oplus.community
                        .resources.R.color.coui_common_primary_light_color,
                ),
            )
        }
    }

    /**
     * A helper for scheduling the popup windows of this screen.
     */
    private val popupLauncher = DelayedTaskRunner()

    /**
     * Creates and shows a share dialog.
     */
    private fun getShareItems() = listOf(viewModel.currentTopic)
    /**
     * The items are supplied as a lambda, so the topic is read when the sheet builds its list, not
     * when it is scheduled.
     */
    private fun createShareDialog() = CircleNavigator.showSheet(
        fragment = this,
        pageName = pageName,
        items = { getShareItems() }
    )

    override fun onRefresh() {
        reloadTopic(isShowLoading = false) // Call the reloadTopic function with `isShowLoading` set to false
    }

    /**
     * Shows the sort menu and applies the selected sort type.
     */
    override fun showSortPopup(view: ConstraintLayout?, currentThreadsSortBean: ThreadsSortBean?) {
        // A null anchor view or sort bean leaves the sort unchanged and shows no menu.
        if (view != null && currentThreadsSortBean != null) {
            viewModel.showSortMenu(
                view,
                currentThreadsSortBean,
                { bindSortType(it) },
                onReset = { reloadTopic(isShowLoading = false) }
            )
        }
    }

    /**
     * Called when the user clicks on an article.
     *
     * It creates a Route with the article's id, type, and position, and navigates to the article detail activity.
     *
     * @param article The article that was clicked on.
     * @param position The position of the article in the list.
     */
    override fun onArticleClick(article: CircleArticle, position: Int) {
        RouteBuilder.create("circle/article")
            .put("articleId", article.id)
            .put("type", article.type)
            .put("position", position)
            .putBoolean("fromCircle", false)
            .navigate(this)
    }

    override fun onArticleImageClick(article: CircleArticle, image: ImageView?, position: Int) {
        CircleNavigator.openImage(this, article.attachmentList, image, position)
    }

    // A thread row's like button calls onArticleLike; here the like is handled by onArticleShare.
    override fun onArticleLike(article: CircleArticle) = onArticleShare(article)

    override fun onArticleShare(article: CircleArticle) {
        if (CircleNavigator.checkLogin()) return

        viewModel.toggleLike(article) {
            onArticleUpdated(it)
        }
    }

    override fun getVideoActionListener(): VideoActionListener = provideVideoActionListener()

    private fun onArticleUpdated(article: ArticleLikeResult) {
        // View.post queues the adapter change on the UI thread, whichever thread the like callback
        // arrives on.
        binding.root.post {
            mArticlesListAdapter.updateLikeState(article.articleId, article.isLiked)
        }
    }

    /**
     * Registers event bus events to react to changes in the data.
     */
    private fun registerBusEvents() {
        /*
         * Event 1: On delete or block article.
         */
        LiveDataBus.with("event_article_delete_or_block").observe(this) {
            // Only Long payloads are treated as article ids. Other payloads are ignored.
            if (it is Long) {
                viewModel.removeArticleById(it) {
                    refreshAdapterAfterDelete()
                }
            }
        }

        /*
         *Event 2: After an article is successfully posted, refresh the current topic details page.
         */
        LiveDataBus.with("event_post_article_fresh").observe(this) {
            reloadTopic(isShowLoading = false)
        }

        /*
         * Event 3: An article was stuck
         */
        LiveDataBus.with("event_stick_article").observe(this) {
            reloadTopic(isShowLoading = false)
        }

        /*
         * Event 4: Listen for article like events
         */
        LiveDataBus.with("event_article_like_change").observe(this) {
            if (it is CommentLikeDto) {
                mArticlesListAdapter.applyLikeChange(it)
            }
        }

        /**
         * Event 5: Listen for comment count change events
         */
        LiveDataBus.with("event_article_comment_change").observe(this) {
            if (it is Pair<*, *>) {
                // Both members are read as Number, so Int and Long payloads both work. A
                // non-number member throws ClassCastException.
                mArticlesListAdapter.updateCommentCount((it.first as Number).toLong(), (it.second as Number).toLong())
            }
        }
    }

    private fun refreshAdapterAfterDelete() {
        mArticlesListAdapter.setDiffNewData(viewModel.articleList)
    }

    /**
     * Refreshes the article list after a failed load.
     *
     * @param state The load state to apply when more articles can be loaded.
     */
    private fun refreshArticles(state: Int) {
        // When more pages remain, the new state is applied and the footer hidden. Otherwise
        // loading pauses. The refresh is ended in both cases.
        if (viewModel.canLoadMore) {
            viewModel.setLoadState(state)
            mArticlesListAdapter.setDiffNewData(viewModel.articleList)
            commonAdapterHelper.hideLoadMore()
        } else {
            commonAdapterHelper.pauseLoading()
        }
        viewModel.endRefresh()
    }

    override fun onCircleItemClick(circleInfo: CircleInfoDTO?, position: Int) {
        // A null circle is passed on as -1.
        CircleNavigator.openCircle(this, circleInfo?.id ?: -1L)
    }

    private companion object {
        private const val TAG = "TopicDetailActivity"
    }
}
