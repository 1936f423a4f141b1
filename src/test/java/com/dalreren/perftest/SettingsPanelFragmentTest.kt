package com.dalreren.perftest

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.StartHarness
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.publisher.R
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The post settings panel (E8), opened in the post editor by its route's name: under its title it
 * lists the post's switches, which change what the editor's view model reads as the post's
 * settings; the AI switch's call-back event turns it to its other page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsPanelFragmentTest {

    @Test
    fun theSwitchesChangeThePostsSettings() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            RouteBuilder.build("publish/article").navigate(app)
            val intent: Intent = shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val editor = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as FragmentActivity
            val post = waitFor { editor.supportFragmentManager.fragments.firstOrNull { it is PostCallback && it.view != null } }
            val viewModel = (post as PostCallback).currentViewModel!!

            val panel = RouteBuilder.build("SettingsPanelFragment").createFragment() as COUIPanelFragment
            BottomSheetDialogHelper().showPanel(post.childFragmentManager, panel)
            val root = waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<View>(R.id.switch_allow_comment)?.rootView }
            val allowComment = root.findViewById<SwitchCompat>(R.id.switch_allow_comment)
            val anonymous = root.findViewById<SwitchCompat>(R.id.switch_anonymous)
            assertTrue(root.findViewById<View>(R.id.title_view).isShown && allowComment.isShown)
            assertTrue(allowComment.isChecked)
            assertFalse(anonymous.isChecked)

            allowComment.performClick()
            anonymous.performClick()
            assertFalse(viewModel.allowedComment)
            assertTrue(viewModel.anonymousPost)

            LiveDataBus.getLiveData("event_publisher_settings_switch_ai_call_back").postValue(true)
            waitFor { (!allowComment.isShown).takeIf { it } }
            assertEquals(View.GONE, root.findViewById<View>(R.id.title_view).visibility)
        } finally {
            server.stop()
        }
    }

    private fun <T : Any> waitFor(done: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            done()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }
}
