package com.dalreren.perftest

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.circle.ArticleActivity
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.publisher.ui.fragment.circle.CircleSelectListPanelFragment
import com.oplus.community.server.ThreadArea
import com.oplus.community.server.TopicArea
import com.oplus.richtext.editor.view.ArticleRichEditText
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The article editor's preview: the preview button opens the article page as a preview, and its
 * post button publishes the article from the editor.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticlePreviewTest {

    @Test
    fun thePreviewPagesPostButtonPublishesTheArticle() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            StartHarness.storeChatKey(server)
            runBlocking { UserRepositoryImpl(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(app))).loginToCommunity() }
            val camera = TopicArea.tables(server.store).topics.values.first { it.name == "Camera" }
            CircleNavigator.openThread(app, ThreadLoadParams.createDefault(ThreadLoadParams.TYPE_ARTICLE).apply {
                source = ThreadLoadParams.SOURCE_TOPIC
                topicList = listOf(TopicItem(id = camera.id, name = camera.name))
            })
            val opened: Intent? = shadowOf(app).nextStartedActivity
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, opened).setup().get()
            val root = editor.window.decorView
            // The first two editors found are the title and the body, so waiting for two means
            // both rows are bound.
            waitFor { editors(root).size >= 2 }
            root.findViewById<View>(R.id.cl_circle).performClick()
            waitFor { circlePanel(editor)?.view != null }
            val panel = circlePanel(editor)!!.requireView()
            // editors is called only to lay out the panel's lists, so that the circle row is bound
            // before the search.
            waitFor { editors(panel); shownText(panel, "Tips and tricks") != null }
            var row: View = shownText(panel, "Tips and tricks")!!
            // The label itself has no click listener, so the walk climbs parents until it reaches
            // the first view that has one.
            while (!row.hasOnClickListeners()) row = row.parent as View
            row.performClick()
            // The editor shows the chosen circle's name once the pick has been applied.
            waitFor { editors(root); shownText(root, "Tips and tricks") != null }
            // Destructuring takes the first two editors, title then body; any further editors are
            // ignored.
            val (title, body) = editors(root)
            title.setText("Preview notes")
            body.setText("seen before posting")

            root.findViewById<View>(R.id.preview).performClick()
            var previewIntent: Intent? = null
            // The preview is started from the editor, so the editor's shadow, not the
            // application's, holds the intent.
            waitFor { shadowOf(editor).nextStartedActivity?.also { previewIntent = it } != null }
            val preview = Robolectric.buildActivity(ArticleActivity::class.java, previewIntent).setup().get()
            waitFor { preview.supportFragmentManager.fragments.any { it is ArticlePreviewFragment && it.view != null } }
            val post = preview.findViewById<View>(R.id.post)
            assertTrue(post.isShown)
            post.performClick()
            // The server store is read under its own lock because the publish request may be
            // writing to it at the same time.
            waitFor { editor.isFinishing && synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { it.subject == "Preview notes" } } }
            val article = ThreadArea.tables(server.store).threads.values.single { it.subject == "Preview notes" }
            assertEquals(ThreadArea.TYPE_LONG, article.type)
            // The stored content is passed as the failure message, so a failed check shows what
            // was saved.
            assertTrue(article.content.orEmpty(), "seen before posting" in article.content.orEmpty())
        } finally {
            server.stop()
        }
    }

    /**
     * Each RecyclerView is measured and laid out before its children are read, so newly bound rows
     * are included.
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
     * Searches the whole fragment tree, nested children included, and returns the circle panel
     * only once it is added.
     */
    private fun circlePanel(activity: FragmentActivity): Fragment? {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager).firstOrNull { it is CircleSelectListPanelFragment && it.isAdded }
    }

    /**
     * Depth-first search for a shown TextView with exactly this text. A view that is not shown
     * ends the search of its whole subtree.
     */
    private fun shownText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Polls done, advancing the main looper by 20 ms and sleeping 10 ms between tries, and fails
     * after 30 seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
