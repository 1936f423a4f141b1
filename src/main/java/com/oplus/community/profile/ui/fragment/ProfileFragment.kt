/*
 * Drives the profile tab by giving BaseProfileFragment its tab list, toolbar menu and view model,
 * then acting on the hooks the base calls: onViewInflated, onBindingReady, observeLiveData,
 * onSetupExtra and onMenuReady. Banners, service groups and customer-service config come from
 * ProfileViewModel as LiveData, and each one shows or hides its own section. App-wide events come
 * in over LiveDataBus under string keys. Menu clicks open screens through ActivityRouter or an
 * Intent, start a version check, or share the profile.
 */
package com.oplus.community.profile.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.ActivityRouter
import com.dalreren.perftest.AppComponent
import com.oplus.community.profile.ui.fragment.BaseProfileFragment
import com.dalreren.perftest.CustomerServiceInfo
import com.dalreren.perftest.NoticeState
import com.dalreren.perftest.ProfileBannerAdapter
import com.dalreren.perftest.ProfileBannerItem
import com.dalreren.perftest.ProfileBinding
import com.dalreren.perftest.ProfileLikesDetailsFragment
import com.dalreren.perftest.ProfileUserContentFragment
import com.dalreren.perftest.ProfileViewModel
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.ServiceItem
import com.dalreren.perftest.ServiceItemAdapter
import com.dalreren.perftest.UserBookmarkFragment
import com.dalreren.perftest.UserCommentFragment
import com.dalreren.perftest.service
import com.oplus.community.appupgrade.entity.VersionInfo
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.profile.R
import com.oplus.community.profile.ui.EditProfileActivity
import com.zhpan.bannerview.BannerViewPager

class ProfileFragment : BaseProfileFragment<ProfileViewModel>() {

    /**
     * viewModels() scopes the view model to this fragment, so it lasts through configuration
     * changes but ends when the fragment is removed.
     */
    override val viewModel: ProfileViewModel by viewModels()

    val isKeepState: Boolean = true

    val isToolbarVisible = true

    /**
     * Turns true on the first onResume and is never reset. It tells whether the fragment has ever
     * resumed, not whether it is resumed now.
     */
    val hasBeenResumed: Boolean
        get() = resumed

    private var resumed = false

    override val menuResId: Int?
        get() = R.menu.menu_profile

    /**
     * The fragment is its own listener, so toolbar clicks go to onMenuItemClick below.
     */
    override fun getToolbarMenuListener(): Toolbar.OnMenuItemClickListener = this

    /**
     * If it is still showing at onDetach, it is dismissed there so it does not outlive the host.
     */
    private var dialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Pairs each tab title string resource with the fragment class for that tab. The getter builds
     * a new list on every read.
     */
    override val tabs: List<Pair<Int, Class<out Fragment>>>
        get() = listOf(
            com.oplus.community.resources.R.string.nova_community_profile_tab_threads to ProfileUserContentFragment::class.java,
            com.oplus.community.resources.R.string.nova_community_profile_tab_posts to UserCommentFragment::class.java,
            com.oplus.community.resources.R.string.nova_community_profile_tab_saved to UserBookmarkFragment::class.java,
            com.oplus.community.resources.R.string.nova_community_profile_tab_likes to ProfileLikesDetailsFragment::class.java
        )

    override fun onBindingReady(binding: ProfileBinding) {
        super.onBindingReady(binding)
        // Banner and service data are requested only for a logged-in user. Otherwise neither load
        // starts.
        if (AppComponent.instance.isLoggedIn()) {
            viewModel.apply {
                getBanner()
                getServiceGroup()
            }
        }
    }

    /**
     * Handled items return true so the toolbar stops dispatching the click. Unknown ids return
     * false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_edit_profile -> {
                Analytics.logEvent("logEventEditPersonalInfo")
                startActivity(Intent(requireActivity(), EditProfileActivity::class.java))
                true
            }

            R.id.menu_upgrade -> {
                Analytics.logEvent("logEventCheckUpdates")
                checkUpgrade()
                true
            }

            R.id.menu_my_feedback -> {
                // The URL is whatever bindFeedbackMenu last stored in viewModel.pageSource. The
                // item is visible only when that URL is non-empty.
                ActivityRouter.navigate(
                    RouteBuilder.build("web_browser/activity")
                        .withString("url", viewModel.pageSource)
                        .withBoolean("showTitle", false)
                        .withBoolean("hasHideToolbar", true),
                    requireActivity()
                )
                true
            }

            R.id.menu_settings -> {
                openSettings()
                true
            }

            // This id comes from the shared resources module, not from this module's R.
            com.oplus.community.resources.R.id.debug_settings -> {
                ActivityRouter.navigate(
                    RouteBuilder.build("debug/settings"),
                    requireActivity()
                )
                true
            }

            R.id.menu_share_link -> {
                // Nothing is shared when no user is signed in. The nickname and signature are read
                // again from currentUser.
                AppComponent.instance.service.currentUser?.let {
                    shareProfile(
                        it.id,
                        AppComponent.instance.service.currentUser?.nicknameOrEmpty,
                        AppComponent.instance.service.currentUser?.signature
                    )
                }
                true
            }

            else -> false
        }
    }

    override fun onSetupExtra() {
        // Each profile-update event refreshes user info if logged in, and reloads customer-service
        // config in every case.
        LiveDataBus.getLiveData("event_update_profile").observe(viewLifecycleOwner) {
            if (AppComponent.instance.isLoggedIn()) {
                viewModel.refreshUserInfo()
            }
            viewModel.loadCustomerServiceConfig()
        }
    }

    private fun checkUpgrade() {
        VersionInfo.check()
    }

    private fun showUpgradeRedDot(binding: ProfileBinding) {
        // if pendingVersion is available, showing the red dot beside the upgrade option
        if (VersionInfo.pendingVersion != null) {
            binding.toolbar.setRedDot(R.id.menu_upgrade, 0)
        }
    }

    override fun observeLiveData(binding: ProfileBinding) {
        // These local helpers adapt view-model payloads to the binding, so they can be passed to
        // Observer as method references.
        fun bindFeedbackMenu(customerServiceInfo: CustomerServiceInfo?) {
            binding.toolbar.menu.findItem(R.id.menu_my_feedback)?.run {
                val url = customerServiceInfo?.feedbackConfig?.url
                // A null or empty URL hides the item. The URL is stored even when null, for the
                // menu_my_feedback click.
                isVisible = url.isNullOrEmpty().not()
                viewModel.pageSource = url
            }
        }

        fun bindBanner(list: List<ProfileBannerItem>?) {
            // This calls the private three-argument member bindBanner, not itself. The argument
            // count picks the overload.
            bindBanner(
                binding.profileContent.bannerGroup,
                binding.profileContent.bannerViewPager as BannerViewPager<ProfileBannerItem>,
                list
            )
        }

        fun bindServices(group: List<ServiceItem>?) {
            bindServices(binding.profileContent.serviceViewPager, group)
        }

        LiveDataBus.getLiveData("event_refresh_user_info").observe(viewLifecycleOwner) {
            refreshProfile()
        }

        // A newer-version event shows the upgrade red dot at once. This adds to the one-time check
        // that showUpgradeRedDot makes at inflation.
        LiveDataBus.getLiveData("event_app_newer_version").observe(viewLifecycleOwner) {
            binding.toolbar.setRedDot(R.id.menu_upgrade, 0)
        }

        viewModel.customerServiceInfo
            .observe(viewLifecycleOwner, Observer(::bindFeedbackMenu))
        viewModel.banners.observe(viewLifecycleOwner, Observer(::bindBanner))
        viewModel.serviceGroups.observe(viewLifecycleOwner, Observer(::bindServices))
    }

    private fun bindBanner(
        bannerGroup: View,
        bannerViewPager: BannerViewPager<ProfileBannerItem>,
        list: List<ProfileBannerItem>?
    ) {
        // Null and empty lists both hide the whole banner group. Otherwise create(list) loads the
        // pager with the items.
        if (list.isNullOrEmpty()) {
            bannerGroup.visibility = View.GONE
        } else {
            bannerGroup.visibility = View.VISIBLE
            bannerViewPager.create(list)
        }
    }

    private fun bindServices(list: ViewPager2, serviceList: List<ServiceItem>?) {
        if (serviceList.isNullOrEmpty()) {
            list.visibility = View.GONE
        } else {
            list.visibility = View.VISIBLE
            // Splits the services into pages of PROFILE_SERVICE_PAGE_SIZE. For example, 10 items
            // become pages of 4, 4 and 2, and each page is one ViewPager2 item.
            val adapter = serviceList.chunked(PROFILE_SERVICE_PAGE_SIZE)
            // A new adapter is made on every emission and replaces the previous one along with its
            // pages.
            val serviceAdapter = ServiceItemAdapter()
            list.adapter = serviceAdapter
            serviceAdapter.submitList(adapter)
        }
    }

    override fun onMenuReady(menu: Menu) {
        // Share and edit are shown only to a logged-in user. The safe call skips any item the
        // inflated menu lacks.
        menu.findItem(R.id.menu_share_link)?.isVisible = AppComponent.instance.isLoggedIn()
        menu.findItem(R.id.menu_edit_profile)?.isVisible = AppComponent.instance.isLoggedIn()
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: ProfileBinding) {
        super.onViewInflated(savedInstanceState, binding)
        // The red dot shows a pendingVersion known at inflation. Versions found later arrive
        // through event_app_newer_version.
        showUpgradeRedDot(binding)
        setupBanner(binding)
        // Config loads on every view creation whether or not the user is logged in, unlike banners
        // and services.
        viewModel.loadCustomerServiceConfig()
    }

    private fun setupBanner(binding: ProfileBinding) {
        // The dp_8 pixel offset becomes the gap MarginPageTransformer puts between service pages.
        val dimen = resources.getDimensionPixelOffset(com.oplus.community.resources.R.dimen.dp_8)
        (binding.profileContent.bannerViewPager as BannerViewPager<ProfileBannerItem>).apply {
            setAdapter(ProfileBannerAdapter())
            setInterval(BANNER_INTERVAL)
            setScrollDuration(BANNER_SCROLL_DURATION)
            // Ties the banner to the view lifecycle, so its auto-scroll follows the view rather
            // than the fragment.
            setLifecycleRegistry(viewLifecycleOwner.lifecycle)
            setOffScreenPageLimit(BANNER_LIMIT)

        }

        binding.profileContent.serviceViewPager.apply {
            // Keeps one neighbouring service page built off screen so it is ready when swiped to.
            offscreenPageLimit = SERVICE_PAGE_LIMIT
            setPageTransformer(MarginPageTransformer(dimen))
        }
    }

    override fun postNoticesState() {
        // Posts a "read" notice state to every observer of this bus key.
        LiveDataBus.getLiveData("event_global_notices_local_state")
            .setValue(NoticeState.stateOfRead())
    }

    override fun onDetach() {
        super.onDetach()
        dialog?.run {
            if (isShowing) dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    private fun openSettings() {
        ActivityRouter.navigate(
            RouteBuilder.build("profile/settings"),
            requireActivity()
        )
        Analytics.logEvent("logEventViewSettings")
    }


    companion object {
        /**
         * Number of service items per ViewPager2 page in bindServices.
         */
        private const val PROFILE_SERVICE_PAGE_SIZE = 4
        /**
         * Auto-scroll interval in milliseconds, passed to BannerViewPager.setInterval.
         */
        private const val BANNER_INTERVAL = 5000
        private const val BANNER_LIMIT = 8
        private const val SERVICE_PAGE_LIMIT = 1
        /**
         * Slide duration in milliseconds, passed to setScrollDuration.
         */
        private const val BANNER_SCROLL_DURATION = 666
    }

}
