/*
 * Starts the app signed in, waits for the profile header and for the global settings' share links,
 * then triggers the toolbar's share action. It checks that a chooser intent was started whose
 * wrapped intent carries the user's link and nickname as text.
 */
package com.oplus.community.profile.ui.fragment

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.globalPresenter
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The Me tab's Share (M8, O3), from the app's first start, signed in: the share sheet opens with
 * the user's link (the global settings' user link after the site's host).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileShareTest {

    @Test
    fun shareOpensTheShareSheetWithTheUsersLink() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!
            val root = ProfileStart.profileTab(main).requireView()
            ProfileStart.waitFor { root.findViewById<TextView>(R.id.userName).text.toString() == me.nickname }
            // The link is built from the global settings, so the share action is triggered only
            // after shareLinks has loaded.
            ProfileStart.waitFor { AppComponent.instance.globalPresenter.getGlobalSetting()?.shareLinks != null }

            // performIdentifierAction runs the menu item's action as if the user had selected it.
            root.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_share_link, 0)

            val chooser = ProfileStart.nextStarted(main)
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // This getParcelableExtra overload takes the class argument; the not-null assertion
            // fails if the chooser wraps no intent.
            val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            // The expected text is the link ending with the user's id, then the nickname in square
            // brackets; for id 5 and nickname Ann, the text would end in /u/5 [Ann].
            assertEquals("forum.vendor.example/u/${me.id} [${me.nickname}]", sent.getStringExtra(Intent.EXTRA_TEXT))
        } finally {
            server.stop()
        }
    }
}
