/*
 * Shows a two-row list of community sites, global and US, and turns a tap on the unselected row
 * into a consent flow for that site. A tap goes through handleSiteSelection to one of two request
 * methods. Each either switches at once when consent is already stored, or writes the site setting
 * and shows an agreement sheet whose callbacks finish the switch. A completed switch ends in
 * navigateToMain, while a network-state observer tied to the view lifecycle shows loading, reports
 * no network, or hands off to handleSiteChange.
 */
package com.dalreren.perftest

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.oplus.community.profile.R
import com.oplus.community.resources.R as ResourcesR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Lets the user switch between the global and the US community site.
 */
class SiteListFragment : BaseFragment<SiteListBinding>() {
    /**
     * Shared presenter used both as the navigation target in navigateToMain and as the source of
     * networkState in initObserver.
     */
    private val repository = AppComponent.instance.globalPresenter
    private var adapter: SiteAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_site_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        initObserver()
    }

    private fun setupRecyclerView() {
        // Without a binding the list is never set up and adapter stays null.
        val binding = getMBinding() ?: return
        adapter = SiteAdapter { item -> handleSiteSelection(item) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        adapter?.submitList(buildSiteList())
    }

    private fun buildSiteList(): List<SiteInfo> {
        // The value from isGlobalSite is used as the US flag: when it is true the US row is
        // selected, otherwise the global row, so exactly one row starts selected.
        val isUsSite = RegionTracker.isGlobalSite()
        val list = mutableListOf<SiteInfo>()
        list.add(
            SiteInfo.createTypeOne(
                requireActivity().getString(ResourcesR.string.nova_community_site_selection_settings_global),
                !isUsSite
            )
        )
        list.add(
            SiteInfo.createTypeTwo(
                requireActivity().getString(ResourcesR.string.nova_community_site_selection_settings_us),
                isUsSite
            )
        )
        return list
    }

    /**
     * Rows of neither type are ignored, and both request methods return early for the row already
     * selected, so tapping the current site does nothing.
     */
    private fun handleSiteSelection(item: SiteInfo) {
        val activity = requireActivity()
        when {
            item.isTypeOne -> {
                requestGlobalSiteConsent(item, activity)
            }

            item.isTypeTwo -> {
                requestUsSiteConsent(item, activity)
            }
        }
    }

    private fun requestGlobalSiteConsent(item: SiteInfo, activity: Activity) {
        if (item.isSelected) return
        when {
            // The site notice check comes before any stored consent, and the dialog result is
            // routed to onGlobalConsentResult.
            ActivityUtils.shouldShowSiteNotice() -> {
                AgreementDialogs.showUsNotifyDialog(activity) { agreed ->
                    onGlobalConsentResult(agreed)
                }
            }

            RegionTracker.hasGlobalConsent() -> {
                // With consent already stored the switch happens at once; true here marks the
                // global site, while the US path passes false.
                RegionTracker.setSiteSelected(true)
                navigateToMain()
            }

            else -> {
                // The setting is written as non-US before the sheet opens, so the environment is
                // reset even if the user never answers.
                updateSiteSetting(false)
                AgreementDialogs.showAgreementSheet(
                    activity,
                    activity.getString(ResourcesR.string.nova_community_agreement_message),
                    onAgree = { agreed ->
                        onAgreementResult(agreed)
                    },
                    onDecline = {
                        onAgreementDeclined()
                    }
                )
            }
        }
    }

    /**
     * Only a refusal acts here: it records denied consent and still navigates on, while an
     * agreeing result leaves the screen as it is.
     */
    private fun onGlobalConsentResult(agreed: Boolean) {
        if (!agreed) {
            RegionTracker.denyGlobalConsent()
            navigateToMain()
        }
    }

    /**
     * A negative result does nothing here; declining the sheet goes through onDecline instead.
     */
    private fun onAgreementResult(agreed: Boolean) {
        if (agreed) {
            RegionTracker.grantGlobalConsent()
            navigateToMain()
        }
    }

    private fun onAgreementDeclined() {
        updateSiteSetting(false)
    }

    private fun requestUsSiteConsent(item: SiteInfo, activity: Activity) {
        if (item.isSelected) return
        if (RegionTracker.hasUsConsent()) {
            RegionTracker.setSiteSelected(false)
            navigateToMain()
        } else {
            // The US setting is applied before the sheet is shown, and onUsConsentDeclined writes
            // it back to non-US if the user declines.
            updateSiteSetting(true)
            AgreementDialogs.showAgreementSheet(
                activity,
                activity.getString(ResourcesR.string.nova_community_site_selection_us_content),
                onAgree = { agreed ->
                    onUsConsentResult(agreed)
                },
                onDecline = {
                    onUsConsentDeclined()
                }
            )
        }
    }

    private fun onUsConsentResult(agreed: Boolean) {
        if (agreed) {
            RegionTracker.grantUsConsent()
            navigateToMain()
        }
    }

    private fun onUsConsentDeclined() {
        updateSiteSetting(false)
    }

    /**
     * Logged-in users go through the presenter's openPage with 3; everyone else is passed to
     * handleSiteChange with the hosting activity.
     */
    private fun navigateToMain() {
        if (AppComponent.instance.isLoggedIn()) {
            repository.openPage(3)
        } else {
            ActivityUtils.handleSiteChange(requireActivity())
        }
    }

    private fun updateSiteSetting(isUS: Boolean) {
        Constants.applySiteOfUs(isUS)
        Constants.resetEnvironment()
    }

    private fun initObserver() {
        // Launched in the view lifecycle scope so collection ends with the view, and
        // flowWithLifecycle also pauses it while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val owner = viewLifecycleOwner
            repository.networkState.flowWithLifecycle(owner.lifecycle).collectLatest { event ->
                if (event is Result.Idle) {
                    // An Idle result is treated as no network and only shows a toast.
                    ActivityUtils.showToast(requireContext(), ResourcesR.string.no_network)
                } else if (event is Result.Loading) {
                    showLoading()
                } else {
                    // Every other result, null included, hides loading and logs the event before
                    // the null check, so only a non-null result reaches handleSiteChange.
                    hideLoading()
                    AnalyticsTracker.logEvent("logEventLogOutSuccess")
                    event ?: return@collectLatest
                    ActivityUtils.handleSiteChange(requireActivity())
                }
            }
        }
    }
}
