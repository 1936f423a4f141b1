/*
 * Runs the community home page: a ViewPager2 of tabs driven by HomeAdapter and linked to a COUI
 * tab layout, with a search box, a check-in button and a notice area. onViewInflated wires the
 * listeners, then the observers, then starts the loads. The view model and the shared presenter
 * publish trends, tabs and check-in state as LiveData, and these update the search hint, the
 * adapter's tabs and the check-in icon. The window insets and the visible flag decide together
 * whether the notice container or the root view takes the top system-bar padding. isPendingRefresh
 * is true only between onResume and onPause, and check-in tips are shown only while it is true.
 */
package com.oplus.community.circle.ui.fragment

import com.coui.appcompat.tablayout.COUITabLayoutMediator
import com.coui.appcompat.tablayout.COUITab
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.coui.appcompat.tablayout.COUITabLayout
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.AppComponent
import androidx.activity.OnBackPressedCallback
import com.dalreren.perftest.BaseFragment
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.GlobalNoticeController
import com.dalreren.perftest.HomeAdapter
import com.dalreren.perftest.HomeBinding
import com.dalreren.perftest.HomeViewModel
import com.dalreren.perftest.KeyboardUtils
import com.dalreren.perftest.NetworkEnvironment
import com.dalreren.perftest.Result
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.Trend
import com.dalreren.perftest.value
import androidx.core.view.ViewCompat
import com.dalreren.perftest.globalPresenter
import androidx.activity.addCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.graphics.Insets
import com.dalreren.perftest.setLightStatusBar
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.circle.entity.HomeTabDTO
import com.oplus.community.resources.R.drawable
import com.oplus.community.resources.R.string

/**
 * Main home page of the community.
 */
class HomeFragment : BaseFragment<HomeBinding>() {

    /**
     * Handed to the base class through getNoticeContainerId as the place for global notices.
     */
    private val noticeContainerId = R.id.noticeContainer

    private lateinit var homeAdapter: HomeAdapter
    private val viewModel by viewModels<HomeViewModel>()

    /**
     * Shared presenter from the app component; refreshData asks it for the user task list, and its
     * checkInStatus drives the check-in button.
     */
    private val checkInRepository = AppComponent.instance.globalPresenter

    /**
     * Created in onViewCreated; the page callback enables it only while a page other than the
     * first is selected.
     */
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Tab of the current page, set on each page change; updateToolbar treats null as a visible
     * toolbar.
     */
    private var currentTab: HomeTabDTO? = null
    /**
     * Last value from onVisibilityChanged; it decides which view takes the top inset.
     */
    private var visible = false
    /**
     * Last system-bar insets; while null, applyNoticePadding does nothing.
     */
    private var systemInsets: Insets? = null

    /**
     * Kept so onDestroyView can unregister the same instance.
     */
    private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null

    override fun getNoticeContainerId(): Int? = noticeContainerId
    override fun getTrackingType(): GlobalNoticeController.NoticesState =
        GlobalNoticeController.NoticesState.HomePageState

    /**
     * Padding is reapplied at once if the view exists; otherwise the next insets dispatch applies
     * it.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        visible = isVisible
        mBinding?.let { applyNoticePadding(it) }
    }

    override fun getLayoutId(): Int = R.layout.fragment_circle_home

    override fun onDestroyView() {
        super.onDestroyView()
        pageChangeListener?.let { mBinding?.circleViewPager?.unregisterOnPageChangeCallback(it) }
    }

    override fun onDetach() {
        super.onDetach()
        // Closes a check-in dialog left in the parent fragment manager so it does not stay open
        // after this fragment detaches.
        dismissCheckInDialog()
    }

    override fun onPause() {
        super.onPause()
        viewModel.isPendingRefresh = false
    }

    override fun onResume() {
        super.onResume()
        activity?.setLightStatusBar(null)

        viewModel.isPendingRefresh = true
        // showCheckInTips checks the flag set just above, so the tip can appear on every resume.
        this.mBinding?.let { showCheckInTips(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed with the view; it jumps to the
        // first page without animation, except during a fake drag.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            mBinding?.circleViewPager?.let { pager ->
                if (pager.currentItem != 0 && !pager.isFakeDragging) {
                    pager.setCurrentItem(0, false)
                }
            }
        }
    }

    /**
     * setupListeners creates homeAdapter, which the tabs observer in observeLiveData uses, so it
     * must run first; the loads start only after the observers are attached.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: HomeBinding) {
        setupListeners(binding)
        observeLiveData(binding)
        loadData()

        // The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            applyNoticePadding(binding)
            insets
        }

        pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Back press returns to the first tab only while another tab is shown
                backCallback?.isEnabled = position != 0
            }
        }
        binding.circleViewPager.registerOnPageChangeCallback(pageChangeListener!!)
    }

    /**
     * Example: with a top inset of 80 and visible true, the notice container gets top padding 80
     * and the root 0; when not visible, the container is GONE and the root takes the 80 instead.
     * Left, right and bottom padding are kept.
     */
    private fun applyNoticePadding(binding: HomeBinding) {
        val insets = systemInsets ?: return
        if (visible) {
            binding.noticeContainer.visibility = View.VISIBLE
            binding.noticeContainer.setPadding(
                binding.noticeContainer.paddingLeft,
                insets.top,
                binding.noticeContainer.paddingRight,
                binding.noticeContainer.paddingBottom
            )
            binding.root.setPadding(
                binding.root.paddingLeft,
                0,
                binding.root.paddingRight,
                binding.root.paddingBottom
            )
        } else {
            binding.noticeContainer.visibility = View.GONE
            binding.root.setPadding(
                binding.root.paddingLeft,
                insets.top,
                binding.root.paddingRight,
                binding.root.paddingBottom
            )
        }
    }

    /**
     * Called at load time and on the login-success and check-in-refresh bus events.
     */
    private fun refreshData() {
        viewModel.requestCheckIn()
        checkInRepository.fetchUserTaskList()
    }

    private fun dismissCheckInDialog() {
        // Looks up the tag that showCheckInDialog uses; a missing fragment or one that is not a
        // DialogFragment is ignored, and state loss is allowed so this also works after state is
        // saved.
        val taggedFragment = parentFragmentManager.findFragmentByTag("CheckInFragment")
        (taggedFragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    private fun dismissOverlay() {
        getAvailableContext()?.let { KeyboardUtils.hideSoftInput(it, view) }
    }

    /**
     * The payload must be a Pair of a URL and a flag, and anything else is ignored. Example: ("x",
     * true) marks the matching tab hidden and fades the toolbar to alpha 0 over 200 ms, then
     * updateToolbar applies the flag of the current tab.
     */
    private fun handleDisplayState(binding: HomeBinding, it: Any?) {
        val pair = it as? Pair<*, *> ?: return
        val url = pair.first as? String
        val isNavigation = pair.second as? Boolean ?: false
        val targetTab = viewModel.findTabByUrl(url) ?: return
        // Stored on the tab so that later page changes restore that tab's toolbar state through
        // updateToolbar.
        targetTab.isVisible = !isNavigation
        val targetAlpha = if (isNavigation) 0f else 1f
        binding.toolbar.animate()
            .alpha(targetAlpha).setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    updateToolbar(binding)
                }
            })
    }

    /**
     * Bus events are matched by string keys, and every observer is tied to viewLifecycleOwner.
     */
    @SuppressLint("RestrictedApi")
    private fun observeLiveData(binding: HomeBinding) {
        LiveDataBus.with("event_user_login_success")
            .observe(viewLifecycleOwner) { refreshData() }

        LiveDataBus.with("event_home_search_display_state")
            .observe(viewLifecycleOwner) { handleDisplayState(binding, it) }

        LiveDataBus.with("event_check_in_menu_refresh")
            .observe(viewLifecycleOwner) { refreshData() }

        viewModel.trendsLiveData.observe(viewLifecycleOwner) {
            if (it !is Result.Success) return@observe
            // Results whose data is null set no hint.
            val trends = it.data as List<Trend>? ?: return@observe
            // Sorted by ascending rank, so the lowest-ranked trend gives the hint; an empty list
            // gives a null hint.
            val sortedTrend = trends.sortedWith(HintComparator())

            val queryHint = sortedTrend.firstOrNull()?.value
            binding.searchView.setQueryHint(queryHint)
        }

        viewModel.tabsLiveData
            .observe(viewLifecycleOwner) {
                homeAdapter.submitTabs(it)
            }

        // The check-in observers below are registered only in export or overseas environments.
        if (!NetworkEnvironment.isExport() && !NetworkEnvironment.isOverseas()) return

        checkInRepository.checkInStatus.observe(viewLifecycleOwner) {
            // The button shows only when the status text is non-empty; the icon and tip calls
            // after it read that visibility, so this line must come first.
            mBinding?.flCheckIn?.isVisible = !it?.text.isNullOrEmpty()
            updateCheckInIcon()
            showCheckInTips(binding)
        }

        viewModel.checkInLiveData.observe(viewLifecycleOwner) {
            if (it !is Result.Success) return@observe
            updateCheckInIcon()
        }
    }

    /**
     * Null when the fragment is not added, is detached or has no activity.
     */
    private fun getAvailableActivity() = if (!isAdded || isDetached || activity == null) null else activity
    private fun getAvailableContext() = if (!isAdded || isDetached || activity == null) null else activity

    private fun loadData() {
        refreshData()
        viewModel.requestTrends()
        viewModel.loadHomeTabs()
    }

    /**
     * The mediator's onConfigureTab reads tab names from homeAdapter, so the adapter is set before
     * attach.
     */
    private fun setupListeners(binding: HomeBinding) {
        binding.flCheckIn.setOnClickListener {
            dismissOverlay()
            showCheckInDialog()
        }
        binding.searchView.setOnClickListener {
            dismissOverlay()
            RouteBuilder.create("search/main").open(requireActivity())
            Analytics.logEvent("logEventSearchEntry")
        }
        binding.tabLayout.addOnTabSelectedListener(object : COUITabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: COUITab?) {}

            // Posts the selected tab's item on the bus; the keyboard is hidden on every selection,
            // even a null one.
            override fun onTabSelected(tab: COUITab?) {
                if (tab != null) {
                    LiveDataBus.with("event_home_post_view_display_state")
                        .setValue(homeAdapter.getTabItem(tab.position))
                }
                dismissOverlay()
            }

            override fun onTabUnselected(tab: COUITab?) {}
        })
        binding.circleViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Records the tab, sets the toolbar from its flag and logs the tab's name.
                currentTab = homeAdapter.getTabItemAt(position)
                updateToolbar(binding)
                Analytics.logEvent(
                    "logEventClickTopNav",
                    "nav_name" to currentTab?.name
                )
            }
        })
        homeAdapter = HomeAdapter(this)
        binding.circleViewPager.setAdapter(homeAdapter)

        COUITabLayoutMediator(
            binding.tabLayout,
            binding.circleViewPager,
            tabConfigurationStrategy = object : COUITabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: COUITab, position: Int) {
                    tab.setText(homeAdapter.getTabItem(position).name)
                }
            }
        ).attach()

        // Swiping is off, so pages change only through the tabs or setCurrentItem, for example
        // from the back callback.
        binding.circleViewPager.setUserInputEnabled(false)
    }

    private fun showCheckInDialog() {
        // Any earlier dialog with the same tag is dismissed first, so this path leaves at most one
        // open.
        dismissCheckInDialog()
        val checkInFragment = RouteBuilder.create("CheckInFragment")
            .withString(
                "key_screen_name",
                "Homepage_HomepageDetails"
            ).build<DialogFragment>()
        // build may return null, and then no dialog is shown.
        checkInFragment?.show(parentFragmentManager.beginTransaction(), "CheckInFragment")
    }

    /**
     * The tip needs the resumed flag, a visible button and an attached activity; its condition
     * reads a stored key that doExtra sets to true, so it shows until that write happens.
     */
    @SuppressLint("RestrictedApi")
    private fun showCheckInTips(binding: HomeBinding) {
        if (!viewModel.isPendingRefresh) return
        if (binding.flCheckIn.isVisible) {
            val activity = getAvailableActivity() ?: return
            viewModel.tracker.show(
                requireActivity(),
                activity.getString(string.nova_community_check_in_gui_tips),
                lifecycle,
                null,
                condition = { !SettingsStore.getValue("key_check_in_tips", false) },
                doExtra = { SettingsStore.putValueWithCallback("key_check_in_tips", true) },
                isAnchorVisible = { binding.flCheckIn }
            )
        }
    }

    /**
     * Alpha and visibility are set together, so a finished fade never leaves a toolbar that is
     * visible but transparent.
     */
    private fun updateToolbar(binding: HomeBinding) {
        val visible = currentTab?.isVisible ?: true
        binding.toolbar.alpha = if (visible) 1f else 0f
        binding.toolbar.isVisible = visible
    }

    /**
     * Picks the done or not-done icon from viewModel.isCheckedIn; it does nothing without an
     * activity or binding, or while the button is hidden.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateCheckInIcon() {
        val activity = getAvailableActivity() ?: return
        val binding = mBinding ?: return

        if (binding.flCheckIn.isVisible) {
            val iconRes = if (viewModel.isCheckedIn()) {
                activity.getDrawable(drawable.ic_check_in_menu_done)
            } else {
                activity.getDrawable(drawable.ic_check_in_menu_un_done)
            }
            binding.checkInIcon.setImageDrawable(iconRes)
        }
    }

    /**
     * Orders trends by ascending rank for choosing the search hint.
     */
    private class HintComparator : Comparator<Trend> {
        override fun compare(o1: Trend, o2: Trend): Int = compareValues(o1.rank, o2.rank)
    }

    companion object {
    }
}
