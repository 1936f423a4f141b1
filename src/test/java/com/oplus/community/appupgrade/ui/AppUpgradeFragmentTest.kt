package com.oplus.community.appupgrade.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.coui.appcompat.toolbar.COUIToolbar
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.profile.R
import com.oplus.community.profile.ui.fragment.ProfileFragment
import com.oplus.community.server.OcsArea
import com.oplus.community.server.OperateArea
import java.security.MessageDigest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The update check: at the main screen's start a silent background check marks the profile menu
 * with a red dot; the menu's check asks the server stand-in for the latest version through the
 * headless upgrade fragment and offers the newer one in the upgrade panel, which downloads it and
 * hands it to the installer.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppUpgradeFragmentTest {

    @Test
    fun theBackgroundCheckMarksTheMenuWhoseCheckOffersTheNewerVersion() {
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            // A package the app downloads itself (type 1: not through the market).
            val apk = ByteArray(4096) { it.toByte() }
            val url = OcsArea.publishFile(server, "apk", "community_900.apk", "application/vnd.android.package-archive", apk)
            val sha256 = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
            OperateArea.publish(server.store, "apk", mapOf("versionCode" to 900L, "versionName" to "9.0", "url" to url,
                "fileSize" to apk.size.toLong(), "hashCode" to sha256, "forceUpdate" to 0, "releaseNote" to "Faster feeds", "type" to 1))
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val profile = main.supportFragmentManager.fragments.first()
                .childFragmentManager.fragments.single { it is ProfileFragment }
            val toolbar = profile.requireView().findViewById<COUIToolbar>(R.id.toolbar)
            // The main screen's background check is silent: only the menu's red dot tells of it.
            waitUntil { toolbar.redDots[R.id.menu_upgrade] == 0 }
            assertNull(main.supportFragmentManager.findFragmentByTag("app_upgrade_panel"))

            toolbar.menu.performIdentifierAction(R.id.menu_upgrade, 0)
            waitUntil { main.supportFragmentManager.findFragmentByTag("app_upgrade_panel") != null }
            ShadowLooper.idleMainLooper()
            val panel = main.supportFragmentManager.findFragmentByTag("app_upgrade_panel")!!
                .childFragmentManager.fragments.filterIsInstance<AppUpgradePanelFragment>().single()
            val view = panel.requireView() as ViewGroup
            assertEquals("9.0", (view.getChildAt(1) as TextView).text.toString())
            assertEquals("Faster feeds", view.findViewById<TextView>(com.oplus.community.appupgrade.R.id.contentText).text.toString())

            // The panel downloads the package, then hands it to the installer through the file
            // provider.
            view.findViewById<View>(com.oplus.community.appupgrade.R.id.downloadButton).performClick()
            var install: Intent? = null
            waitUntil { install = shadowOf(main).nextStartedActivity; install != null }
            assertEquals("application/vnd.android.package-archive", install!!.type)
            main.contentResolver.openInputStream(install!!.data!!)!!.use { assertArrayEquals(apk, it.readBytes()) }
        } finally {
            server.stop()
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
