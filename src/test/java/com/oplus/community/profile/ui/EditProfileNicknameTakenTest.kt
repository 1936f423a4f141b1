/*
 * Opens the edit sheet as a signed-in user and types the seeded nickname "Ada". It then waits for
 * the app's nickname-used toast, which comes from the check made while typing. The toast record is
 * cleared next, so the assertion after submit can pass only if submitting shows the same message
 * again. The final check reads the server store's user for the login token and requires that its
 * nickname is not "Ada".
 */
package com.oplus.community.profile.ui

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.BottomPanelDialog
import com.dalreren.perftest.EditProfileFragment
import com.dalreren.perftest.EditProfileFragment2
import com.dalreren.perftest.globalPresenter
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.oplus.community.resources.R as ResourcesR

/**
 * Edit profile's duplicate check: a nickname another user holds is refused by the server's
 * check while it is typed; the page says so and submitting it changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditProfileNicknameTakenTest {

    @Test
    fun aTakenNicknameIsRefusedWithTheAppsMessage() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            val token = AppConfig.getLoginToken()!!
            // The page's length limits come from the global settings.
            AppComponent.instance.globalPresenter.fetchGlobalSettings()
            // The page's limits must be loaded before it opens; the wait fails after 20 seconds if
            // they never arrive.
            ProfileStart.waitFor { AppComponent.instance.globalPresenter.getGlobalSetting() != null }
            ProfileStart.profileTab(main).requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_edit_profile, 0)
            val activity = Robolectric.buildActivity(EditProfileActivity::class.java, ProfileStart.nextStarted(main)).setup().get()
            val page = activity.supportFragmentManager.findFragmentById(R.id.container) as EditProfileFragment2
            page.onRefresh()
            ShadowLooper.idleMainLooper()
            val sheet = page.childFragmentManager.findFragmentByTag("EditProfileFragment") as BottomPanelDialog
            val panel = sheet.childFragmentManager.fragments.first { it is EditProfileFragment }
            // Typing alone starts the server's duplicate check; nothing is submitted yet.
            panel.requireView().findViewById<EditText>(R.id.tvContent).setText("Ada")

            val taken = RuntimeEnvironment.getApplication().getString(ResourcesR.string.nova_community_nickname_used)
            ProfileStart.waitFor { ShadowToast.getTextOfLatestToast() == taken }
            // Without the reset, the latest toast would already equal taken, and the assertion
            // below would pass even if submitting showed nothing.
            ShadowToast.reset()
            panel.requireView().findViewById<View>(R.id.btnSubmit).performClick()
            // Only one idle runs before the assertions, so the message must come from the click
            // itself or from work already queued on the main looper.
            ShadowLooper.idleMainLooper()
            assertEquals(taken, ShadowToast.getTextOfLatestToast())
            // assertNotEquals also passes when no user is found for the token, so this proves only
            // that the nickname did not become "Ada".
            assertNotEquals("Ada", server.store.userForToken(token)?.nickname)
        } finally {
            server.stop()
        }
    }
}
