/*
 * Builds the profile settings screen: the activity hosts a preference fragment that looks up each
 * entry by key, wires click handlers that log analytics and open other screens or web pages, and
 * shows or hides entries by login state and network environment. A SwitchController drives the
 * comment-reminder switch through three callbacks. It is created before the SessionProvider it
 * supplies, then bound and started in onViewCreated. Logout goes through a confirmation dialog to
 * refreshSession. The fragment reacts to loginState results with a loading dialog, a toast or
 * navigation to the main screen, while bus events finish the activity or refresh visibility.
 */
package com.oplus.community.profile.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.preference.COUISwitchPreference
import com.dalreren.perftest.AccountService
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.BlockProgressDialog
import com.dalreren.perftest.BrowserLauncher
import com.dalreren.perftest.CircleNavigator
import com.dalreren.perftest.NetworkEnvironment
import com.dalreren.perftest.Result
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.SessionProvider
import com.dalreren.perftest.SwitchController
import com.dalreren.perftest.ToolbarStyler
import com.dalreren.perftest.WebPageLauncher
import com.dalreren.perftest.addFragment
import com.dalreren.perftest.applyDialogWindow
import com.dalreren.perftest.isAlive
import com.dalreren.perftest.service
import com.dalreren.perftest.setupToolbar
import com.dalreren.perftest.showToast
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.profile.R
import com.oplus.community.resources.R as ResourcesR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsActivity : BaseSettingsActivity() {

    class SettingsFragment : BaseSettingsFragment() {
        /**
         * Looked up once when the fragment is constructed; if the route yields null, the logout
         * entry only logs its analytics event.
         */
        private val loginService: AccountService? = RouteBuilder.getService(AccountService::class.java)

        private var dividerPref: Preference? = null
        private var messagePref: Preference? = null
        private var siteSelectionPref: Preference? = null
        private var userIdPref: Preference? = null
        private var privacyPolicyPref: Preference? = null
        private var simplePrivacyPolicyPref: Preference? = null
        private var aboutPref: Preference? = null
        private var privacyPref: Preference? = null
        private var accountPref: Preference? = null
        private var languageChangePref: Preference? = null
        private var collectInfoPref: Preference? = null
        private var shareInfoPref: Preference? = null
        private var pushPref: Preference? = null
        private var logoutPref: Preference? = null
        private var loginPref: Preference? = null
        private var commentReminderPref: COUISwitchPreference? = null
        /**
         * Kept so that a later showLogoutDialog call can dismiss a dialog that is still showing
         * before building a new one.
         */
        private var logoutDialog: AlertDialog? = null
        /**
         * Held so that showLoading(false) can dismiss the same dialog that showLoading(true) put
         * up.
         */
        private var loadingFragment: BlockProgressDialog? = null

        private var switchController: SwitchController? = null
        private var viewModel: SessionProvider? = null

        /**
         * When false, the next comment-reminder change is absorbed without calling enable() or
         * disable(). restoreSwitchOff and restoreSwitchOn leave it set, since a programmatic
         * check change does not reach the change listener; onCommentReminderChanged sets it back.
         */
        private var skipSwitchChange = true

        // SwitchController callbacks using method references
        private fun setSwitchChecked(show: Boolean) {
            // Passed as onSetChecked; it sets the switch directly and, unlike the two restore
            // callbacks, leaves skipSwitchChange untouched.
            commentReminderPref?.isChecked = show
        }

        private fun restoreSwitchOff(show: Boolean) {
            // Acts only when show is false, forcing the switch off and setting the skip flag to
            // true; for example restoreSwitchOff(true) returns with nothing changed.
            if (show) return
            skipSwitchChange = true
            commentReminderPref?.isChecked = false
        }

        private fun restoreSwitchOn(show: Boolean) {
            // Mirror of restoreSwitchOff, with the switch forced back on instead; it too does
            // nothing when show is true.
            if (show) return
            skipSwitchChange = true
            commentReminderPref?.isChecked = true
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.settings_preferences, rootKey)

            // The controller must exist before createViewModel is called on it, so viewModel stays
            // null if this construction does not happen.
            switchController = SwitchController(
                onSetChecked = ::setSwitchChecked,
                onRestoreChecked = ::restoreSwitchOff,
                onRevertCancellation = ::restoreSwitchOn,
            )
            viewModel = switchController?.createViewModel()

            // Each findPreference yields null when the key is absent from settings_preferences.
            // The safe calls below then skip both the listener and the visibility update for that
            // entry.
            dividerPref = findPreference("divider4")

            messagePref = findPreference<Preference>("message")?.apply {
                setOnPreferenceClickListener { pref -> openMessageSettings(pref) }
            }

            siteSelectionPref = findPreference<Preference>("siteSelection")?.apply {
                setOnPreferenceClickListener { pref -> openSiteList(pref) }
            }

            userIdPref = findPreference<Preference>("userId")
            privacyPolicyPref = findPreference<Preference>("privacyPolicy")
            simplePrivacyPolicyPref = findPreference<Preference>("simplePrivacyPolicy")

            aboutPref = findPreference<Preference>("about")?.apply {
                setOnPreferenceClickListener { pref -> openAbout(pref) }
            }

            collectInfoPref = findPreference<Preference>("collectInfo")
            shareInfoPref = findPreference<Preference>("shareInfo")
            collectInfoPref?.setOnPreferenceClickListener { pref -> openCollectInfo(pref) }
            shareInfoPref?.setOnPreferenceClickListener { pref -> openShareInfo(pref) }

            logoutPref = findPreference<Preference>("logout")?.apply {
                setOnPreferenceClickListener { pref -> onLogoutClick(pref) }
            }

            loginPref = findPreference<Preference>("login")?.apply {
                setOnPreferenceClickListener { pref -> onLoginClick(pref) }
            }

            // This key comes from a shared string resource rather than a literal, so the XML key
            // must match that string.
            commentReminderPref = findPreference(getString(ResourcesR.string.nova_community_settings_key_comment_check_in_reminder))
            commentReminderPref?.setOnPreferenceChangeListener { pref, newValue ->
                onCommentReminderChanged(pref, newValue)
            }

            pushPref = findPreference<Preference>("push")?.apply {
                setOnPreferenceClickListener { pref -> openNotificationSettings(pref) }
            }

            userIdPref?.setOnPreferenceClickListener { pref -> openUserId(pref) }
            privacyPolicyPref?.setOnPreferenceClickListener { pref -> openPrivacyPolicy(pref) }
            simplePrivacyPolicyPref?.setOnPreferenceClickListener { pref -> openSimplePrivacyPolicy(pref) }

            privacyPref = findPreference<Preference>("privacy")?.apply {
                setOnPreferenceClickListener { pref -> openPrivacy(pref) }
            }

            accountPref = findPreference<Preference>("account")?.apply {
                setOnPreferenceClickListener { pref -> openAccountSettings(pref) }
            }

            languageChangePref = findPreference<Preference>("languageChange")?.apply {
                setOnPreferenceClickListener { pref -> openLanguageList(pref) }
            }

            // Runs after every lookup, so the first display already reflects the current login and
            // environment state.
            updatePreferenceStates()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Uses viewLifecycleOwner, as do the bus observers and collector below, so all of them
            // end when the view is destroyed rather than when the fragment is.
            switchController?.bindLifecycle(viewLifecycleOwner)

            LiveDataBus.getLiveData<Unit>("event_user_login_out").observe(viewLifecycleOwner) { event ->
                onUserLoggedOut(event)
            }
            LiveDataBus.getLiveData<Any?>("event_user_login_success").observe(viewLifecycleOwner) { event ->
                onUserLoggedIn(event)
            }
            // flowWithLifecycle with its default STARTED state pauses collection while the view is
            // stopped and resumes it on start. The coroutine itself is cancelled with the view's
            // lifecycleScope.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                viewModel?.loginState?.flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                )?.collect {
                    when (it) {
                        is Result.Error -> {
                            // Every error, whatever its cause, hides the loader and shows the
                            // no_network toast.
                            showLoading(false)
                            showToast(requireContext(), ResourcesR.string.no_network)
                        }

                        is Result.Loading -> {
                            showLoading(true)
                        }

                        else -> {
                            showLoading(false)
                            // A null value only hides the loader. A non-null one sends the user to
                            // the main activity's home tab, finishes this activity and posts the
                            // logout event for other observers.
                            if (it != null) {
                                RouteBuilder.create("main/activity").withString("key_tab_name", "home")
                                    .navigate(requireActivity())
                                requireActivity().finish()
                                LiveDataBus.getLiveData<Unit>("event_user_login_out").setValue(Unit)
                            }
                            // Logged for every value that is neither Error nor Loading, including
                            // null.
                            Analytics.logEvent("logEventLogOutSuccess")
                        }
                    }
                }
            }
            // Called last, once the lifecycle binding, bus observers and login-state collector are
            // all in place.
            switchController?.start()
        }

        private fun onCommentReminderChanged(pref: Preference, newValue: Any?): Boolean {
            // When skipSwitchChange is false, the change is accepted without enable or disable and
            // the flag is reset to true; otherwise the new value drives the controller.
            if (!skipSwitchChange) {
                skipSwitchChange = true
                return true
            }
            // A value that is not a Boolean is still accepted but triggers neither call. Returning
            // true in every branch lets the preference keep its new checked state.
            val isOn = newValue as? Boolean ?: return true
            if (isOn) {
                switchController?.enable()
            } else {
                switchController?.disable()
            }
            return true
        }

        private fun onUserLoggedIn(event: Any?) {
            // Only visibility is refreshed here; a logout instead finishes the activity through
            // onUserLoggedOut.
            updatePreferenceStates()
        }

        private fun onUserLoggedOut(event: Unit?) {
            // Finishes only when isAlive reports the activity as usable.
            if (requireActivity().isAlive()) {
                requireActivity().finish()
            }
        }

        private fun onLogoutClick(pref: Preference): Boolean {
            Analytics.logEvent(
                "logEventLogOut",
                "screen_name" to "Settings_SettingsDetails",
                "action" to "log out button",
            )
            // A logged-in user gets a confirmation dialog. Otherwise it goes to
            // loginService.initialize.
            if (loginService?.isLoggedIn() == true) {
                showLogoutDialog()
            } else {
                loginService?.initialize(requireActivity())
            }
            return true
        }

        private fun onLoginClick(pref: Preference): Boolean {
            Analytics.logEvent(
                "logEventLogIn",
                "screen_name" to "Settings_SettingsDetails",
                "action" to "log in button",
            )
            CircleNavigator.navigateToLogin()
            return true
        }

        private fun showLogoutDialog() {
            // Dismissing a still-showing dialog first keeps repeated taps from stacking two
            // confirmation dialogs.
            if (logoutDialog != null && logoutDialog!!.isShowing) {
                logoutDialog!!.dismiss()
            }
            logoutDialog = COUIAlertDialogBuilder(requireActivity())
                .setTitle(ResourcesR.string.nova_community_confirm_logout)
                .setPositiveButton(android.R.string.ok, ::onLogoutConfirmed)
                .setNegativeButton(android.R.string.cancel, ::onLogoutCancelled)
                .create()
            // The window styling is applied after create() and before show(), when the dialog
            // window exists but is not yet visible.
            requireActivity().applyDialogWindow(logoutDialog?.window)
            logoutDialog?.show()
        }

        private fun onLogoutConfirmed(dialog: DialogInterface, which: Int) {
            // Confirming does nothing here beyond refreshSession; this fragment shows loading,
            // errors and navigation only from the loginState collector in onViewCreated.
            viewModel?.refreshSession()
        }

        private fun onLogoutCancelled(dialog: DialogInterface, which: Int) {
            Analytics.logEvent("logEventLogOut", "screen_name" to "Profile_ProfileDetails", "action" to "cancel")
        }

        private fun hasNickname(): Boolean {
            val isLoggedIn = AppComponent.instance.isLoggedIn()
            // The nickname is read from the LiveData's current value, so before the first emission
            // it counts as empty. For example, a logged-in user with nickname "" gives false,
            // which hides the comment reminder.
            val nickName = viewModel?.nicknameLiveData?.value?.nickname
            val hasEmptyNickname = nickName.isNullOrEmpty()
            return isLoggedIn && !hasEmptyNickname
        }

        private fun updatePreferenceStates() {
            // Login-gated entries check isLoggedIn, oversea-only entries check
            // isOverseaEnvironment, and userId and account need both. Login and logout use
            // opposite conditions, so only one of them shows, and the language entry is hidden in
            // every state.
            commentReminderPref?.isVisible = hasNickname()
            pushPref?.isVisible = AppComponent.instance.isLoggedIn()
            privacyPref?.isVisible = AppComponent.instance.isLoggedIn()
            accountPref?.isVisible = NetworkEnvironment.isOverseaEnvironment && AppComponent.instance.isLoggedIn()
            messagePref?.isVisible = AppComponent.instance.isLoggedIn()
            dividerPref?.isVisible = AppComponent.instance.isLoggedIn()
            userIdPref?.isVisible = NetworkEnvironment.isOverseaEnvironment && AppComponent.instance.isLoggedIn()
            simplePrivacyPolicyPref?.isVisible = NetworkEnvironment.isOverseaEnvironment
            collectInfoPref?.isVisible = NetworkEnvironment.isOverseaEnvironment
            shareInfoPref?.isVisible = NetworkEnvironment.isOverseaEnvironment
            logoutPref?.isVisible = AppComponent.instance.isLoggedIn()
            loginPref?.isVisible = AppComponent.instance.isLoggedIn().not()
            siteSelectionPref?.isVisible = NetworkEnvironment.isSiteSelectionSupported
            languageChangePref?.isVisible = false
        }

        private fun openMessageSettings(pref: Preference): Boolean {
            Analytics.logEvent(
                "logEventUserSettingsEntryClick",
                "userId" to AppComponent.instance.service.currentUser?.id,
                "entry_position" to "SettingsMessageManagement",
            )
            startActivity(Intent(requireActivity(), MessageSettingsActivity::class.java))
            return true
        }

        private fun openSiteList(pref: Preference): Boolean {
            startActivity(Intent(requireActivity(), SiteListActivity::class.java))
            return true
        }

        private fun openAbout(pref: Preference): Boolean {
            Analytics.logEvent("logEventAboutEntry")
            startActivity(Intent(requireActivity(), AboutActivity::class.java))
            return true
        }

        private fun openCollectInfo(pref: Preference): Boolean {
            BrowserLauncher.openUrl(requireActivity(), Uri.parse(NetworkEnvironment.legalConfig.termsUrl), false, true)
            return true
        }

        private fun openShareInfo(pref: Preference): Boolean {
            BrowserLauncher.openUrl(requireActivity(), Uri.parse(NetworkEnvironment.legalConfig.dataSharingUrl), false, true)
            return true
        }

        private fun openNotificationSettings(pref: Preference): Boolean {
            // Only the analytics event name and its screen_name parameter depend on the
            // environment; the same activity opens in both cases.
            if (NetworkEnvironment.isOverseaEnvironment) {
                Analytics.logEvent("logEventNotificationSettingEntry", "screen_name" to "Settings_SettingsDetails")
            } else {
                Analytics.logEvent("logEventNotificationSettings")
            }
            startActivity(Intent(requireActivity(), NotificationSettingsActivity::class.java))
            return true
        }

        private fun openUserId(pref: Preference): Boolean {
            startActivity(Intent(requireActivity(), UserIdActivity::class.java))
            return true
        }

        private fun openPrivacyPolicy(pref: Preference): Boolean {
            // Both privacy policy pages open through WebPageLauncher with a fixed title string,
            // unlike the collect and share links, which go through BrowserLauncher.
            WebPageLauncher.openWebPage(requireContext(), NetworkEnvironment.legalConfig.privacyUrl, "Privacy Policy")
            return true
        }

        private fun openSimplePrivacyPolicy(pref: Preference): Boolean {
            WebPageLauncher.openWebPage(requireContext(), NetworkEnvironment.legalConfig.simplePrivacyUrl, "Simple Privacy Policy")
            return true
        }

        private fun openPrivacy(pref: Preference): Boolean {
            Analytics.logEvent("logEventPrivacyEntry")
            startActivity(Intent(requireActivity(), PrivacyActivity::class.java))
            return true
        }

        private fun openAccountSettings(pref: Preference): Boolean {
            startActivity(Intent(requireActivity(), AccountSettingsActivity::class.java))
            return true
        }

        private fun openLanguageList(pref: Preference): Boolean {
            startActivity(Intent(requireActivity(), LanguageListActivity::class.java))
            return true
        }

        private fun showLoading(show: Boolean) {
            if (show) {
                // A dialog that is already showing is kept, so repeated Loading states do not
                // stack dialogs; one that was created but is not showing gets replaced.
                if (loadingFragment != null && loadingFragment!!.dialog?.isShowing == true) {
                    return
                }
                loadingFragment = BlockProgressDialog()
                loadingFragment?.show(childFragmentManager, "loading")
            } else {
                // Dismiss on a null field does nothing, so an Error that arrives before any
                // Loading has no effect here.
                loadingFragment?.dismiss()
            }
        }
    }

    override fun getLayoutId() = R.layout.settings_activity

    override fun afterInitView(savedInstanceState: Bundle?) {
        setupToolbar(R.id.toolbar)
        // On recreation the FragmentManager restores the existing SettingsFragment, so adding one
        // only on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            addFragment(R.id.container, SettingsFragment())
        }
    }

    override val navigationBarStyle: SystemBarStyle get() {
        // Reads the theme's navigationBarColor, defaulting to 0 when unset, and recycles the
        // TypedArray as the framework requires. A color whose ToolbarStyler luminance is above 0.5
        // gets the light style with that color for both arguments; otherwise it gets the dark
        // style, and exactly 0.5 counts as dark.
        val attrs = theme.obtainStyledAttributes(intArrayOf(android.R.attr.navigationBarColor))
        val color = attrs.getColor(0, 0)
        attrs.recycle()
        val isLight = (ToolbarStyler.luminance(color) > 0.5f)
        return if (isLight) SystemBarStyle.light(color, color) else SystemBarStyle.dark(color)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow is routed through the back dispatcher, so it acts like a back
        // press, including any registered callbacks.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
