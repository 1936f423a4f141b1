/*
 * Takes the same route into the edit sheet as the other edit-profile tests, but types the taken
 * nickname "Ada". It waits for the nickname-used toast and does not submit. It then calls onClose,
 * looks the panel up again through sheetPanel, and submits a bio there. The test passes when the
 * server store's signature for the login token becomes that bio. sheetPanel searches the sheet's
 * child fragments on every call, so the panel used after closing is whatever the sheet holds at
 * that moment.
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
 * Edit profile: a nickname the server's check found taken blocks only the nickname; the bio
 * written after it is saved.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditProfileBioAfterTakenNicknameTest {

    @Test
    fun aBioIsSavedAfterATakenNicknameWasRefused() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            val token = AppConfig.getLoginToken()!!
            AppComponent.instance.globalPresenter.fetchGlobalSettings()
            // The settings must be held before the page opens, as in the other edit-profile tests.
            ProfileStart.waitFor { AppComponent.instance.globalPresenter.getGlobalSetting() != null }
            ProfileStart.profileTab(main).requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_edit_profile, 0)
            val activity = Robolectric.buildActivity(EditProfileActivity::class.java, ProfileStart.nextStarted(main)).setup().get()
            val page = activity.supportFragmentManager.findFragmentById(R.id.container) as EditProfileFragment2
            page.onRefresh()
            ShadowLooper.idleMainLooper()
            // Only typed, never submitted: the toast waited for below comes from the check made on
            // the typed text.
            sheetPanel(page).requireView().findViewById<EditText>(R.id.tvContent).setText("Ada")
            val taken = RuntimeEnvironment.getApplication().getString(ResourcesR.string.nova_community_nickname_used)
            // "Ada" is a seeded user's nickname, which is why the check reports it as used.
            ProfileStart.waitFor { ShadowToast.getTextOfLatestToast() == taken }

            // The looper is idled after onClose so the sheet's fragments settle before the next
            // lookup.
            page.onClose()
            ShadowLooper.idleMainLooper()
            // The panel found here takes the bio; the assertion on the signature below is what
            // shows it edits the bio field.
            val bio = sheetPanel(page).requireView()
            bio.findViewById<EditText>(R.id.tvContent).setText("Night skies")
            bio.findViewById<View>(R.id.btnSubmit).performClick()
            // Only the signature is checked here; the refused nickname's state is checked by
            // EditProfileNicknameTakenTest.
            ProfileStart.waitFor { server.store.userForToken(token)?.signature == "Night skies" }
            assertEquals("Night skies", server.store.userForToken(token)?.signature)
        } finally {
            server.stop()
        }
    }

    /**
     * Looks up the sheet by tag "EditProfileFragment" in the page's child manager, then its first
     * EditProfileFragment child. It throws if the sheet is missing (null cast) or has no such
     * child.
     */
    private fun sheetPanel(page: EditProfileFragment2) = (page.childFragmentManager.findFragmentByTag("EditProfileFragment") as BottomPanelDialog)
        .childFragmentManager.fragments.first { it is EditProfileFragment }
}
