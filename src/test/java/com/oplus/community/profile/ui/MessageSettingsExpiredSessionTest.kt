/*
 * Runs ProfileStart.onPhoneWithAccountApp before anything else starts, then signs in and
 * overwrites the saved token with one the server does not know. Opening message settings makes the
 * load fail. The wait requires both the failed state and the app's token being equal to the
 * account service's current access token. Pressing the state layout's only button retries, and the
 * page must then reach content with everyone checked. buttonOf and all walk the state layout's
 * whole view tree to find that button.
 */
package com.oplus.community.profile.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.preference.Preference
import com.dalreren.perftest.AppConfig
import com.oplus.community.StartHarness
import com.oplus.community.common.ui.widget.StateLayout
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * An expired session mid-use: the server no longer knows the app's token when message
 * settings asks for the settings; the refusal renews the token from the account service, and the
 * page's retry loads.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageSettingsExpiredSessionTest {

    @Test
    fun aRefusedTokenIsRenewedAndThePageLoads() {
        // Called before the server starts and before sign-in.
        ProfileStart.onPhoneWithAccountApp()
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            // "outdated" is not a token the server issued, so the page's first request is refused.
            AppConfig.saveToken("outdated")

            ProfileStart.settingsFragment(settings).findPreference<Preference>("message")!!.performClick()
            val page = Robolectric.buildActivity(MessageSettingsActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            val state = page.findViewById<StateLayout>(R.id.stateLayout)
            // current()!! throws NullPointerException if the account service has no current
            // account.
            ProfileStart.waitFor { state.state == StateLayout.STATE_FAILED && AppConfig.getLoginToken() == AcLocalAccounts.current()!!.accessToken }
            assertEquals(AcLocalAccounts.current()!!.accessToken, AppConfig.getLoginToken())

            // Retrying after the token renewal is what lets the page load.
            buttonOf(state).performClick()
            val everyone = page.findViewById<RadioButton>(R.id.everyoneOption)
            // Content state together with everyone checked shows that the retried load succeeded.
            ProfileStart.waitFor { everyone.isChecked && state.state == StateLayout.STATE_CONTENT }
        } finally {
            server.stop()
        }
    }

    /**
     * single() throws if the tree holds no Button or more than one.
     */
    private fun buttonOf(view: View): Button = all(view).filterIsInstance<Button>().single()

    /**
     * Depth-first, with each parent listed before its children; a view that is not a ViewGroup
     * yields just itself.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
}
