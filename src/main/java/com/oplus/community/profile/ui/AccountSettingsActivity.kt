/*
 * Shows an account settings screen: the activity sets up the toolbar and, on first creation only,
 * places AccountSettingsFragment in the container. The nested fragment inflates preferences from
 * XML, looks three of them up by key and wires each click to a handler. The edit handler asks the
 * router for an AccountService and initializes it with the host activity. The FAQ and delete
 * handlers open the web browser route with a URL read from the current server config and
 * JavaScript enabled.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import androidx.preference.Preference
import com.dalreren.perftest.AccountService
import com.dalreren.perftest.ActivityRouter
import com.dalreren.perftest.NetworkEnvironment
import com.dalreren.perftest.RecyclerViewUtils
import com.dalreren.perftest.RouteBuilder
import com.oplus.community.profile.R

class AccountSettingsActivity : AccountSettingsBaseActivity () {

    override fun getLayoutId(): Int {
        return R.layout.account_settings_activity
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)
        if (savedInstanceState == null) {
            RecyclerViewUtils.replaceFragment(this, R.id.container, AccountSettingsFragment())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    class AccountSettingsFragment : PreferenceBaseFragment() {

        /**
         * Set in onCreatePreferences; each stays null when the XML has no preference with that
         * key, and the safe calls below then skip wiring its listener.
         */
        private var editPreference: Preference? = null
        private var deletePreference: Preference? = null
        private var faqPreference: Preference? = null

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.account_settings_preferences, rootKey)
            editPreference = findPreference("edit")
            deletePreference = findPreference("delete")
            faqPreference = findPreference("faq")
            // Every handler returns true, which tells the preference framework that the click was
            // handled.
            editPreference?.setOnPreferenceClickListener {
                openEditProfile(it)

            }
            faqPreference?.setOnPreferenceClickListener {
                openFaqPage(it)
            }
            deletePreference?.setOnPreferenceClickListener {
                openDeletePage(it)
            }
        }

        private fun openEditProfile(preference: Preference): Boolean {
            // The lookup result is nullable; when it is null nothing is initialized, yet the click
            // is still reported as handled.
            val service = RouteBuilder.getService(AccountService::class.java)
            service?.initialize(requireActivity())
            return true
        }
        private fun openFaqPage(preference: Preference): Boolean {
            // The FAQ page uses the stage URL and the delete page below uses the host URL, both
            // read from the server config at click time.
            ActivityRouter.open(
                RouteBuilder.build("web_browser/activity")
                    .withString("url", NetworkEnvironment.HELPER.getServerConfig().getStageUrl())
                    .withBoolean("enableJavaScript", true),
                requireActivity(),
            )
            return true
        }
        private fun openDeletePage(preference: Preference): Boolean {
            ActivityRouter.open(
                RouteBuilder.build("web_browser/activity")
                    .withString("url", NetworkEnvironment.HELPER.getServerConfig().getHostUrl())
                    .withBoolean("enableJavaScript", true),
                requireActivity(),
            )
            return true
        }
    }
}
