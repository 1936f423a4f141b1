/*
 * Presents a choice between a global and a local site item, can preselect one after a delay or a
 * bus event, and after the user accepts an agreement either requests a session step or restarts at
 * the splash route. onViewCreated wires the clicks, posts the delay on a main-thread handler and
 * starts two observers. The handler, the event bus and onDestroy all act on timeoutRunnable, and
 * timeoutTriggered makes onTimeout's work run once. The isGlobal field, written only by
 * updateRegionSelection, decides both the agreement text and the next screen.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.resources.R
import com.oplus.community.screens.R as ScreensR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 站点选择页面：在全球站点和美国站点之间选择，并在确认协议后继续。
 */
class SiteSelectionFragment : BaseBindingFragment<SiteSelectionBinding>() {

    override fun getLayoutId(): Int = ScreensR.layout.fragment_site_selection

    /**
     * While it is false, the local agreement text and the splash path apply.
     */
    private var isGlobal: Boolean = false
    /**
     * Set once by onTimeout, so a later delayed run or bus event does nothing.
     */
    private var timeoutTriggered = false
    private val handler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = Runnable { onTimeout() }
    /**
     * Assigned only in initLogoutObserver for logged-in users; while it is null, requestStep in
     * proceedToNextScreen is skipped.
     */
    private var viewModel: SessionProvider? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        scheduleTimeout(view)
        initObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable keeps onTimeout from running after the fragment is
        // destroyed.
        handler.removeCallbacks(timeoutRunnable)
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    private fun navigateToSplash() {
        ActivityRouter.navigate(RouteBuilder.create("splash/activity"), requireActivity())
        finishActivity()
    }

    private fun proceedToNextScreen() {
        // Only a global choice inside the US region marks the site selected and requests step 3;
        // every other case goes to the splash route and finishes this activity.
        if (isGlobal && isInUsRegion()) {
            FeatureToggles.regionTracker.markSiteSelected(true)
            viewModel?.requestStep(3)
        } else {
            navigateToSplash()
        }
    }

    /**
     * 已登录时延时触发 [onTimeout]，否则直接切换页面状态。
     */
    private fun scheduleTimeout(view: View) {
        if (AppComponent.instance.isLoggedIn()) {
            // Example: if the account is also logged in the wait is 1000 ms, otherwise 3000 ms
            // before onTimeout runs.
            val timeoutMs = if (isAccountLoggedIn()) {
                1000L
            } else {
                3000L
            }
            handler.postDelayed(timeoutRunnable, timeoutMs)
        } else {
            // Logged-out users get the same page state that onTimeout sets, at once and with no
            // site preselected.
            mBinding?.stateLayout?.setState(4)
        }
    }

    /**
     * 已登录时观察会话状态：出错提示无网络，加载中显示加载框，拿到结果后跳转到启动页。
     */
    private fun initLogoutObserver() {
        if (!AppComponent.instance.isLoggedIn()) {
            return
        }
        viewModel = AppComponent.instance.globalPresenter
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel?.stateFlow()
                ?.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                ?.collectLatest { resource ->
                    when (resource) {
                        is Result.Loading -> showLoading()
                        is Result.Error -> {
                            hideLoading()
                            showToast(requireContext(), R.string.no_network)
                        }
                        else -> {
                            hideLoading()
                            resource?.let { navigateToSplash() }
                        }
                    }
                }
        }
    }

    private fun onUsRegisterEvent(event: Any) {
        // The event's content is ignored; it only cancels the pending delay and runs the timeout
        // work right away, once.
        if (!timeoutTriggered) {
            handler.removeCallbacks(timeoutRunnable)
            timeoutRunnable.run()
        }
    }

    private fun bindClickListeners() {
        // Without a binding no listeners are attached; otherwise the layout starts in state 2
        // until a timeout moves it to 4.
        mBinding?.let { binding ->
            binding.stateLayout.setState(2)
            binding.globalSiteItem.setOnClickListener { onGlobalClick(it) }
            binding.localSiteItem.setOnClickListener { onLocalClick(it) }
            binding.confirmButton.setOnClickListener { onConfirmClick(binding, it) }
        }
    }

    private fun onGlobalClick(view: View) {
        // The global item is selected before the notice opens, and in the logged-in US-region case
        // a granted result then moves the selection to the local item.
        updateRegionSelection(true)
        if (AppComponent.instance.isLoggedIn() && isInUsRegion()) {
            AgreementDialogs.showUsNotifyDialog(requireActivity()) { hasPermission ->
                onGlobalPermissionResult(hasPermission)
            }
        }
    }

    private fun onGlobalPermissionResult(hasPermission: Boolean) {
        if (hasPermission) {
            updateRegionSelection(false)
        }
    }

    private fun onLocalClick(view: View) {
        updateRegionSelection(false)
    }

    /**
     * 只有选中了某个站点时才弹出协议确认。
     */
    private fun onConfirmClick(rt: SiteSelectionBinding, view: View) {
        // Neither item is selected until a click or onTimeout runs, so earlier taps on confirm are
        // ignored.
        if (!rt.globalSiteItem.isSelected && !rt.localSiteItem.isSelected) {
            return
        }
        showAgreementDialog()
    }

    private fun updateRegionSelection(isGlobal: Boolean) {
        this.isGlobal = isGlobal
        mBinding?.let { binding ->
            binding.globalSiteItem.isSelected = isGlobal
            binding.localSiteItem.isSelected = !isGlobal
        }
        // The choice is saved and the environment refreshed even when the binding is gone.
        FeatureToggles.regionTracker.saveRegion(isGlobal)
        NetworkEnvironment.HELPER.refresh()
    }

    private fun showAgreementDialog() {
        val activity = requireActivity()
        // The text follows isGlobal, which updateRegionSelection keeps in step with the item
        // states.
        val message = if (isGlobal) {
            activity.getString(R.string.nova_community_agreement_message)
        } else {
            activity.getString(R.string.nova_community_site_selection_us_content)
        }
        AgreementDialogs.showAgreementSheet(activity, message, { agreed ->
            onAgreementResult(agreed)
        })
    }

    private fun onAgreementResult(agreed: Boolean) {
        // Acceptance records the agreement in three places before moving on; a refusal closes the
        // whole activity.
        if (agreed) {
            FeatureToggles.regionTracker.onAgreed()
            AppComponent.instance.globalPresenter.agreeUserAgreement()
            SettingsStore.putValueWithCallback("key_agreed_user_agreement_v2", true)
            proceedToNextScreen()
        } else {
            finishActivity()
        }
    }

    /**
     * 只执行一次：切换页面状态，并按所在地区预选站点。
     */
    private fun onTimeout() {
        if (!timeoutTriggered) {
            timeoutTriggered = true
            mBinding?.stateLayout?.setState(4)
            // Example: outside the US region selectGlobal is true and the global item is
            // preselected; inside it the local item is.
            val selectGlobal = !isInUsRegion()
            updateRegionSelection(selectGlobal)
        }
    }

    private fun initObserver() {
        // Observed with the view lifecycle owner, so events arrive only while the view is active.
        LiveDataBus.getLiveData("event_register_us")
            .observe(viewLifecycleOwner) { event ->
                onUsRegisterEvent(event)
            }
        initLogoutObserver()
    }
}
