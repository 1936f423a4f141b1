/*
 * Drives the About screen. onCreateView inflates FragmentAboutBinding, picks the sections to show
 * from the region checks on Constants.HELPER, and sets itself as the binding's listener, so taps
 * come back to the override methods. Those handlers copy localized policy URLs, route to other
 * screens, show the reverse-policy dialog and start deactivation. onViewCreated then collects the
 * login state, drives the shared loadingDialog through showLoading, and writes agreement flags to
 * SettingsStore.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.heytap.usercenter.accountsdk.helper.AccountHelper
import com.oplus.community.analytics.AnalyticsHelper
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.resources.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AboutFragment : Fragment(), AboutActionListener {
    /**
     * Last dialog opened by showLoading. It is kept so that a second show request is skipped while
     * it is up, and so that a hide request can dismiss it.
     */
    private var loadingDialog: BlockProgressDialog? = null

    lateinit var accountDeactivationRepository: AccountDeactivationRepository
    private val viewModel: AccountDeletionHelper by lazy {
        createAccountDeletionHelper(this, { isLoading ->
            if (isLoading)
                showLoading(true)
            else
                showLoading(false)
        }, accountDeactivationRepository)
    }


    /**
     * Opens the host URL in the in-app browser route with the toolbar hidden and JavaScript on.
     * onDeactivateClick either calls it directly or hands it over as the callback to run after
     * login.
     */
    private fun openDeactivationPage() {
        RouteBuilder.create("web_browser/activity")
            .withString("url", Constants.HELPER.getHostUrl())
            .withBoolean("hasHideToolbar", true)
            .withBoolean("enableJavaScript", true)
            .navigate(context)
    }

    /**
     * Branches are tried in order and the first true one wins, so a domestic build never consults
     * the toggle. A region matching none of the three is refused.
     */
    private fun isDeactivationAllowed(): Boolean = when {
        Constants.HELPER.isDomestic() -> true
        Constants.HELPER.isExport() -> !FeatureToggles.isDeactivationDisabled()
        Constants.HELPER.isOExport() -> true
        else -> false
    }

    private fun clearSessionData() {
        appRuntime.accountService.session.clear()
    }

    private fun declineReversePolicy() {
        appRuntime.userSession.setPolicyChoice(0)
    }

    private fun acceptReversePolicy() {
        appRuntime.userSession.setPolicyChoice(1)
    }

    private fun agreeBasicFunction() {
        SettingsStore.putValue("key_agreed_basic_function_v2", true)
    }

    private fun declineBasicFunction() {
        appRuntime.userSession.setPolicyChoice(0)
    }

    private fun bindExperienceProgram(binding: FragmentAboutBinding) {
        val showExperienceProgram = !Constants.HELPER.isDomestic() && !Constants.HELPER.isExport()
        binding.experienceProgram.visibility =
            if (showExperienceProgram) View.VISIBLE else View.GONE
        val content = getString(R.string.nova_community_about_user_experience_program)
        binding.experienceProgram.movementMethod = LinkMovementMethod()
        binding.experienceProgram.text = HtmlUtils.fromHtml(content)

        // Stored state is 1 for on and 2 for off. The default 0 means never chosen, so the switch
        // starts unchecked until the user turns it on.
        val stateValue: Int = SettingsStore.getValue("key_analytics_collection", 0).toInt()
        // Set before the listener is attached, so restoring the saved state does not re-run the
        // analytics toggles below.
        binding.experienceProgram.isChecked = stateValue == 1
        // Each change applies one flag to analytics, crash reporting and push analysis alike, then
        // saves 1 for on or 2 for off.
        binding.experienceProgram.setOnCheckedChangeListener { _, isChecked ->
            AnalyticsHelper.setAnalyticsEnable(isChecked)
            AnalyticsHelper.setCrashlyticsEnable(isChecked)
            PushMessageUtil.setAnalysisEnabled(isChecked)
            SettingsStore.putValue(
                "key_analytics_collection",
                if (isChecked) 1 else 2
            )
        }
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            // Repeated Loading emissions therefore never stack a second dialog while one is
            // showing.
            if (loadingDialog?.dialog?.isShowing == true) return
            loadingDialog = BlockProgressDialog().apply {
                show(
                    childFragmentManager,
                    "loading"
                )
            }
        } else loadingDialog?.dismiss()
    }

    override fun openTermsAndConditions() {
        val termId = Constants.HELPER.getLocalizedConfig().termsUrl()
        requireContext().copyToClipboard(termId, "T&C", "logEventAboutAgreement")
    }

    override fun openAppPermission() {
        val permissionLog =
            Constants.HELPER.getLocalizedConfig().permissionUrl()
        requireActivity().copyToClipboard(
            permissionLog,
            "App permission",
            "logEventAboutAgreement"
        )
    }

    /**
     * Logged-in users get three labels and handlers that store policy choice 0 or 1. Other users
     * get two labels, a null third, and handlers that set the basic-function flag or store choice
     * 0. PolicyDialogHelper decides which button fires which handler.
     */
    override fun showPolicyDialog() {
        if (appRuntime.accountService.isLoggedIn()) {
            val content =
                requireActivity().getString(R.string.policy_reverse_login)
            val contentSpanned = HtmlUtils.fromHtml(content)
            PolicyDialogHelper.show(
                requireActivity(),
                getString(R.string.policy_reverse_title),
                contentSpanned,
                getString(R.string.policy_cancel_reverse),
                getString(R.string.policy_quit),
                getString(R.string.policy_use_basic_function),
                null,
                { declineReversePolicy() },
                { acceptReversePolicy() })
        } else {
            val content =
                requireActivity().getString(R.string.policy_reverse_no_login)
            val contentSpanned = HtmlUtils.fromHtml(content)
            PolicyDialogHelper.show(
                requireActivity(),
                getString(R.string.policy_reverse_title),
                contentSpanned,
                getString(R.string.policy_cancel_reverse),
                getString(R.string.policy_quit),
                null,
                { agreeBasicFunction() },
                { declineBasicFunction() },
                null
            )
        }
    }

    override fun openUserAgreement() {
        val userAgreementLog = Constants.HELPER.getLocalizedConfig().userAgreementUrl()
        requireContext().copyToClipboard(userAgreementLog, "User Agreement", "logEventAboutAgreement")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {

        val binding = FragmentAboutBinding.inflate(layoutInflater, container, false)
        binding.listener = this
        // Export and overseas builds show the logo instead of the text content. Other builds show
        // the policy view and arm a gesture where three taps on the app name, counted with a 200
        // reset delay, clear the session.
        if (Constants.HELPER.isExport() || Constants.HELPER.isOverseas()) {
            binding.logoView.visibility = View.VISIBLE
            binding.contentView.visibility = View.GONE
            binding.experienceProgram.visibility = View.VISIBLE

        } else {
            binding.logoView.visibility = View.GONE
            binding.experienceProgram.visibility = View.GONE
            binding.policyView.visibility = View.VISIBLE
            DelayedTextAnimation(
                clickCount = 3,
                resetDelay = 200,
                textView = binding.appName,
                action = {
                    clearSessionData()
                }
            )
        }
        // Hidden when the region forbids deactivation or when isAccountCancelOn() is true. It is
        // shown only when both allow it.
        binding.deactivateView.visibility =
            if (!isDeactivationAllowed() || isAccountCancelOn()) View.GONE else View.VISIBLE

        // Runs after the region branch above and sets experienceProgram's visibility again, so its
        // rule (neither domestic nor export) is the one that takes effect.
        bindExperienceProgram(binding)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // flowWithLifecycle pauses collection while the view is below STARTED, and the scope ends
        // with the view, so these handlers run only while the view is started.
        viewLifecycleOwner.lifecycleScope.launch(DispatcherProvider.main) {
            appRuntime.userSession.loginState.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    when (it) {
                        is Result.Error -> {
                            showLoading(false)
                            requireContext().showToast(R.string.no_network)
                        }

                        is Result.Loading -> showLoading(true)
                        is Result.Success -> {
                            showLoading(false)
                            // Status 0 clears both agreement flags and closes the task with
                            // finishAffinity. Status 1 clears the user agreement but keeps basic
                            // function agreed. Any other status changes no flags.
                            val status = it.data
                            // send logout event
                            LiveDataBus.with<Unit>("event_user_login_out").value = Unit
                            if (status == 0) {
                                SettingsStore.putValue("key_agreed_user_agreement_v2", false)
                                SettingsStore.putValue("key_agreed_basic_function_v2", false)
                                requireActivity().finishAffinity()

                            } else if (status == 1) {
                                SettingsStore.putValue("key_agreed_user_agreement_v2", false)
                                SettingsStore.putValue("key_agreed_basic_function_v2", true)
                            }
                        }

                        else -> {
                            showLoading(false)
                            if (it is Result.Failure) {
                                showFailure(it)
                            }
                        }
                    }
                }
        }
    }


    override fun openOpenSource() {
        RouteBuilder.create("profile/openSource").navigate(requireActivity())
    }

    override fun onDeactivateClick(textView: TextView) {
        if (isDeactivationAllowed()) {
            Analytics.logEvent(
                "logEventAccountDeactivation",
                "button_name" to textView.text
            )

            val versionCode = AccountHelper.getUserCenterVersionCode(context)
            // A user-center version below 900000, for example 899999, only shows the not-supported
            // toast. A version of 900000 or higher goes on to deactivation.
            if(versionCode < 900000){
                context?.showToast(R.string.nova_community_not_support_account_deactivation)
            }else{
                // When launchIfNot returns false, the page opens right away. When it returns true,
                // openDeactivationPage was handed over as its callback and is not opened here.
                if (!LoginNavigator.launchIfNot{ openDeactivationPage() } ) {
                    openDeactivationPage()
                }
            }
        }
    }
}
