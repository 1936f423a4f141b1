/*
 * Checks that when the circle is picked twice in the editor the FAB opens, the post goes to the
 * second circle. The test signs in, starts the main screen and takes the editor intent its FAB
 * records. It types text and then runs pick twice. Each pick taps the circle row, waits for the
 * panel fragment anywhere in the fragment tree, finds the circle name among the shown texts and
 * clicks the nearest clickable ancestor. It then waits for the panel to close and the name to
 * appear in the editor. After posting, the server's thread table is checked for the circle.
 */
package com.oplus.community.publisher.ui.fragment.circle

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Choosing a circle a second time in the editor the main screen's button opens: the second
 * circle panel stays open for a new pick, and the post goes to the circle picked there.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CirclePickAgainTest {

    @Test
    fun theCirclePickedTheSecondTimeIsTheOneThePostGoesTo() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            // The chat key is stored with the server before the main screen starts.
            StartHarness.storeChatKey(server)
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<View>(com.oplus.community.orbit.R.id.fab).performClick()
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val root = editor.window.decorView
            // The choose-circle prompt shows that no circle is set yet when the first pick begins.
            waitFor { editor.getString(R.string.publisher_choose_circle) in texts(root) }
            firstEditText(root)!!.setText("Notes on editing")
            pick(editor) { panel -> shownText(panel, "Photography") }
            // The second panel waits for its own pick instead of taking the first one again.
            pick(editor) { panel -> shownText(panel, "Tips and tricks") }
            root.findViewById<View>(R.id.post).performClick()

            // single fails the test unless exactly one seeded circle has this name.
            val tips = CircleArea.tables(server.store).circles.values.single { it.name == "Tips and tricks" }.id
            // The wait accepts the thread in any circle; which circle it went to is asserted on
            // the next line.
            waitFor { editor.isFinishing && synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { "Notes on editing" in it.content.orEmpty() } } }
            assertTrue(ThreadArea.tables(server.store).threads.values.any { it.circleId == tips && "Notes on editing" in it.content.orEmpty() })
        } finally {
            server.stop()
        }
    }

    /** Taps the editor's circle row and picks the circle whose name [find] finds in the panel; the editor then shows it. */
    private fun pick(editor: PublishArticleActivity, find: (View) -> View?) {
        val root = editor.window.decorView
        // Tapping the circle row adds the panel fragment; its view exists only after the
        // transaction has run on the main looper.
        root.findViewById<View>(R.id.cl_circle).performClick()
        waitFor { circlePanel(editor)?.view != null }
        val panel = circlePanel(editor)!!.requireView()
        var row: View? = null
        waitFor {
            // The result is not used: texts is called so that the panel's lists are laid out and
            // their rows become findable.
            texts(panel) // lays the panel's lists out
            row = find(panel)
            row != null
        }
        // The name is read before row is moved up the tree, because its ancestors are not
        // TextViews.
        val name = (row as TextView).text.toString()
        // The name's TextView may carry no click listener itself, so the walk climbs to the first
        // parent that does and clicks that.
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
        // A pick counts only when the panel has gone and the editor shows the picked name.
        waitFor { circlePanel(editor) == null && name in texts(root) }
    }

    /** The circle panel the editor shows, if any. */
    private fun circlePanel(activity: FragmentActivity): Fragment? {
        // Fragments nested in other fragments sit in child managers, so the search walks every
        // manager recursively.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // isAdded leaves out a panel that is still listed but has already been removed.
        return all(activity.supportFragmentManager).firstOrNull { it is CircleSelectListPanelFragment && it.isAdded }
    }

    /**
     * Hidden subtrees are skipped and EditTexts are left out, so text typed in a search box never
     * matches; the match must equal the whole text.
     */
    private fun shownText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view !is EditText -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Returns null rather than throwing when the tree has no EditText.
     */
    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Measuring and laying out a RecyclerView at 1080 by 1920 makes it bind rows; the panel relies
     * on this through pick.
     */
    private fun texts(view: View): List<String> {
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

    /**
     * Throws "timed out" after 20 s and idles the main looper every 10 ms until then.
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
