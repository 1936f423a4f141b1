package com.oplus.community.profile

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.userRepository
import com.oplus.community.StartHarness
import com.oplus.community.activity.LauncherActivity
import com.oplus.community.activity.MainActivity
import com.oplus.community.profile.ui.SettingsActivity
import com.oplus.community.screens.SplashActivity
import com.oplus.community.profile.ui.fragment.ProfileFragment
import com.oplus.community.server.CommunityServer
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The profile tests' way in, as a user goes: the first start (agreeing to the terms), the main
 * screen's profile tab and its settings.
 */
object ProfileStart {

    /**
     * Starts the app the first time, agrees to the terms and returns the main screen it opens;
     * [signedIn]: the device's account is signed in to the community first, as the account service
     * does once the account hands over its token.
     */
    fun start(server: CommunityServer, signedIn: Boolean): MainActivity {
        RuntimeEnvironment.getApplication()
        StartHarness.storeChatKey(server)
        if (signedIn) {
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
        }
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        repeat(2) {
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, nextStarted(launcher)).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, nextStarted(splash)).setup().get()
    }

    /** Makes the device an OPPO phone with the vendor's account app, which the app then signs in through. */
    fun onPhoneWithAccountApp() {
        ShadowBuild.setBrand("OPPO")
        ShadowApplicationPackageManager().installPackage(PackageInfo().apply {
            packageName = "com.heytap.usercenter"
            applicationInfo = ApplicationInfo().apply { packageName = "com.heytap.usercenter" }
        })
    }

    /** The main screen's profile tab. */
    fun profileTab(main: MainActivity): ProfileFragment = fragments(main).first { it is ProfileFragment } as ProfileFragment

    /** Opens settings from the profile tab's menu. */
    fun openSettings(main: MainActivity): SettingsActivity {
        profileTab(main).requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_settings, 0)
        return Robolectric.buildActivity(SettingsActivity::class.java, nextStarted(main)).setup().get()
    }

    fun settingsFragment(settings: SettingsActivity) =
        settings.supportFragmentManager.findFragmentById(R.id.container) as SettingsActivity.SettingsFragment

    fun fragments(activity: FragmentActivity): List<Fragment> {
        ShadowLooper.idleMainLooper()
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    /** The next screen [activity] starts, waiting for work off the main thread. */
    fun nextStarted(activity: Activity): Intent {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("${activity.javaClass.simpleName} started no screen")
    }

    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
