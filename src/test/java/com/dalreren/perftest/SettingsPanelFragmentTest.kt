/*
 * Opens the post editor for a joined circle, finds its post fragment and view model, and shows the
 * settings panel, built from its route name, in that fragment's child manager. The switches start
 * with comments allowed and not anonymous, and clicking each one flips the view model's value.
 * Posting the bus event moves the panel to its other page, hiding the title and the switches.
 * Finally body text is set and posted, and the stored thread must be anonymous with comments off.
 * waitFor returns the first non-null value its lambda gives.
 */
package com.dalreren.perftest

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.StartHarness
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.publisher.R
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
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
 * The post settings panel, opened in the post editor by its route's name: under its title it
 * lists the post's switches, which change what the editor's view model reads as the post's
 * settings; the AI switch's call-back event turns it to its other page; the post published then
 * reaches the server with the switches' values.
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
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            val circleId = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }.id
            runBlocking { DefaultCircleJoinedListRepository().joinCircle(circleId, null) }
            // As the circle page opens the editor (LoginNavigator.openPublish): the circle as the server gives it.
            val circle = (runBlocking { DefaultPublisherRepository().getCircleInfo(circleId) } as Result.Success).data
            // openThread starts the editor; the started intent is read back and its component
            // class loaded by name, so the test builds whichever activity that intent names.
            CircleNavigator.openThread(app, ThreadLoadParams().apply { source = ThreadLoadParams.SOURCE_CIRCLE; circleInfo = circle })
            val intent: Intent = shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val editor = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as FragmentActivity
            // The post fragment is the first one that implements PostCallback and has a view; the
            // !! on currentViewModel fails if it has none.
            val post = waitFor { editor.supportFragmentManager.fragments.firstOrNull { it is PostCallback && it.view != null } }
            val viewModel = (post as PostCallback).currentViewModel!!

            val panel = RouteBuilder.build("SettingsPanelFragment").createFragment() as COUIPanelFragment
            // Shown through the post fragment's child manager, so the panel is nested under that
            // fragment.
            BottomSheetDialogHelper().showPanel(post.childFragmentManager, panel)
            // The panel's views live in a dialog window, so they are looked up from the latest
            // dialog's decor view once the comment switch exists there.
            val root = waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<View>(R.id.switch_allow_comment)?.rootView }
            val allowComment = root.findViewById<SwitchCompat>(R.id.switch_allow_comment)
            val anonymous = root.findViewById<SwitchCompat>(R.id.switch_anonymous)
            assertTrue(root.findViewById<View>(R.id.title_view).isShown && allowComment.isShown)
            // The defaults are comments allowed and not anonymous; the clicks below flip both.
            assertTrue(allowComment.isChecked)
            assertFalse(anonymous.isChecked)

            allowComment.performClick()
            anonymous.performClick()
            // The view model is read right after the clicks, with no wait, so the switches must
            // update it within performClick.
            assertFalse(viewModel.allowedComment)
            assertTrue(viewModel.anonymousPost)

            // postValue delivers on the main thread, so the wait that follows idles the looper
            // until the comment switch is no longer shown.
            LiveDataBus.getLiveData("event_publisher_settings_switch_ai_call_back").postValue(true)
            // takeIf turns false into null, which keeps waitFor polling.
            waitFor { (!allowComment.isShown).takeIf { it } }
            assertEquals(View.GONE, root.findViewById<View>(R.id.title_view).visibility)

            // Published, the post carries the switches' values: the server holds them.
            waitFor { runCatching { editText(post.requireView()) }.getOrNull() }.setText("Quiet post")
            // The post button is looked up in the activity, while the body editor was found in the
            // post fragment's view.
            editor.findViewById<View>(R.id.post).performClick()
            waitFor { editor.isFinishing.takeIf { it } }
            // single fails if no stored thread, or more than one, contains the text.
            val thread = ThreadArea.tables(server.store).threads.values.single { it.content.orEmpty().contains("Quiet post") }
            assertTrue(thread.anonymous && !thread.allowComment)
        } finally {
            server.stop()
        }
    }

    /**
     * A depth-first search for the first EditText. A branch without one throws
     * NoSuchElementException, which runCatching turns into null so the search moves on to the next
     * child. For a RecyclerView, 1080 or EXACTLY builds an exact 1080-pixel measure spec before
     * layout creates its rows.
     */
    private fun editText(view: View): EditText = when (view) {
        is EditText -> view
        is RecyclerView -> view.apply { measure(1080 or View.MeasureSpec.EXACTLY, 1920 or View.MeasureSpec.EXACTLY); layout(0, 0, 1080, 1920) }
            .let { rv -> (0 until rv.childCount).firstNotNullOf { runCatching { editText(rv.getChildAt(it)) }.getOrNull() } }
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { editText(view.getChildAt(it)) }.getOrNull() }
        else -> throw NoSuchElementException()
    }

    /**
     * Idles the main looper before each check and returns the first non-null result; after 20
     * seconds it fails with timed out.
     */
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
