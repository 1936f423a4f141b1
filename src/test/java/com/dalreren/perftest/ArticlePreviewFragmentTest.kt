/*
 * Builds a preview article from a title row and a text row with PublishDraftHelper, routes to
 * circle/article with it, and builds ArticleActivity from the intent that the route started. The
 * text must appear in the article list while the comment view and the floating button are gone.
 * The post button must then both fire event_post_article on LiveDataBus and finish the activity.
 * No sign-in is done; the server is only started and stopped around the test.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.ArticleActivity
import com.oplus.community.circle.R
import com.oplus.community.model.entity.ThreadLoadParams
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

/**
 * The editor's preview: the article page's route with a preview article (as the editor's
 * view model builds it) shows ArticlePreviewFragment, injected through the graph: the text shows,
 * comments and the floating button are hidden, and its post button asks the editor to publish and
 * closes the preview.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticlePreviewFragmentTest {

    @Test
    fun aPreviewArticleShowsReadOnlyAndItsPostButtonPublishes() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            val rows = listOf(TitleItem.create("Dawn at the lake"), TextItem.create("Mist over still water."))
            val article = PublishDraftHelper.buildPreviewArticle(-1L, ThreadLoadParams.TYPE_ARTICLE, 1L, 0L, null, rows, null)
            RouteBuilder.build("circle/article").withParcelable("key_circle_article", article).navigate(app)
            val activity = Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

            // single() also fails if any other fragment was added.
            assertTrue(activity.supportFragmentManager.fragments.single() is ArticlePreviewFragment)
            val list = activity.findViewById<RecyclerView>(R.id.article_recycler_view)
            waitFor { "Mist over still water." in texts(list) }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.commentView).visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.fab).visibility)

            var posted = false
            // The observer is registered before the click so that the post event is caught.
            LiveDataBus.getLiveData("event_post_article").observeForever { posted = true }
            activity.findViewById<View>(R.id.post).performClick()
            // Both conditions are checked right after the click with no waiting, so posting and
            // finishing must happen within the click.
            assertTrue(posted && activity.isFinishing)
        } finally {
            server.stop()
        }
    }

    /**
     * Gathers the text of every TextView depth first. Each RecyclerView is laid out at 1080 by
     * 4000 first, a taller size than the other tests use, so more rows get bound.
     */
    private fun texts(view: View): List<String> {
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 4000)
        }
        return when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    /**
     * Polls done with a 20-second limit, idling the main looper and sleeping 10 ms between tries.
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
