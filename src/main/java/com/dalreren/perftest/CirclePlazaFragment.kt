/*
 * Shows one circle's detail page. It loads the circle through detailViewModel and fills the
 * binding, the tab pager, the join helper and the options menu from each successful result. The
 * latest loaded circle is cached in circleInfo, which the click handlers, the menu and the share
 * action all read when they run, so they do nothing or hide items until the first load succeeds.
 * onCreate reads the arguments first; onViewInflated then wires listeners and observers before it
 * starts the load; onDestroyView releases the view-bound helpers. The status bar and toolbar icon
 * colours come from a palette callback and the header scroll position.
 */
package com.dalreren.perftest

import androidx.core.view.ViewCompat
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.google.android.material.appbar.AppBarLayout
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.CircleRequestActivity
import com.oplus.community.circle.EditCircleActivity
import com.oplus.community.circle.ManageMembersActivity
import com.oplus.community.circle.R
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.Flair

/**
 * Implementing PaletteCallbacks.Callback is what delivers onPaletteGenerated, which decides
 * whether the status bar uses dark icons.
 */
class CirclePlazaFragment : BaseBindingFragment<CirclePlazaBinding>(),
    PaletteCallbacks.Callback {

    /**
     * Each page selection hands it the current app bar.
     */
    private val appBarHelper = AppBarLayoutHelper()

    /**
     * Publishing runs through this runner; setupPublishButton cancels it and onDestroyView
     * releases it, so it spans one view at a time.
     */
    private val delayedTaskRunner = DelayedTaskRunner()
    /**
     * Used only to post the toolbar title reset after the activity title is set.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Scoped to this fragment; holds the circle state, the request count state and the selected
     * tab id.
     */
    private val detailViewModel: CircleDetailViewModel by viewModels()

    /** 动作 ViewModel（加入圈子、退出圈子等） */
    private val actionViewModel: CircleActionViewModel by viewModels()

    /**
     * Assigned by initShareHelper early in onViewInflated, before any menu click can reach
     * shareCircle.
     */
    private lateinit var shareDataHelper: ShareDataHelper
    /**
     * Built on the first quit request and reused by later ones.
     */
    private var quitDialog: AlertDialog? = null
    /**
     * Null until the first successful load; every Success result replaces it.
     */
    private var circleInfo: CircleInfoDTO? = null

    /** 保存的系统 UI 可见性标志，用于状态栏主题切换 */
    private var savedSystemUiVisibility = 0

    /**
     * Created in setupStateView, then released and set to null in onDestroyView.
     */
    private var stateViewManager: GlobalNoticeController? = null

    /** Palette 颜色提取结果，标记状态栏是否为浅色主题 */
    private var isLightTheme: Boolean? = null

    private var behaviorDragScheduled = false

    /**
     * Kept so setupTabs can unregister the previous callback; otherwise each reload would add one
     * more analytics callback.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /** 申请菜单项引用，用于渲染请求数量红点 */
    private var requestMenuItem: MenuItem? = null


    /**
     * Rebuilt on every successful load. While it is null, join clicks do nothing.
     */
    private var circleJoinHelper: CircleJoinDialogHelper? = null

    /**
     * Written once in onCreate from the fragment arguments and used for every reload and for the
     * analytics events.
     */
    private var mCircleId: Long by Arguments.create<Long>()

    /**
     * The session is read when it is used, so uid and identityType reflect the state at click
     * time.
     */
    private val userRepository: SessionProvider = AppRuntimeProvider.sessionProvider

    private fun setupPublishButton(ex: CirclePlazaBinding) {
        // Drops any publish task still pending from an earlier view before the new listener is
        // installed.
        delayedTaskRunner.cancel()
        ex.publishButton.setOnClickListener {
            // Reads the cached circle at click time, so a tap before the first load does nothing.
            val dto = circleInfo

            if (dto != null) {
                // The not-joined check runs first, so a user who has not joined sees the join hint
                // even if they also lack post permission.
                if (isNotJoined()) {
                    requireActivity().showToast(
                        R.string.nova_community_publisher_publish_no_joined_hints
                    )
                    return@setOnClickListener
                }
                if (!canPost(dto)) {
                    requireActivity().showToast(
                        R.string.nova_community_publisher_publish_no_post_hints
                    )
                    return@setOnClickListener
                }
                if (!isNotJoined() && canPost(dto)) {
                    // Scheduling through the runner lets the cancel and release calls drop a
                    // pending publish screen.
                    delayedTaskRunner.schedule {
                        LoginNavigator.openPublish(
                            requireActivity(),
                            dto, "Circle_CircleDetails", true, userRepository.userSession?.uid,
                        )
                    }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.circle_plaza_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        // With no arguments the id falls back to 0; a missing key also yields 0, from getLong's
        // default.
        mCircleId = arguments?.getLong("key_circle_id") ?: 0L

        // Passes null only when there are no arguments at all; a bundle without the key gives 0L.
        detailViewModel.setTabId(
            arguments?.getLong("key_circle_tab_id")
        )
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(R.menu.menu_circle_plaza, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stateViewManager?.release()
        stateViewManager = null
        // Asks the ViewModel to clear the circle for this id when the view goes away.
        detailViewModel.clearCircle(mCircleId)
        shareDataHelper.release()
        delayedTaskRunner.release()
        // Cleared so the next view installs its own drag callback on resume.
        behaviorDragScheduled = false
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: CirclePlazaBinding) {
        // The order matters: the state view and share helper exist before any observer fires,
        // loadCircleInfo reuses a cached Success before observeCircle attaches, and loadCircle is
        // called last so its result reaches the observers.
        val ex = binding

        setupWindowInsets(ex)

        initShareHelper()

        setupStateView(ex)

        setupToolbar(ex)
        setupErrorRetry(ex)
        setupBindingInsets(ex)
        setupJoinButton(ex)
        setupScrollListener(ex)
        setupPublishButton(ex)
        loadCircleInfo(ex)
        observeCircle(ex)
        observeRequestCount(ex)
        observeEvents(ex)
        DialogWindowUtils.applyFullScreen(ex.root)
        ex.loadingView.setState(2)
        detailViewModel.loadCircle(mCircleId)
    }

    private fun setupWindowInsets(ex: CirclePlazaBinding) {
        // Keeps the publish button above the system bars. For example, a 48 px bottom bar plus a
        // dimension resolving to 96 px gives a 144 px bottom margin.
        ViewCompat.setOnApplyWindowInsetsListener(ex.publishButton) { view2, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view2.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin =
                    systemBars.bottom + resources.getDimensionPixelSize(R.dimen.dp_32)
            }
            // Returns the insets unchanged, so other views still receive them.
            insets
        }

    }

    private fun setupStateView(ex: CirclePlazaBinding) {
        stateViewManager = GlobalNoticeController()
        // The onEmptyOrHideState callback switches the header background between two colours,
        // depending on whether the notice is showing.
        stateViewManager?.bind(
            container = ex.noticeContainer,
            lifecycleOwner = viewLifecycleOwner,
            getEmptyConfig = {
                GlobalNoticeController.NoticesState.UnHomePageState
            },
            onEmptyOrHideState = { showing ->
                ex.header.headerBackground.setBackgroundColor(
                    requireActivity().getColor(
                        if (showing) R.color.color_background_first else R.color.other_profile_item_bg
                    )
                )
            }
        )
    }


    private fun setupToolbar(ex: CirclePlazaBinding) {
        // Stored before any theme change; both the scroll listener and updateStatusBarTheme build
        // their flags from this baseline, never from the current flags.
        savedSystemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        (requireActivity() as? AppCompatActivity)?.also { appCompatActivity ->
            appCompatActivity.setSupportActionBar(ex.header.toolbar)
            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // A toolbar tap expands the app bar with animation and posts Unit on the click-to-top key
        // for any observers.
        ex.header.toolbar.setOnDebouncedClickListener {
            ex.appBar.setExpanded(true, true)
            LiveDataBus.getLiveData<Any>("event_circle_click_to_top").value = Unit
        }
    }


    private fun setupErrorRetry(ex: CirclePlazaBinding) {
        // Retry repeats the same two steps as the first load: set the loading state, then request
        // the circle.
        ex.loadingView.setErrorRetry {
            ex.loadingView.setState(2)
            detailViewModel.loadCircle(mCircleId)
        }
        ex.header.buttonJoinOrQuit.setDrawableColor(requireContext().getColor(R.color.color_primary))
    }

    private fun setupBindingInsets(ex: CirclePlazaBinding) {
        // Lets the layout's bindings call back into this fragment.
        ex.handler = this
        val screenWidth = requireContext().getScreenWidth()
        val topInset = requireContext().getTopInset()
        val bottomInset = requireContext().getBottomInset()
        // Packs the screen width and the summed insets into one Rect; for example, 1080 px wide
        // with 96 px top and 48 px bottom gives Rect(0, 0, 1080, 144).
        ex.setInsets(Rect(0, 0, screenWidth, topInset + bottomInset))
    }

    private fun setupJoinButton(ex: CirclePlazaBinding) {
        // Public circles are joined at once; other circles open the join dialog. Both paths do
        // nothing while circleJoinHelper is null.
        ex.header.buttonJoinOrQuit.setOnClickListener {
            val dto = circleInfo
            if (dto != null) {
                // circle_name is taken from the current Success state and is null otherwise.
                Analytics.trackEvent(
                    "logEventJoinCircleEntry", "screen_name" to "Circle_CircleDetails",
                    "circle_id" to mCircleId,
                    "circle_name" to (detailViewModel.circleState().value as? Result.Success)?.data?.name
                )
                if (dto.isPublicType) {
                    circleJoinHelper?.joinCircle(dto.id)
                } else {
                    circleJoinHelper?.showJoinDialog(childFragmentManager, "CirclePlazaFragment")
                }
            }
        }
    }

    private fun setupScrollListener(ex: CirclePlazaBinding) {
        // Scrolled state: restore the saved flags, reset the icon colour and show the circle name.
        // Top state: reapply the palette theme and clear the title. A null isLightTheme leaves the
        // status bar as it is.
        ex.header.headerScrollView.setOnScrollChangedListener { canScrollUp ->
            with(ex) {
                if (canScrollUp) {
                    requireActivity().window.decorView.systemUiVisibility =
                        savedSystemUiVisibility
                    ToolbarColorUtils.applyIconColor(header.toolbar, null)
                    header.toolbar.setTitle(this@CirclePlazaFragment.circleInfo?.name)
                } else {
                    updateStatusBarTheme(ex, isLightTheme)
                    header.toolbar.setTitle(null)
                }
            }
        }
    }

    private fun loadCircleInfo(ex: CirclePlazaBinding) {
        // Reads the current value synchronously, so a Success kept by the ViewModel across view
        // recreation sets up the join helper before the observer fires.
        circleInfo = (detailViewModel.circleState().value as? Result.Success)?.data
        if (circleInfo != null) {
            setupJoinHelper(ex)
        }
    }

    private fun observeCircle(ex: CirclePlazaBinding) {
        // On Success it caches and binds the circle, loads the request count for editors, rebuilds
        // the join helper and tabs, then invalidates the menu so onPrepareOptionsMenu sees the new
        // circle.
        detailViewModel.circleState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is Result.Success -> {
                    val dto = state.data
                    ex.loadingView.setState(4)
                    circleInfo = dto
                    ex.setCircleInfo(dto)
                    if (canEdit(dto)) {
                        detailViewModel.loadRequestCount(dto.id)
                    }
                    setupJoinHelper(ex)
                    setupTabs(ex, dto)
                    requireActivity().setTitle(dto.name)
                    requireActivity().invalidateOptionsMenu()
                    // Setting the activity title also sets the support toolbar's title, so this
                    // posted reset runs afterwards and leaves the title empty until the scroll
                    // listener sets it.
                    mainHandler.post { ex.header.toolbar.setTitle(null) }
                }

                is Result.Failure -> {
                    ex.loadingView.setState(0)
                }

                is Result.Error -> {
                    ex.loadingView.setState(5)
                }

                else -> {}
            }
        }
    }

    /** 监听请求数量状态，刷新菜单红点 */
    private fun observeRequestCount(ex: CirclePlazaBinding) {
        // Draws the dot only after onPrepareOptionsMenu has found the request item. A count of 3
        // passes 0; a count of 0 passes -1.
        detailViewModel.requestCountState().observe(viewLifecycleOwner) { state ->
            if (state is Result.Success && requestMenuItem != null) {
                if (state.data > 0) {
                    ex.header.toolbar.setRedDot(R.id.menu_circle_request, 0)
                } else {
                    ex.header.toolbar.setRedDot(R.id.menu_circle_request, -1)
                }
            }
        }
    }

    private fun observeEvents(ex: CirclePlazaBinding) {
        // An edit elsewhere triggers a full reload of this circle.
        LiveDataBus.getLiveData<Any>("event_edit_circle")
            .observe(viewLifecycleOwner) {
                detailViewModel.loadCircle(mCircleId)
            }
        LiveDataBus.getLiveData<Any>("event_circle_refresh_red_dot")
            .observe(viewLifecycleOwner) {
                // Reads the circle from the binding, not from the fragment field, and stops if the
                // binding has none yet.
                val dto = ex.circleInfo ?: return@observe
                if (canEdit(dto)) {
                    detailViewModel.loadRequestCount(dto.id)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume; the flag inside scheduleBehaviorDrag limits it to one install
        // per view.
        mBinding?.let { scheduleBehaviorDrag(it) }
    }

    private fun initShareHelper() {
        // The supplier returns the activity only while the fragment is added and not detached, and
        // null otherwise.
        shareDataHelper = ShareDataHelper({
            if (isAdded && !isDetached) requireActivity() else null
        })
    }


    /**
     * Every handled item returns true even when it does nothing, as search does before the circle
     * loads; the analytics event follows the action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_circle_search -> {
            circleInfo?.let {
                routerBuilder("search/main").withExtra(
                    "key_circle_info",
                    it
                ).open(requireActivity())
            }
            true
        }

        R.id.menu_exit_circle -> {
            showQuitDialog()
            Analytics.trackEvent(
                "logEventQuitCircle",
                "circle_id" to mCircleId,
                "circle_name" to (detailViewModel.circleState().value as? Result.Success)?.data?.name
            )
            true
        }

        R.id.menu_edit_circle -> {
            openEditCircle()
            Analytics.trackEvent(
                "logEventEditCircleEntry",
                "circle_id" to mCircleId,
                "circle_name" to (detailViewModel.circleState().value as? Result.Success)?.data?.name
            )
            true
        }

        R.id.menu_manage_members -> {
            openManageMembers()
            Analytics.trackEvent(
                "logEventManageUserEntry",
                "circle_id" to mCircleId,
                "circle_name" to (detailViewModel.circleState().value as? Result.Success)?.data?.name
            )
            true
        }



        R.id.menu_circle_request -> {
            openRequests()
            Analytics.trackEvent(
                "logEventCircleNotification",
                "circle_id" to mCircleId,
                "circle_name" to (detailViewModel.circleState().value as? Result.Success)?.data?.name
            )
            true
        }

        R.id.menu_share -> {
            shareCircle()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    private fun shareCircle() {
        // Sharing needs both a loaded circle and a "circle" template in the session's extra map.
        // The link is the upload URL plus the template with "{id}" replaced, so the template
        // "/c/{id}" and id 42 give "/c/42" after the base.
        val session = AppRuntimeProvider.sessionProvider.userSession
        val extraMap = session?.extraMap
        val circleExtra = extraMap?.get("circle")
        val dto = circleInfo
        if (dto != null && circleExtra != null) {
            shareDataHelper.share(
                dto.name,
                dto.introduction,
                HostConfig.uploadUrl
                    + circleExtra.replace("{id}", dto.id.toString()),
                false,
                dto.avatar
            )
        }
    }

    private fun showQuitDialog() {
        // The dialog and its button handlers are built once; later calls only show the cached
        // dialog.
        if (quitDialog == null) {
            val builder = COUIAlertDialogBuilder(requireActivity()).apply {
                setTitle(R.string.nova_community_quite_circle_message)
                setPositiveButton(R.string.nova_community_yes) { dialog, which ->
                    quitCircle()
                    Analytics.trackEvent(
                        "logEventQuitCircleConfirm",
                        "screen_name" to "Circle_CircleDetails",
                        "circle_id" to mCircleId,
                        "circle_name" to (detailViewModel.circleState().value as? Result.Success)?.data?.name,
                        "action" to "confirm"
                    )
                }
                setNegativeButton(android.R.string.cancel) { dialog, which ->
                    quitDialog?.dismiss()
                    Analytics.trackEvent(
                        "logEventQuitCircleConfirm",
                        "screen_name" to "Circle_CircleDetails",
                        "circle_id" to mCircleId,
                        "circle_name" to (detailViewModel.circleState().value as? Result.Success)?.data?.name,
                        "action" to "cancel"
                    )
                }
            }
            quitDialog = builder.create()
            // The dim setting is applied once, when the dialog is created.
            DialogWindowUtils.setWindowDim(requireActivity(), quitDialog?.window)
        }
        // Skips show while the dialog is already visible, so repeated taps do not stack calls.
        quitDialog?.takeUnless { it.isShowing }?.show()
    }

    private fun quitCircle() {
        // Loading is shown when the request starts. On success it reloads the circle, so the menu
        // and join button reflect the new role, and posts the leave event. A Failure hides loading
        // and shows the error.
        actionViewModel.quit(
            mCircleId,
            onStart = { showLoading() },
            onResult = { result ->
                when (result) {
                    is Result.Success -> {
                        hideLoading()
                        detailViewModel.loadCircle(mCircleId)
                        LiveDataBus.getLiveData<Unit>("event_leave_circle").value = Unit
                    }

                    is Result.Failure -> {
                        hideLoading()
                        result.showResultError(null)
                    }

                    else -> {}
                }
            }
        )
    }


    private fun openEditCircle() {
        // Each extra comes from the cached circle, so all three are null if it has not loaded.
        val intent = Intent(requireActivity(), EditCircleActivity::class.java)
            .putExtra("key_circle_id", circleInfo?.id)
            .putExtra("key_cover_uri", circleInfo?.coverUri)
            .putExtra("key_circle_description", circleInfo?.introduction)
        startActivity(intent)
    }

    private fun openManageMembers() {
        val intent = Intent(requireActivity(), ManageMembersActivity::class.java)
            .putExtra("key_circle_id", mCircleId)
            .putExtra("key_circle_info", circleInfo)
        startActivity(intent)
    }


    private fun openRequests() {
        val intent = Intent(requireActivity(), CircleRequestActivity::class.java)
            .putExtra("key_circle_id", circleInfo?.id)
            .putExtra(
                "key_circle_name",
                (detailViewModel.circleState().value as? Result.Success)?.data?.name
            )
        startActivity(intent)
    }

    /**
     * Returns before touching any item when the config is disabled or the circle is not loaded, so
     * the items stay as inflated.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val config = AppRuntimeProvider.config
        if (!config.isEnabled) return
        val dto = circleInfo ?: return
        menu.findItem(R.id.menu_exit_circle)?.let {
            // Exit is hidden for founders and outsiders and shown for every other role.
            it.isVisible = circleRole(dto).let { role ->
                role != MemberRole.FOUNDER && role != MemberRole.OUTSIDER
            }
        }
        val permission = permissionOf(dto)
        val requestItem = menu.findItem(R.id.menu_circle_request)?.apply {
            isVisible = permission.has(512L)
        }
        // Stored for observeRequestCount, which skips the red dot until this reference exists.
        requestMenuItem = requestItem
        val count = detailViewModel.requestCountState().value
        // The menu is rebuilt after invalidation, so a positive count already loaded is drawn
        // again here.
        if (count is Result.Success && count.data > 0) {
            mBinding?.header?.toolbar?.setRedDot(R.id.menu_circle_request, 0)
        }
        menu.findItem(R.id.menu_edit_circle)?.let {
            it.isVisible = permission.has(2048L)
        }
        menu.findItem(R.id.menu_manage_members)?.let {
            it.isVisible = permission.has(2199023255552L)
        }
    }


    /**
     * Uses permissionOf(circleInfo); canEdit below reads circlePermission directly.
     */
    private fun canPost(circleInfo: CircleInfoDTO): Boolean =
        permissionOf(circleInfo).has(4398046511104L)

    private fun canEdit(circleInfo: CircleInfoDTO): Boolean =
        circleInfo.circlePermission.has(3298534883328L)

    private fun isNotJoined(): Boolean {
        // Returns false when no circle is loaded, because null == true is false.
        val dto = circleInfo
        // Founders, managers and members (identity types 1, 2, 4 and 5) have joined.
        return dto?.needJoin() == true
    }


    private fun setupJoinHelper(ex: CirclePlazaBinding) {
        // Each call captures the current circleInfo and identityType, so it runs again after every
        // load to keep them current.
        circleJoinHelper = CircleJoinDialogHelper(
            actionViewModel,
            circleInfo,
            userRepository.userSession?.identityType,
        ) { success ->
            if (success) {
                // A true result hides the join button and posts the join event for other screens.
                ex.header.buttonJoinOrQuit.visibility = View.GONE
                LiveDataBus.getLiveData<Unit>("event_join_circle").value = Unit
            } else {
                (detailViewModel.circleState().value as? Result.Success)?.data?.let { dto ->
                    dto.setFlagOverride(true)
                    dto.notifyPropertyChanged(BR._all)
                }
                ex.header.buttonJoinOrQuit.setOnClickListener(null)
                ex.header.buttonJoinOrQuit.setDrawableColor(
                    requireContext().getColor(R.color.coui_pending_bg)
                )
                ex.header.buttonJoinOrQuit.text = context?.getString(R.string.nova_community_circle_join_btn_pending)
            }
            // Both outcomes reload the circle and show the same submitted toast.
            detailViewModel.loadCircle(mCircleId)
            requireContext().showToast(
                R.string.nova_community_submitted_successfully
            )
        }
    }

    /**
     * The flag is cleared when the view is destroyed, so the drag callback is installed at most
     * once per view, however often onResume runs. The 100 ms delay lets the behavior be set on the
     * layout params first.
     */
    private fun scheduleBehaviorDrag(ex: CirclePlazaBinding) {
        if (!behaviorDragScheduled) {
            behaviorDragScheduled = true
            ex.appBar.postDelayed({
                // The cast assumes the app bar sits directly in a CoordinatorLayout; a null
                // behavior skips the callback.
                val behavior =
                    (ex.appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior?
                behavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    // Always allowing the drag lets the app bar be dragged even when the behavior
                    // would otherwise refuse.
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
                })
            }, 100)
        }
    }

    private fun setupTabs(ex: CirclePlazaBinding, dto: CircleInfoDTO) {
        // The "all" tab with id -1 always ends up at index 0. Flairs [A, B] become [All, A, B]
        // with size 3; no flairs give [All] alone.
        val circleTabList = dto.flairs?.toMutableList() ?: mutableListOf()
        if (circleTabList.isNotEmpty()) {
            circleTabList.add(
                0, Flair(
                    -1L,
                    getString(R.string.circle_tab_all_text)
                )
            )
        } else {
            circleTabList.add(
                Flair(
                    -1L,
                    getString(R.string.circle_tab_all_text)
                )
            )
        }
        // A new adapter is built on every successful load, with one page per tab in the list.
        ex.viewPager.adapter = CirclePagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            circleTabList.size,
            dto.id,
            dto.name,
            circleTabList
        )
        val mediator = CircleTabMediator(
            ex.tabs,
            ex.viewPager
        ) { tab, position ->
            tab.text = circleTabList[position].name
        }
        mediator.attach()

        // 非圈外成员时切换到选中的 tab
        if (!ex.viewPager.isFakeDragging && circleRole(dto) != MemberRole.OUTSIDER) {
            val currentTabIndex = findCurrentTabIndex(circleTabList)
            ex.viewPager.setCurrentItem(currentTabIndex, false)
        }

        // 只有一个tab则隐藏tab
        ex.tabs.visibility = if (circleTabList.size > 1) View.VISIBLE else View.GONE
        // With a single tab the header also takes the first background colour.
        if (circleTabList.size <= 1) ex.header.headerBackground.setBackgroundColor(
            requireContext().getColor(R.color.color_background_first)
        )

        // Drops the callback from the previous setupTabs call before adding the new one.
        pageChangeCallback?.let { ex.viewPager.unregisterOnPageChangeCallback(it) }
        ex.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Refreshes the helper's app bar on each selection, reading mBinding at that
                // moment.
                appBarHelper.setAppBar(mBinding?.appBar)
                // The analytics name depends only on the position: positions 0, 1 and 2 map to
                // fixed names, and any later position reports "Recommend".
                val tabName = when (position) {
                    0 -> "Recommend"
                    1 -> "Latest"
                    2 -> "Recent"
                    else -> "Recommend"
                }
                Analytics.trackEvent("logEventClickCirclePostNav", "nav_name" to tabName)
            }
        }.also { pageChangeCallback = it })
    }

    override fun onPaletteGenerated(palette: ColorPalette?) {
        if (palette == null) return
        // Luminance at or above 0.8 counts as light; 0.85 gives true and 0.5 gives false.
        val bright = ToolbarColorUtils.toLuminance(palette.colorAt(-1))
        // Stored before the lifecycle checks, so a later scroll back to the top still applies it
        // even if it cannot be applied now.
        isLightTheme = (bright >= 0.8)
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        if (!isAdded) return
        // The theme is applied only while the activity is alive, the fragment is added and the
        // binding exists.
        val ex = mBinding ?: return
        updateStatusBarTheme(ex, isLightTheme)
    }

    private fun updateStatusBarTheme(ex: CirclePlazaBinding, isLightTheme: Boolean?) {
        // Light adds the light-status-bar flag to the saved baseline; dark clears it from the
        // baseline; null does nothing. Because both start from the saved value, repeated calls
        // never pile up flags.
        if (isLightTheme == true) {
            with(ex) {
                // 状态栏图标变为黑色
                requireActivity().window.decorView.systemUiVisibility =
                    ((savedSystemUiVisibility) or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR))
                // toolbar主题适配
                ToolbarColorUtils.applyIconColor(header.toolbar, context?.getColor(R.color.Neutral_140))
            }
        } else if (isLightTheme == false) {
            with(ex) {
                requireActivity().window.decorView.systemUiVisibility =
                    savedSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                ToolbarColorUtils.applyIconColor(
                    header.toolbar,
                    context?.getColor(R.color.toolbar_menu_icon_color_dark)
                )
            }
        }
    }

    /**
     * Returns the position of the first tab whose id equals the selected tab id, and 0 (the "all"
     * tab) when none matches or the id is null. For example, selected id 7 in [All(-1), A(3),
     * B(7)] returns 2.
     */
    private fun findCurrentTabIndex(circleTabList: MutableList<Flair>): Int {
        for ((index, circleTab) in circleTabList.withIndex()) {
            // 选中的tab id
            val selectedTabId = detailViewModel.getSelectedTabId()
            if (selectedTabId != null && selectedTabId == circleTab.id) {
                return index
            }
        }
        return 0
    }

    companion object
}
