/*
 * Drives the article editor end to end under Robolectric against a local server from the harness.
 * It signs in, opens the editor on a topic through the navigator, and picks a circle in the circle
 * panel. It then styles the body, adds a link and an image, and posts. Finally it reads the stored
 * thread back from the server's tables and checks its HTML. The private helpers find views by type
 * or by shown text and search nested fragment managers, and waitFor pumps the main looper until a
 * condition holds or 30 seconds pass.
 */
package com.dalreren.perftest

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.publisher.ui.fragment.circle.CircleSelectListPanelFragment
import com.oplus.community.server.ThreadArea
import com.oplus.community.server.TopicArea
import com.oplus.microfiche.entity.ResultMedia
import com.oplus.richtext.editor.view.ArticleRichEditText
import com.platform.usercenter.account.ams.AcLocalAccounts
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
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * A long article: the article editor opened on a topic; text made bold and a list
 * with the rich tool bar, an image from the picker, and the circle from the circle panel reach the
 * server as an article whose HTML holds them.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticlePublishFragmentTest {

    @Test
    fun anArticleWrittenFromATopicPageReachesTheServerWithItsStylesAndImage() {
        // The server is started before any sign-in step, and the finally block stops it on every
        // exit, including failed assertions.
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            StartHarness.storeChatKey(server)
            // runBlocking makes the community login finish before any screen is opened.
            runBlocking { UserRepositoryImpl(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(app))).loginToCommunity() }
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            // first throws NoSuchElementException if no topic in the server's tables is named
            // "Camera".
            val camera = TopicArea.tables(server.store).topics.values.first { it.name == "Camera" }
            // openThread only records a started Intent on the shadow application. The Intent is
            // read back at the next step and used to build the activity, since Robolectric does
            // not launch activities by itself.
            CircleNavigator.openThread(app, ThreadLoadParams.createDefault(ThreadLoadParams.TYPE_ARTICLE).apply {
                source = ThreadLoadParams.SOURCE_TOPIC
                topicList = listOf(TopicItem(id = camera.id, name = camera.name))
            })
            val opened: Intent? = shadowOf(app).nextStartedActivity
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, opened).setup().get()
            val root = editor.window.decorView
            // The title and body editors exist only once the editor's list lays out, and editors()
            // forces that layout on every poll.
            waitFor { editors(root).size >= 2 }
            assertTrue(editor.supportFragmentManager.fragments.any { it is ArticlePublishFragment })

            root.findViewById<View>(R.id.cl_circle).performClick()
            waitFor { circlePanel(editor)?.view != null }
            val panel = circlePanel(editor)!!.requireView()
            waitFor {
                // The result is unused; the call runs only for its side effect of measuring and
                // laying out RecyclerViews.
                editors(panel) // lays the panel's lists out
                shownText(panel, "Tips and tricks") != null
            }
            var row: View = shownText(panel, "Tips and tricks")!!
            // Climbs from the label to the first ancestor with a click listener, which is taken as
            // the row. The cast throws if it reaches a parent that is not a View.
            while (!row.hasOnClickListeners()) row = row.parent as View
            row.performClick()
            // The circle's name showing in the editor confirms that the panel's choice was
            // applied.
            waitFor {
                editors(root)
                shownText(root, "Tips and tricks") != null
            }

            // Destructuring takes the first two rich editors in tree order, title then body. Any
            // further editors are ignored.
            val (title, body) = editors(root)
            title.setText("Field notes")
            body.requestFocus()
            body.setText("Bold start\nfirst point")
            // Selects offsets 0 to 4, the word "Bold", so the bold button styles only that word,
            // which the regex at the end expects.
            body.setSelection(0, 4)
            root.findViewById<View>(R.id.iv_edit_font).performClick()
            root.findViewById<View>(R.id.rich_font_bold).performClick()
            // With the caret at the end, the bullet applies to the last line, "first point".
            body.setSelection(body.length())
            root.findViewById<View>(R.id.rich_list_bullet).performClick()
            root.findViewById<View>(R.id.iv_insert_link).performClick()
            waitFor { linkSheet(editor)?.view != null }
            val sheet = linkSheet(editor)!!.requireView()
            sheet.findViewById<EditText>(R.id.et_link_text).setText("the guide")
            sheet.findViewById<EditText>(R.id.et_link_url).setText("example.com/guide")
            sheet.findViewById<View>(R.id.btn_link_done).performClick()

            root.findViewById<View>(R.id.iv_insert_media).performClick()
            // The media button opens a dialog, and listIn finds its list. If the list has no child
            // view yet, the list itself is passed as the clicked view for position 0.
            val menu = listOf(ShadowDialog.getLatestDialog().window!!.decorView).firstNotNullOf { listIn(it) }
            menu.performItemClick(menu.getChildAt(0) ?: menu, 0, 0)
            // The picker request is captured and answered directly with a PickResult Intent, so no
            // picker screen runs.
            val request = shadowOf(editor).nextStartedActivityForResult
            // An 8x8 PNG is written to the cache directory so the Uri points at a real, decodable
            // image file.
            val photo = Uri.fromFile(File(app.cacheDir, "ridge.png").apply {
                outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            })
            shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
                PickResult(false, listOf(ResultMedia(photo, MediaTypes.MediaKind.IMAGE))).toIntent(Intent()))

            val fragment = editor.supportFragmentManager.fragments.single { it is ArticlePublishFragment } as ArticlePublishFragment
            // Posting waits until an image row carries an attachment id from the server.
            waitFor { fragment.viewModel.threadItems.any { (it.content as? ImageAttachmentItem)?.attachment?.attachmentInfo?.attachId != null } }
            root.findViewById<View>(R.id.post).performClick()
            // The server's tables are read under the store's lock because the server writes them
            // off the test thread. Waiting also requires the editor to finish.
            waitFor { editor.isFinishing && synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { it.subject == "Field notes" } } }
            // single fails if more than one thread has this subject.
            val article = ThreadArea.tables(server.store).threads.values.single { it.subject == "Field notes" }
            val html = article.content.orEmpty()
            assertEquals(ThreadArea.TYPE_LONG, article.type)
            // Either <b> or <strong> is accepted around "Bold".
            assertTrue(html, Regex("<(b|strong)[^>]*>Bold</(b|strong)>").containsMatchIn(html))
            assertTrue(html, "<li" in html && "first point" in html)
            assertTrue(html, "<img" in html)
            assertTrue(html, Regex("<a [^>]*https://example.com/guide[^>]*>the guide</a>").containsMatchIn(html))
        } finally {
            server.stop()
        }
    }

    /**
     * Depth-first collection of rich editors. Each RecyclerView found is measured and laid out at
     * 1080x1920 on every call, so its item views exist before its children are read.
     */
    private fun editors(view: View): List<ArticleRichEditText> = when (view) {
        is ArticleRichEditText -> listOf(view)
        is RecyclerView -> {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
            (0 until view.childCount).flatMap { editors(view.getChildAt(it)) }
        }
        is ViewGroup -> (0 until view.childCount).flatMap { editors(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first ListView in depth-first order, or null.
     */
    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    private fun circlePanel(activity: FragmentActivity): Fragment? = fragment(activity) { it is CircleSelectListPanelFragment }

    private fun linkSheet(activity: FragmentActivity): Fragment? = fragment(activity) { it is LinkPanelFragment }

    /**
     * Flattens the fragment tree depth-first, so each fragment is followed by its child fragments,
     * and returns the first fragment that matches and is added.
     */
    private fun fragment(activity: FragmentActivity, match: (Fragment) -> Boolean): Fragment? {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager).firstOrNull { match(it) && it.isAdded }
    }

    /**
     * isShown also requires every ancestor to be visible, so hidden subtrees are skipped. The text
     * must match exactly.
     */
    private fun shownText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The condition is checked before the deadline, so a condition that is already true never
     * times out. A timeout throws IllegalStateException "timed out".
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Each round advances the main looper's clock by 20 ms and runs what falls due, then
            // sleeps so background threads can progress.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
