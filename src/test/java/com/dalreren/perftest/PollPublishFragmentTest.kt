/*
 * Opens a poll draft from the drafts list and publishes it. The draft is saved through the
 * repository with the circle and subject, so the editor must restore both. The test then fills the
 * two option fields and the text, picks "3 days" in the duration dialog and posts. The local
 * `waitFor` idles the main looper until a condition holds. `texts`, `withId` and `withText` walk
 * the view tree, with `texts` laying out RecyclerViews first so their rows exist.
 */
package com.dalreren.perftest

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.profile.ui.DraftsActivity
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import com.oplus.community.resources.R as ResourcesR

/**
 * A poll: a poll draft opened from the drafts list opens the poll editor on its circle and
 * title with two empty options; with both filled, a line written and three days chosen, it is
 * published, and the server holds the poll with its options and its end.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PollPublishFragmentTest {

    @Test
    fun aPollDraftOpensInThePollEditorAndIsPublished() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            // The setting is stored before any activity is created.
            SettingsStore.putValue("already_logged", true)
            val circleId = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }.id
            runBlocking {
                DefaultCircleJoinedListRepository().joinCircle(circleId, null)
                // The draft carries only its type, circle and subject, which the editor must show
                // without any typing.
                DefaultPublisherRepository().saveDraftDetail(DraftDetailBody(type = 4, circleId = circleId, subject = "Best lens at night?"))
            }
            val drafts = Robolectric.buildActivity(DraftsActivity::class.java, Intent(app, DraftsActivity::class.java)).setup().get()
            val list = drafts.findViewById<RecyclerView>(com.oplus.community.profile.R.id.list)
            // `texts` lays out the RecyclerView on each poll, so the draft's row is bound once the
            // data has loaded.
            waitFor { "Best lens at night?" in texts(list) }
            (0 until list.childCount).map { list.getChildAt(it) }.first { "Best lens at night?" in texts(it) }.performClick()

            // The editor is built from the intent the drafts screen recorded when its row was
            // clicked.
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, shadowOf(drafts).nextStartedActivity).setup().get()
            val root = editor.window.decorView
            waitFor { "Photography" in texts(root) }
            assertTrue(app.getString(ResourcesR.string.nova_community_label_publisher_poll) in texts(root))
            // Each `llOption` row's own `text` field, in layout order.
            val options = withId(root, R.id.llOption).map { it.findViewById<EditText>(R.id.text) }
            assertEquals(2, options.size)
            options[0].setText("35mm f/1.4")
            options[1].setText("50mm f/1.2")
            root.findViewById<EditText>(R.id.rich_edit_text).setText("For the harbour after dark")
            (root.findViewById<View>(R.id.tv_days).parent as View).performClick()
            // The latest dialog can be null before it opens; the `?.` keeps the condition false
            // until then.
            waitFor { ShadowDialog.getLatestDialog()?.let { withText(it.window!!.decorView, "3 days") } != null }
            withText(ShadowDialog.getLatestDialog().window!!.decorView, "3 days")!!.performClick()
            root.findViewById<View>(R.id.post).performClick()
            // Both must hold: the editor has begun finishing, and the store holds a poll for this
            // circle.
            waitFor { editor.isFinishing && synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { it.circleId == circleId && it.type == ThreadArea.TYPE_POLL } } }

            val poll = ThreadArea.tables(server.store).threads.values.single { it.circleId == circleId && it.type == ThreadArea.TYPE_POLL }
            assertEquals("Best lens at night?", poll.subject)
            assertTrue("For the harbour after dark" in poll.content.orEmpty())
            // A day is 86,400,000 ms, and integer division truncates: an end 3 days and 5 hours
            // after creation still gives 3, while anything short of 3 days gives 2.
            assertEquals(3L, (poll.pollEnd - poll.createTime) / (24 * 60 * 60 * 1000))
            assertEquals(listOf("35mm f/1.4", "50mm f/1.2"), poll.options.map { it.content })
        } finally {
            server.stop()
        }
    }

    /**
     * Returns the first TextView, depth-first, whose whole text equals `text` exactly; EditTexts
     * and Buttons count too, since they are TextViews.
     */
    private fun withText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Pre-order list of this view and every descendant with the id, hidden views included.
     */
    private fun withId(view: View, id: Int): List<View> =
        (if (view.id == id) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { withId(group.getChildAt(it), id) } } ?: emptyList())

    /**
     * Every RecyclerView met on the way, nested ones included, is laid out at 1080×1920 before its
     * children are read.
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
     * Polls `done` until it is true, idling the main looper and sleeping 10 ms between checks, so
     * work on other threads can progress.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            // Fails with "timed out" once 20 s of wall-clock time have passed without `done`
            // becoming true.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
