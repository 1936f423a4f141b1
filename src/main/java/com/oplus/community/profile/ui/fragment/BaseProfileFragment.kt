/*
 * Drives a profile screen built on ProfileBinding. Once the view is inflated, it wires the toolbar
 * menu, refresh and state-view callbacks, observes the profile view model and an activity-scoped
 * CommonViewModel, starts loading, and subscribes to LiveDataBus login, post-count and scroll
 * events. Load results flow through handleLoadState into setPageState, which shows or hides the
 * user background and re-tints the status bar and menu icons. Window insets, the visibility flag
 * and the dark-mode flag are kept in fields, so applyInsetPadding and updateStatusBar can be
 * re-run whenever any of them changes. App bar scrolling sets a collapsed flag that fades the user
 * group in or out, and subclasses supply tabs, menu and extra behaviour through open hooks.
 */
package com.oplus.community.profile.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.ViewTreeObserver
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.coui.appcompat.panel.COUIPanelFragment
import com.coui.appcompat.tablayout.COUITabLayoutMediator
import com.google.android.material.appbar.AppBarLayout
import com.dalreren.perftest.ActivityRouter
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.AppBarEventHandler
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.BaseBindingFragment
import com.dalreren.perftest.BaseProfileViewModel
import com.dalreren.perftest.BlockProgressDialog
import com.dalreren.perftest.BottomPanelDialog
import com.dalreren.perftest.CommonViewModel
import com.dalreren.perftest.Constants
import com.dalreren.perftest.ProfileActions
import com.dalreren.perftest.ProfileBinding
import com.dalreren.perftest.ProfileTabsAdapter
import com.dalreren.perftest.RemoveArticleData
import com.dalreren.perftest.ReportPanelFragment
import com.dalreren.perftest.Result
import com.dalreren.perftest.SessionProvider
import com.dalreren.perftest.ShareDataHelper
import com.dalreren.perftest.ToolbarStyler
import com.dalreren.perftest.UpdatePostCountEvent
import com.dalreren.perftest.dpToPx
import com.dalreren.perftest.globalPresenter
import com.dalreren.perftest.setLightStatusBar
import com.dalreren.perftest.setOnDebouncedClickListener
import com.dalreren.perftest.showErrorToast
import com.dalreren.perftest.showToast
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.profile.R
import com.oplus.community.profile.ui.FollowersActivity
import com.oplus.community.profile.ui.FollowingActivity
import com.oplus.community.resources.R as ResR
import com.support.toolbar.R as ToolbarR
import kotlin.math.abs

/**
 * Abstract profile page that manages AppBar, tabs, and header interactions.
 * @param VM profile view model type.
 */
abstract class BaseProfileFragment<VM : BaseProfileViewModel> :
    BaseBindingFragment<ProfileBinding>(),
    ProfileActions,
    Toolbar.OnMenuItemClickListener {

    /**
     * Recreated on every view inflation in onViewInflated and released there and in onDestroy, so
     * only the newest helper stays live.
     */
    protected lateinit var shareDataHelper: ShareDataHelper

    override fun getNoticeContainerId(): Int? = R.id.noticeContainer

    /**
     * Used only by getFollowCount to turn raw follower and following counts into display strings.
     */
    private var countFormatter = Constants.getCountFormatter()
    /**
     * Scoped to the hosting activity, so content-selection and article-removal results posted by
     * other fragments of that activity reach this page.
     */
    protected val commonViewModel: CommonViewModel by viewModels(ownerProducer = { requireActivity() })
    protected val sessionProvider: SessionProvider = AppComponent.instance.globalPresenter
    /**
     * Cleared by onForceDarkModeChanged when dark mode is forced; together with the collapsed
     * state it decides the status bar style and the menu icon tint.
     */
    private var isContentVisible: Boolean = true
    /**
     * Last collapsed value seen by updateCollapsed; comparing against it keeps the user-group
     * animation from restarting on every scroll offset.
     */
    private var isCollapsed: Boolean = false
    /**
     * Set by onVisibilityChanged; decides whether the notice container or the toolbar container
     * receives the top system-bar inset.
     */
    private var isFragmentVisible: Boolean = false
    /**
     * Null until the first insets callback arrives, and applyInsetPadding does nothing until then.
     */
    private var systemInsets: Insets? = null
    private var reportDialog: BottomPanelDialog? = null
    private var loadingDialog: BlockProgressDialog? = null

    private val appBarEventHandler: AppBarEventHandler = AppBarEventHandler()
    /**
     * Each pair holds a string resource id for the tab title and the fragment class for that page;
     * list order sets both the title order and the page order.
     */
    protected abstract val tabs: List<Pair<Int, Class<out Fragment>>>

    /**
     * When null, setupMenu inflates nothing and attaches no menu listener.
     */
    protected open val menuResId: Int?
        get() = null
    /**
     * When true and no user is logged in, loadProfile stops at page state 6 and a successful load
     * does not switch to the content state.
     */
    protected open val isLoginRequired: Boolean = false
    override val isCurrentUser: Boolean = false
    /**
     * Subclasses can return false to leave the window status bar alone while the menu icons are
     * still tinted.
     */
    protected open val shouldUpdateStatusBar: Boolean
        get() = true

    abstract val viewModel: VM

    override fun getLayoutId(): Int = R.layout.fragment_profile

    /**
     * The order matters: menu and callbacks are set up first, then observers are registered, and
     * only then does loadProfile start the request, so the first result already has an observer.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: ProfileBinding) {
        binding.setFragment(this)
        // The view can be inflated again while the fragment instance lives, so the earlier helper
        // is released before it is replaced.
        if (::shareDataHelper.isInitialized) {
            shareDataHelper.release()
        }
        // The supplier hands out the activity only while the fragment is attached and otherwise
        // returns null, so a late share never reaches a detached fragment.
        shareDataHelper = ShareDataHelper {
            if (isAdded && !isDetached) requireActivity() else null
        }
        setupBinding(binding)
        observeViewModel(binding)
        loadProfile(binding)
        observeLoginEvents(binding)

        // apply window insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Insets can arrive after a visibility change, so the padding is worked out again here
            // from the cached value.
            applyInsetPadding(binding)
            windowInsets
        }

        // The collapsed flag from the toolbar is passed straight to updateStatusBar instead of the
        // isCollapsed field, which follows the app bar offset.
        binding.collapsingToolbar.setOnExpandedListener { collapsed ->
            updateStatusBar(binding, isContentVisible, collapsed)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        shareDataHelper.release()
    }

    /**
     * Shows or hides the notice container and reapplies the insets.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        // Stored first because applyInsetPadding and updateStatusBar read this field.
        isFragmentVisible = visible
        getMBinding()?.let { applyInsetPadding(it) }
    }

    fun onForceDarkModeChanged(isDarkMode: Boolean) {
        // Forced dark mode hides content visibility, which makes updateStatusBar pick the dark
        // menu icon tint while the toolbar is expanded.
        isContentVisible = !isDarkMode
        getMBinding()?.let { binding ->
            binding.topBackground.setForceDarkMode(isDarkMode)
            updateStatusBar(binding, isContentVisible, binding.collapsingToolbar.isCollapsed())
            // In dark mode all three header texts use the white palette, with the description
            // dimmed; otherwise they use the primary, secondary and disabled text colours.
            val primaryTextColor = if (isDarkMode) {
                resources.getColor(ResR.color.White_100)
            } else {
                resources.getColor(ResR.color.color_text_primary)
            }
            val deepTextColor = if (isDarkMode) {
                resources.getColor(ResR.color.White_100)
            } else {
                resources.getColor(ResR.color.color_text_secondary)
            }
            val disabledColor = if (isDarkMode) {
                resources.getColor(ResR.color.White_40)
            } else {
                resources.getColor(ResR.color.color_text_disabled)
            }
            binding.profileHeader.userInfoLayout.userTag.setTextColor(primaryTextColor)
            binding.profileHeader.userInfoLayout.userName.setTextColor(deepTextColor)
            binding.profileHeader.userInfoLayout.userDesc.setTextColor(disabledColor)
        }
    }

    protected open fun onSetupExtra() {
        // Override in subclasses to provide extra setup.
    }

    protected open fun onMenuInflated(menu: Menu) {
        // Override in subclasses to process inflated menu items.
    }

    protected open fun onMenuReady(menu: Menu) {
        // Override in subclasses to update menu items.
    }

    protected open fun onBindingReady(binding: ProfileBinding) {
        // Override in subclasses to adapt the binding.
    }

    protected open fun observeLiveData(binding: ProfileBinding) {
        // Override in subclasses to observe their own view model.
    }

    /**
     * Called from onResume, so it runs on every return to the page, not just the first time.
     */
    protected open fun postNoticesState() {
        // Override in subclasses to report the notices as read while the page is shown.
    }

    override fun onResume() {
        super.onResume()
        postNoticesState()
    }

    protected open fun onPostLoaded() {
        // Override in subclasses to respond after the profile reloads following a login.
    }

    /**
     * Applies a page state to the state view; only the content state (4) shows the user background.
     * @param state state code passed to the state view.
     */
    protected fun setPageState(binding: ProfileBinding, state: Int) {
        // The background is shown only for state 4, the value handleLoadState uses for
        // Result.Success.
        binding.userBackground.isVisible = state == 4
        binding.stateView.state = state
        // Non-content states restore the status bar and icon tint, because the user background
        // behind the toolbar may now be hidden.
        if (state != 4) {
            updateStatusBar(binding, isContentVisible, binding.collapsingToolbar.isCollapsed())
        }
    }

    /**
     * Uses state 6 when login is required and missing; otherwise it uses state 2, the value
     * handleLoadState also uses for Result.Loading. It then resets the app bar to expanded without
     * animation, rebuilds the pager, and requests the profile of viewModel.getUserId().
     */
    open fun loadProfile(binding: ProfileBinding) {
        if (isLoginRequired && !AppComponent.instance.isLoggedIn()) {
            setPageState(binding, 6)
            return
        }
        setPageState(binding, 2)
        binding.appBar.setExpanded(true, false)
        setupViewPager(binding)
        viewModel.getProfileInfo(viewModel.getUserId())
    }

    /**
     * Passes true as the second argument on this pull-to-refresh path and tells other listeners
     * through event_refresh_profile; the spinner stops when event_refresh_profile_finish arrives.
     */
    open fun refreshProfile() {
        viewModel.getProfileInfo(viewModel.getUserId(), true)
        LiveDataBus.get("event_refresh_profile").post(Unit)
    }

    /**
     * The user id extra is added only when user info has loaded; the screen opens and the
     * analytics event is logged either way, with a null id if needed.
     */
    override fun onNavigateToFollowing() {
        val intent = Intent(requireActivity(), FollowingActivity::class.java)
        val userInfo = viewModel.getUserInfo()
        userInfo?.let {
            intent.putExtra("key_user_id", userInfo.id)
        }
        startActivity(intent)
        Analytics.logEvent(
            "logEventFollowing",
            "userId" to userInfo?.id,
        )
    }

    override fun onNavigateToFollowers() {
        val intent = Intent(requireActivity(), FollowersActivity::class.java)
        val userInfo = viewModel.getUserInfo()
        userInfo?.let {
            intent.putExtra("key_user_id", userInfo.id)
        }
        startActivity(intent)
        Analytics.logEvent(
            "logEventFollowers",
            "userId" to userInfo?.id,
        )
    }

    /**
     * The "user" entry of the global shareLinks map is a template whose {id} placeholder is
     * replaced and then prefixed with Constants.getUploadUrl(). For example, a template "/u/{id}"
     * with id 42 yields getUploadUrl() + "/u/42". Nothing is shared when settings, the map or the
     * entry is missing.
     */
    protected fun shareProfile(id: Long, nickname: String?, desc: String?) {
        var link: String? = null
        val router = AppComponent.instance.globalPresenter.getGlobalSetting()
        val defaultMap = router?.shareLinks
        if (defaultMap != null) {
            link = defaultMap["user"]
        }
        if (link != null) {
            val profileRoute = Constants.getUploadUrl() + link.replace("{id}", id.toString())
            shareDataHelper.share(nickname, desc, profileRoute, false)
        }
    }

    private fun showReportPanel(panelFragment: COUIPanelFragment) {
        // The previous panel is dismissed first, so at most one report dialog is referenced at a
        // time.
        reportDialog?.dismiss()
        reportDialog = BottomPanelDialog().apply {
            mainPanelFragment = panelFragment
        }
        reportDialog?.show(childFragmentManager, "report")
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            // A new dialog is created on each show request and replaces the held reference, so a
            // hide request dismisses only the most recent one.
            loadingDialog = BlockProgressDialog()
            loadingDialog?.show(childFragmentManager, "loading")
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * The parameters shadow the fields of the same names, so callers can pass a fresh collapsed
     * value from the toolbar listener.
     */
    private fun updateStatusBar(
        binding: ProfileBinding,
        isContentVisible: Boolean,
        isCollapsed: Boolean,
    ) {
        if (shouldUpdateStatusBar) {
            // Passes false only when the toolbar is expanded, the visibility flag is off and
            // content is hidden by forced dark mode; every other case passes null.
            activity?.setLightStatusBar(
                if (!isCollapsed && !isFragmentVisible && !isContentVisible) false else null,
            )
        }
        // Dark icons are used only while the toolbar is expanded over hidden content; once
        // collapsed, the regular toolbar icon colour returns.
        val menuIconColor = if (!isCollapsed && !isContentVisible) {
            resources.getColor(ToolbarR.color.toolbar_menu_icon_color_dark)
        } else {
            resources.getColor(ToolbarR.color.toolbar_menu_icon_color)
        }
        ToolbarStyler.tintMenuIcons(binding.toolbar, menuIconColor)
    }

    /**
     * The top inset belongs to exactly one container. For example, with insets.top = 80 and the
     * visibility flag on, the notice container gets 80 and the toolbar container 0; with the flag
     * off, the notice container is hidden and the toolbar container gets 80.
     */
    private fun applyInsetPadding(binding: ProfileBinding) {
        val insets = systemInsets ?: return
        binding.noticeContainer.isVisible = isFragmentVisible
        if (isFragmentVisible) {
            binding.noticeContainer.updatePadding(top = insets.top)
            binding.toolbarContainer.updatePadding(top = 0)
            return
        }
        binding.toolbarContainer.updatePadding(top = insets.top)
    }

    private fun setupBinding(binding: ProfileBinding) {
        setupMenu(binding)
        // Called right after the menu is built so subclasses can adjust items before any profile
        // data arrives; login events call it again later.
        onMenuReady(binding.toolbar.menu)
        // Retry first shows state 2 and then runs the full loadProfile path again, including the
        // login check and the pager rebuild.
        binding.stateView.setErrorRetry {
            setPageState(binding, 2)
            loadProfile(binding)
        }
        binding.stateView.setLoginIn {
            LiveDataBus.get("event_home_to_login").post(Unit)
        }
        binding.refreshLayout.setOnRefreshListener {
            refreshProfile()
        }
        // Bound to viewLifecycleOwner so the observer is dropped together with the view and its
        // refresh layout.
        LiveDataBus.get("event_refresh_profile_finish").observe(viewLifecycleOwner) {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun setupMenu(binding: ProfileBinding) {
        // The menu listener is attached only when a menu was inflated and the subclass supplies a
        // listener through getToolbarMenuListener.
        menuResId?.let { menuId ->
            binding.toolbar.inflateMenu(menuId)
            val menu = binding.toolbar.menu
            onMenuInflated(menu)
            getToolbarMenuListener()?.let {
                binding.toolbar.setOnMenuItemClickListener(it)
            }
        }
    }

    private fun observeLoginEvents(binding: ProfileBinding) {
        // All bus observers use viewLifecycleOwner, so a recreated view registers new observers
        // without keeping the old binding.
        LiveDataBus.get("event_user_login_success").observe(
            viewLifecycleOwner,
        ) {
            onLoginSuccess(binding)
        }
        LiveDataBus.get("event_user_login_out").observe(
            viewLifecycleOwner,
        ) {
            onLoginOut(binding)
        }
        LiveDataBus.get("event_update_post_count").observe(
            viewLifecycleOwner,
        ) { params ->
            onPostCountUpdated(binding, params)
        }
        // A debounced tap on the toolbar broadcasts a scroll-to-top request for the tab pages to
        // handle.
        binding.toolbar.setOnDebouncedClickListener {
            LiveDataBus.get("event_profile_click_to_top").post(Unit)
        }
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout2, offset ->
                onAppBarOffsetChanged(appBarLayout2, offset)
            },
        )
        // Runs last, after every base listener is in place, so subclass setup can rely on them.
        onSetupExtra()
    }

    private fun observeViewModel(binding: ProfileBinding) {
        // Every UI state is bound to the layout and announced as event_profile_loaded for other
        // listeners.
        viewModel.uiState.observe(
            viewLifecycleOwner,
        ) { state ->
            binding.profile = state
            LiveDataBus.get("event_profile_loaded").post(Unit)
        }
        commonViewModel.contentSelectedEvent.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                showReportPanel(ReportPanelFragment())
            }
        }
        commonViewModel.removeArticleResult.observe(viewLifecycleOwner) { deletionState ->
            handleDeleteState(deletionState)
        }
        viewModel.profileInfoLiveData.observe(
            viewLifecycleOwner,
        ) { state ->
            handleLoadState(binding, state)
        }
        viewModel.getMessages().observe(
            viewLifecycleOwner,
        ) { event ->
            event.getContentIfNotHandled()?.let { requireActivity().showToast(it) }
        }
        // Subclass observers and binding tweaks run after the base observers have been registered.
        observeLiveData(binding)
        onBindingReady(binding)
    }

    private fun handleDeleteState(deletionState: Result<RemoveArticleData>) {
        // Any existing loading dialog is dismissed first; a Loading result then opens a new one,
        // and the other results leave none showing.
        showLoading(false)
        when (deletionState) {
            is Result.Failure -> {
                loadingDialog?.dismiss()
                deletionState.showErrorToast()
            }

            is Result.Loading -> showLoading(true)
            is Result.Success -> {
                loadingDialog?.dismiss()
                requireContext().showToast(ResR.string.nova_community_article_deleted)
                // The deleted article id is broadcast so lists elsewhere can drop it.
                LiveDataBus.get("event_article_delete_or_block")
                    .post(deletionState.data.articleId)
            }

            else -> {}
        }
    }

    private fun handleLoadState(
        binding: ProfileBinding,
        state: Result<*>,
    ) {
        when (state) {
            is Result.Loading -> setPageState(binding, 2)
            is Result.Failure -> setPageState(binding, 0)
            is Result.Success -> {
                // When login is required but missing, a success result leaves the current state,
                // such as 6, in place instead of showing content.
                if (isLoginRequired && !AppComponent.instance.isLoggedIn()) return
                setPageState(binding, 4)
            }

            is Result.Idle -> setPageState(binding, 5)
            else -> {}
        }
    }

    private fun setupViewPager(binding: ProfileBinding) {
        // The same list feeds both the adapter's fragment classes and the mediator's titles, so
        // position n gets the title and the page of the nth pair.
        val config = tabs
        binding.viewPager.adapter = ProfileTabsAdapter(
            requireContext(),
            childFragmentManager,
            viewModel.getUserId(),
            isCurrentUser,
            config.map { it.second },
            viewLifecycleOwner.lifecycle,
        )
        val titles = config.map { it.first }
        COUITabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = resources.getString(titles[position])
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Update the offset tracker when the visible tab changes.
                appBarEventHandler.resetOffset(getMBinding()?.appBar)
            }
        })
    }

    private fun updateCollapsed(value: Boolean) {
        // The user group is toggled only on a real change; the flag itself is stored every time.
        if (isCollapsed != value) {
            getMBinding()?.let { toggleUserGroup(it, value) }
        }
        isCollapsed = value
    }

    private fun toggleUserGroup(binding: ProfileBinding, isVisible: Boolean) {
        if (isVisible) {
            showUserGroup(binding)
            return
        }
        hideUserGroupAnimated(binding)
    }

    open fun showUserGroup(binding: ProfileBinding) {
        // Each show starts from transparent and 10 dp lower and slides up to its resting place
        // over the platform's short animation time.
        binding.userGroup.alpha = 0f
        binding.userGroup.translationY = dpToPx(10f, resources)
        binding.userGroup.isVisible = true
        binding.userGroup.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(animationDuration)
            .start()
    }

    open fun hideUserGroupAnimated(binding: ProfileBinding) {
        binding.userGroup.animate()
            .translationY(dpToPx(10f, resources))
            .alpha(0f)
            .withEndAction {
                // Visibility is cleared only after the fade ends, so the group stays laid out
                // during the animation.
                binding.userGroup.isVisible = false
            }
            .setDuration(animationDuration)
            .start()
    }

    /**
     * Hides the block menu item, the tabs, the pager and both follow buttons, and shows the
     * unblock button and the block-success hint.
     */
    open fun showBlockedState(
        binding: ProfileBinding,
        userInfo: UserInfo,
    ) {
        val blockItem = binding.toolbar.menu.findItem(R.id.menu_block)
        blockItem?.isVisible = false
        binding.blockedView.text = getString(ResR.string.block_success)
        binding.blockedView.isVisible = true
        binding.tabs.isVisible = false
        binding.viewPager.isVisible = false
        binding.profileHeader.userInfoLayout.buttonUnblock.isVisible = true
        binding.profileHeader.userInfoLayout.buttonFollow.isVisible = false
        binding.profileHeader.userInfoLayout.buttonUnfollow.isVisible = false
        // Place the blocked hint below the app bar once the layout has a height.
        binding.contentLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Early layout passes can report zero height; the listener waits for a real
                    // height and then removes itself, so the hint is placed once. For example,
                    // with an app bar of 600 px and 200 dp equal to 600 px, y becomes 600 + 300 =
                    // 900.
                    if (binding.contentLayout.height != 0) {
                        binding.contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val appbarHeight = binding.appBar.height
                        binding.blockedView.y =
                            appbarHeight.toFloat() + requireContext().dpToPx(200f) / 2
                    }
                }
            },
        )
    }

    /**
     * Keeps the block menu item and the follow button available, hides the unblock button, and
     * swaps the tabs and pager for the user-blocked hint.
     */
    open fun showBlockedByOtherState(
        binding: ProfileBinding,
        userInfo: UserInfo,
    ) {
        val blockItem = binding.toolbar.menu.findItem(R.id.menu_block)
        blockItem?.isVisible = true
        binding.blockedView.text = getString(ResR.string.user_blocked)
        binding.blockedView.isVisible = true
        binding.tabs.isVisible = false
        binding.viewPager.isVisible = false
        binding.profileHeader.userInfoLayout.buttonUnblock.isVisible = false
        binding.profileHeader.userInfoLayout.buttonFollow.isVisible = true
        binding.profileHeader.userInfoLayout.buttonUnfollow.isVisible = false

        // Place the blocked hint below the app bar once the layout has a height.
        binding.contentLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.contentLayout.height != 0) {
                        binding.contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val appbarHeight = binding.appBar.height
                        binding.blockedView.y =
                            appbarHeight.toFloat() + requireContext().dpToPx(200f) / 2
                    }
                }
            },
        )
    }

    /**
     * Restores the tabs, pager and block menu item; the unfollow button's visibility is left as it
     * was.
     */
    open fun showNormalState(
        binding: ProfileBinding,
        userInfo: UserInfo,
    ) {
        val blockItem = binding.toolbar.menu.findItem(R.id.menu_block)
        blockItem?.isVisible = true
        binding.blockedView.isVisible = false
        binding.tabs.isVisible = true
        binding.viewPager.isVisible = true
        binding.profileHeader.userInfoLayout.buttonUnblock.isVisible = false
        binding.profileHeader.userInfoLayout.buttonFollow.isVisible = true
    }

    /**
     * Synchronize the visible buttons and icon states according to the current block relation.
     */
    protected fun updateActionButtons(binding: ProfileBinding) {
        val userInfo = viewModel.getUserInfo() ?: return
        // blackRelation 1 or 3 selects the blocked layout, 2 the blocked-by-other layout, and any
        // other value the normal layout; nothing happens before user info has loaded.
        when (userInfo.blackRelation) {
            1, 3 -> showBlockedState(binding, userInfo)

            2 -> showBlockedByOtherState(binding, userInfo)

            else -> showNormalState(binding, userInfo)
        }
    }

    override fun getFollowCount(count: Long): String = countFormatter.format(count)

    /**
     * Return the menu item listener that the toolbar should attach.
     */
    protected open fun getToolbarMenuListener(): Toolbar.OnMenuItemClickListener? = null

    /**
     * When the user blocks or unblocks another user, update the relevant information.
     * @param unblock True unblocks the user; false blocks the user.
     */
    protected fun toggleBlock(unblock: Boolean) {
        // Only changes the loaded UserInfo fields; the caller must refresh the UI, for example
        // through updateActionButtons.
        val userInfo = viewModel.getUserInfo() ?: return
        if (unblock) {
            // Unblocking clears the blocking side of the value: 1 becomes 0 and 3 becomes 2, while
            // other values stay as they are.
            userInfo.blackRelation = when (userInfo.blackRelation) {
                1 -> 0
                3 -> 2
                else -> userInfo.blackRelation
            }
            return
        }
        // Blocking also lowers relation, 3 to 1 and 2 to 0, and then raises blackRelation, 0 to 1
        // and 2 to 3, the reverse of the unblock mapping.
        userInfo.relation = when (userInfo.relation) {
            3 -> 1
            2 -> 0
            else -> userInfo.relation
        }
        userInfo.blackRelation = when (userInfo.blackRelation) {
            0 -> 1
            2 -> 3
            else -> userInfo.blackRelation
        }
    }

    override fun onMedalClick(userInfo: UserInfo?) {
        // Falls back to the view model's user id when no user info is passed; the medal list opens
        // only when some id exists, but analytics are logged in every case.
        val userId = userInfo?.id ?: viewModel.getUserId()
        if (userId != null) {
            ActivityRouter.build("reward/medalList")
                .withLong("key_user_id", userId)
                .navigation(requireActivity())
        }
        val screenName = if (isLoginRequired) "Profile_ProfileDetails" else "Profile_OtherProfileDetails"
        // Exactly one analytics event is sent; the entry event is preferred when Constants enables
        // it.
        if (Constants.useMedalEntryEvent()) {
            Analytics.logEvent("logEventProfileMedalEntry", "screen_name" to screenName)
            return
        }
        Analytics.logEvent(
            "logEventViewMyMedals",
            "screen_name" to screenName,
            "button_name" to "header",
        )
    }

    override fun onPostsClick() {
        getMBinding()?.let { binding ->
            binding.appBar.setExpanded(false)
            if (!binding.viewPager.isFakeDragging) {
                binding.viewPager.currentItem = 0
            }
        }
        Analytics.logEvent(
            "logEventPostings",
            "userId" to viewModel.getUserInfo()?.id,
            "action" to "click entry",
        )
    }

    /**
     * Shows the user group once the app bar has scrolled past the threshold.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // The threshold is the larger of the dp_64 dimension and the app bar's total scroll range.
        // For example, with dp_64 at 192 px and a range of 600 px, the group appears only once
        // abs(offset) reaches 600.
        val toolbarHeight = resources.getDimensionPixelSize(ResR.dimen.dp_64)
            .coerceAtLeast(appBarLayout.totalScrollRange)
        updateCollapsed(abs(offset) >= toolbarHeight)
    }

    /* ----------------------------- Login events */

    private fun onLoginOut(binding: ProfileBinding) {
        // Only the current user's page reacts to logout; other profiles keep showing their data.
        if (!isCurrentUser) return
        if (isLoginRequired) {
            setPageState(binding, 6)
        }
        onMenuReady(binding.toolbar.menu)
        // The post count and profile are cleared and the fragment variable is set again on the
        // binding; the banner and service pager are hidden explicitly.
        binding.postCount = 0
        binding.profile = null
        binding.setFragment(this)
        binding.profileHeader.bannerGroup.isVisible = false
        binding.profileHeader.serviceViewPager.isVisible = false
    }

    private fun onPostCountUpdated(binding: ProfileBinding, params: Any) {
        (params as? UpdatePostCountEvent)?.let { msg ->
            val userInfo = viewModel.getUserInfo()
            // Events that are not UpdatePostCountEvent, or that belong to another user, are
            // ignored; nothing is applied before user info loads.
            if (userInfo != null && msg.userId == userInfo.id) {
                binding.postCount = msg.count
            }
        }
    }

    private fun onLoginSuccess(binding: ProfileBinding) {
        // Reloads first so the menu hook and onPostLoaded run after the new load has started.
        loadProfile(binding)
        onMenuReady(binding.toolbar.menu)
        onPostLoaded()
    }

    companion object {
        /**
         * Read once from the platform's short animation time and shared by the show and hide
         * animations of every instance.
         */
        private val animationDuration: Long = AppComponent.instance.context.resources
            .getInteger(android.R.integer.config_shortAnimTime).toLong()
    }
}
