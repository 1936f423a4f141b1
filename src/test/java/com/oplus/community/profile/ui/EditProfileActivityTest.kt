/*
 * Signs in and loads the global settings first, then opens edit profile from the profile tab's
 * menu. From there it reaches the nickname panel inside the bottom sheet the page shows. A typed
 * name is submitted and checked two ways: the server store's user for the login token must carry
 * the new nickname, and the latest toast must be the app's nickname-updated string. Each check has
 * its own wait, which idles the main looper so work posted there can finish.
 */
package com.oplus.community.profile.ui

import android.widget.EditText
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.BottomPanelDialog
import com.dalreren.perftest.EditProfileFragment
import com.dalreren.perftest.EditProfileFragment2
import com.dalreren.perftest.globalPresenter
import androidx.appcompat.widget.Toolbar
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import org.junit.Assert.assertEquals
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
 * Edit profile, from the profile tab's menu: a nickname typed into the page's edit sheet reaches the server (its
 * stand-in), and the page confirms the change.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditProfileActivityTest {

    @Test
    fun aNewNicknameReachesTheServerAndIsConfirmed() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            val app = RuntimeEnvironment.getApplication()
            // The token is read now so that, after the change, the user can be looked up by it in
            // the server store; !! throws if the start did not save one.
            val token = AppConfig.getLoginToken()!!
            // The page's length limits come from the global settings.
            AppComponent.instance.globalPresenter.fetchGlobalSettings()
            // Waits until the settings are actually held, not just requested, before the page that
            // reads them is opened.
            waitFor { AppComponent.instance.globalPresenter.getGlobalSetting() != null }

            ProfileStart.profileTab(main).requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_edit_profile, 0)
            val activity = Robolectric.buildActivity(EditProfileActivity::class.java, ProfileStart.nextStarted(main)).setup().get()
            val page = activity.supportFragmentManager.findFragmentById(R.id.container) as EditProfileFragment2
            // onRefresh is called directly and the looper idled before the sheet is looked up by
            // its tag; if no fragment has that tag, the cast of null throws.
            page.onRefresh()
            ShadowLooper.idleMainLooper()
            val sheet = page.childFragmentManager.findFragmentByTag("EditProfileFragment") as BottomPanelDialog
            // first picks the EditProfileFragment among the sheet's children and throws
            // NoSuchElementException if there is none.
            val panel = sheet.childFragmentManager.fragments.first { it is EditProfileFragment }
            panel.requireView().findViewById<EditText>(R.id.tvContent).setText("Grace Hopper")
            panel.requireView().findViewById<android.view.View>(R.id.btnSubmit).performClick()

            // The server change and the toast are polled separately, so the test passes whichever
            // of the two comes first.
            waitFor { server.store.userForToken(token)?.nickname == "Grace Hopper" }
            waitFor { ShadowToast.getTextOfLatestToast() == app.getString(ResourcesR.string.nova_toast_update_nick) }
            assertEquals(app.getString(ResourcesR.string.nova_toast_update_nick), ShadowToast.getTextOfLatestToast())
        } finally {
            server.stop()
        }
    }

    /**
     * Polls every 10 ms with the main looper idled each round; throws IllegalStateException("timed
     * out") after 20 seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
