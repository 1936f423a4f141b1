/*
 * Checks two refusals of the update flow through toasts. First the server offers exactly the
 * installed version code, so tapping the menu's upgrade item only toasts the latest-version
 * message and adds no upgrade panel fragment. Then a package one version higher is published with
 * a hash that cannot match its bytes. Its panel opens, and its download button must end in the
 * verification-failed toast with no installer activity started.
 */
package com.oplus.community.appupgrade.ui

import android.view.View
import com.coui.appcompat.toolbar.COUIToolbar
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.versionCode
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.profile.R
import com.oplus.community.profile.ui.fragment.ProfileFragment
import com.oplus.community.server.OcsArea
import com.oplus.community.server.OperateArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The app's own messages of the profile menu's update check and the upgrade panel: with
 * the installed version on the server the app says it is the latest; a newer package that fails
 * the app's SHA-256 check is refused.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppUpgradeMessagesTest {

    @Test
    fun theCheckTellsOfTheLatestVersionAndThePanelRefusesADamagedPackage() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            // Publishing app.versionCode itself makes the server's latest equal to the installed
            // version, which is not newer.
            OperateArea.publishApk(server, app.versionCode, "1.0", "", ByteArray(16))
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val profile = main.supportFragmentManager.fragments.first()
                .childFragmentManager.fragments.single { it is ProfileFragment }
            val toolbar = profile.requireView().findViewById<COUIToolbar>(R.id.toolbar)

            toolbar.menu.performIdentifierAction(R.id.menu_upgrade, 0)
            val latest = app.getString(com.oplus.community.resources.R.string.nova_community_installed_latest_version)
            // The toast is matched against the resource string, so the check follows the text for
            // the current locale.
            waitUntil { ShadowToast.showedToast(latest) }
            assertNull(main.supportFragmentManager.findFragmentByTag("app_upgrade_panel"))

            val url = OcsArea.publishFile(server, "apk", "community.apk", "application/vnd.android.package-archive", ByteArray(64))
            // versionCode + 1 is newer than the installed version, so the panel is offered. The
            // hashCode "00" can never equal a SHA-256 hex digest, which is 64 characters long, so
            // the check after download must fail.
            OperateArea.publish(server.store, "apk", mapOf("versionCode" to app.versionCode + 1, "versionName" to "9.1", "url" to url,
                "fileSize" to 64L, "hashCode" to "00", "forceUpdate" to 0, "releaseNote" to "", "type" to 1))
            toolbar.menu.performIdentifierAction(R.id.menu_upgrade, 0)
            waitUntil { main.supportFragmentManager.findFragmentByTag("app_upgrade_panel") != null }
            // One more idle runs pending fragment transactions before the panel's child fragments
            // are read.
            ShadowLooper.idleMainLooper()
            val panel = main.supportFragmentManager.findFragmentByTag("app_upgrade_panel")!!
                .childFragmentManager.fragments.filterIsInstance<AppUpgradePanelFragment>().single()
            panel.requireView().findViewById<View>(com.oplus.community.appupgrade.R.id.downloadButton).performClick()
            val refused = app.getString(com.oplus.community.resources.R.string.nova_community_verification_failed)
            waitUntil { ShadowToast.showedToast(refused) }
            // A null nextStartedActivity shows that no installer intent was started after the
            // refusal.
            assertNull(shadowOf(main).nextStartedActivity)
        } finally {
            server.stop()
        }
    }

    /**
     * Polls for up to 20 s, idling the main looper between tries so posted work runs and sleeping
     * 20 ms so background threads can progress. On timeout the message carries the latest toast's
     * text to show what the app said instead.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; toast: ${ShadowToast.getTextOfLatestToast()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
