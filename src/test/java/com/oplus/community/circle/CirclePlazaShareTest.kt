/*
 * Signs in against the harness server and loads the global settings. It then opens the circle page
 * by its route and presses Share. Robolectric records the chooser intent instead of showing it, so
 * the test unwraps the intent nested inside it and compares that intent's text.
 */
package com.oplus.community.circle

import android.content.Intent
import android.view.View
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.globalPresenter
import com.dalreren.perftest.userRepository
import com.oplus.community.StartHarness
import com.oplus.community.server.CircleArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The circle page's Share (CI1, O3), for a signed-in user: the share sheet opens with the circle's
 * link (the global settings' circle link after the site's host).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CirclePlazaShareTest {

    @Test
    fun shareOpensTheShareSheetWithTheCirclesLink() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            // The id comes straight from the server's tables, so no request is needed to find it.
            val tips = CircleArea.tables(server.store).circles.values.first { it.name == "Tips and tricks" }.id
            AppComponent.instance.globalPresenter.fetchGlobalSettings()
            // Polls until the settings carry their extraMap, so the page opens only after they
            // arrived.
            waitFor { AppComponent.instance.globalPresenter.getGlobalSetting()?.extraMap != null }

            // Navigation only records a start intent on the application's shadow; the next line
            // builds the activity from it.
            RouteBuilder.build("circle/plaza").withLong("key_circle_id", tips).navigate(app)
            val activity = Robolectric.buildActivity(CirclePlazaActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // The circle name on the page shows the circle loaded before Share is pressed.
            waitFor { ArticlePage.texts(activity.findViewById<View>(R.id.container)).contains("Tips and tricks") }
            shadowOf(activity).clickMenuItem(R.id.menu_share)

            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The shared intent sits in the chooser's EXTRA_INTENT and is read with the typed
            // getParcelableExtra overload.
            val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            // The expected text is the link with the circle id as its query value, then a space
            // and the circle name in square brackets.
            assertEquals("forum.vendor.example/circle/plaza?circleId=$tips [Tips and tricks]", sent.getStringExtra(Intent.EXTRA_TEXT))
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    /**
     * Drains the main looper between 10 ms sleeps and throws IllegalStateException once 20 seconds
     * pass.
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
