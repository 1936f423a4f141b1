/*
 * Publishes an article into a joined circle through the publisher repository and reads it back. It
 * hands the article to AccountGuard.editThread and builds the editor from the started intent. Once
 * the editors show the published title and text, the server thread is marked removed, the title is
 * changed and post is clicked. The test expects the publish-failed toast and an unchanged subject
 * on the server.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import com.oplus.community.StartHarness
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import com.oplus.richtext.editor.view.ArticleRichEditText
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
 * Editing an article (E3 from the article page's edit action): the editor shows its title and text;
 * when the article was removed meanwhile, the update is refused with the app's message.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleEditTest {

    @Test
    fun anArticleOpenedForEditingShowsItsTextAndAnUpdateOfARemovedOneIsRefused() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            val circle = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }
            runBlocking { DefaultCircleRepository().joinCircle(circle.id) }
            // The rows follow the editor's order: the circle, then the title, then the text.
            val rows = listOf(CircleItem(CircleInfoDTO(id = circle.id)), TitleItem.create("Dawn at the lake"), TextItem.create("Fog on the water"))
            // The publish result's data becomes the article id through toLong. The cast fails the
            // test on anything but Result.Success.
            val id = (runBlocking { DefaultPublisherRepository().publishArticle(PostParamsBuilder.build(ThreadLoadParams.TYPE_ARTICLE, rows, null, null)) } as Result.Success).data.toLong()
            val article = (runBlocking { DefaultPublisherRepository().getArticleInfo(id) } as Result.Success).data

            // The article page's edit action.
            AccountGuard.editThread(app, ThreadLoadParams.create(article, "", false)!!)
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val root = editor.window.decorView
            // The editors fill in asynchronously, so the test waits until exactly two editors hold
            // the title and the text, trimmed.
            waitFor { editors(root).map { it.text.toString().trim() } == listOf("Dawn at the lake", "Fog on the water") }

            // Marking the thread removed after it was loaded makes the update target a removed
            // article.
            ThreadArea.thread(server.store, id).removed = true
            editors(root)[0].setText("Dusk at the lake")
            root.findViewById<View>(R.id.post).performClick()
            val failed = app.getString(com.oplus.community.resources.R.string.nova_community_publisher_publish_failed)
            waitFor { ShadowToast.getTextOfLatestToast() == failed }
            // The server still holds the original title, so the refused update changed nothing.
            assertEquals("Dawn at the lake", ThreadArea.tables(server.store).threads.getValue(id).subject)
        } finally {
            server.stop()
        }
    }

    /**
     * Collects every ArticleRichEditText depth first, in child order. Each RecyclerView is laid
     * out at 1080 by 1920 first so its rows exist. Index 0 is therefore the title editor.
     */
    private fun editors(view: View): List<ArticleRichEditText> = when (view) {
        is ArticleRichEditText -> listOf(view)
        is ViewGroup -> {
            if (view is androidx.recyclerview.widget.RecyclerView) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, 1080, 1920)
            }
            (0 until view.childCount).flatMap { editors(view.getChildAt(it)) }
        }
        else -> emptyList()
    }

    /**
     * Polls done, idling the main looper and sleeping 10 ms between tries, and fails after 30
     * seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
