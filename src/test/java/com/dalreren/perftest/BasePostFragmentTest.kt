/*
 * Opens the editor from the main screen's floating button, with no circle chosen. It checks that
 * posting shows the choose-circle text as a toast, picks a circle in the panel, and checks that
 * the post lands in that circle on the harness server. View helpers find views by shown text, by
 * type, or collect all texts. texts() lays out any RecyclerView it passes through, and waitFor
 * polls the main looper for up to 20 seconds.
 */
package com.dalreren.perftest

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.publisher.ui.fragment.circle.CircleSelectListPanelFragment
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Choosing the circle in the editor (E6 into E2): the main screen's button opens the editor with
 * no circle, so posting asks for one; the circle picked in the circle panel (event_circle_selected)
 * takes the circle row, and posting joins it and publishes there, the post button staying off meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BasePostFragmentTest {

    @Test
    fun aMomentFromTheMainScreenIsPostedInTheCircleChosenInThePanel() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            StartHarness.storeChatKey(server)
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The button click only records an Intent, which the next line turns into the editor
            // activity.
            main.findViewById<View>(com.oplus.community.orbit.R.id.fab).performClick()
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val root = editor.window.decorView
            val choose = app.getString(R.string.publisher_choose_circle)
            // The placeholder string in the circle row shows that no circle is set yet.
            waitFor { choose in texts(root) }

            // The first EditText in depth-first order receives the moment's text.
            firstEditText(root)!!.setText("Snow on the ridge")
            root.findViewById<View>(R.id.post).performClick()
            // The toast text is compared with the same string resource as the placeholder.
            assertEquals(choose, ShadowToast.getTextOfLatestToast())

            root.findViewById<View>(R.id.cl_circle).performClick()
            waitFor { circlePanel(editor)?.view != null }
            val panel = circlePanel(editor)!!.requireView()
            waitFor { shownText(panel, "Tips and tricks") != null }
            var row: View = shownText(panel, "Tips and tricks")!!
            // Climbs to the first ancestor with a click listener; the cast throws on a non-View
            // parent.
            while (!row.hasOnClickListeners()) row = row.parent as View
            row.performClick()
            waitFor { "Tips and tricks" in texts(root) }

            root.findViewById<View>(R.id.post).performClick()
            // Checked right after the click, before the looper is idled, so the button must
            // already be disabled synchronously.
            assertFalse(root.findViewById<View>(R.id.post).isEnabled)
            // single throws unless exactly one circle has this name.
            val circleId = CircleArea.tables(server.store).circles.values.single { it.name == "Tips and tricks" }.id
            // Reads the tables under the store's lock and matches both the circle id and the
            // content text.
            waitFor { editor.isFinishing && synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { it.circleId == circleId && "Snow on the ridge" in it.content.orEmpty() } } }
            assertTrue(ThreadArea.tables(server.store).threads.values.any { it.circleId == circleId && "Snow on the ridge" in it.content.orEmpty() })
        } finally {
            server.stop()
        }
    }

    /** The circle panel the editor shows, if any. */
    private fun circlePanel(activity: FragmentActivity): Fragment? {
        // Searches the activity's fragments and, recursively, each one's child fragment manager.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager).firstOrNull { it is CircleSelectListPanelFragment && it.isAdded }
    }

    /**
     * Skips views that are not shown, ancestors included, and needs an exact text match.
     */
    private fun shownText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Depth-first; returns null when the tree holds no EditText.
     */
    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Collects the text of every TextView, EditText included, in tree order.
     */
    private fun texts(view: View): List<String> {
        // A RecyclerView is measured and laid out at 1080x1920 before its children are read, so
        // its rows exist.
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        return when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Runs the main looper tasks that are due now without moving its clock forward.
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
