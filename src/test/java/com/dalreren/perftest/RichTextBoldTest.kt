/*
 * Publishes an article with a circle, title and body through the repositories and opens it in the
 * editor through the edit action. The test taps the title and body and types into each, styles
 * four body words with bold, italic, underline and strikethrough one by one, and posts. It then
 * reads the thread's subject and HTML content from the server's store and checks the markup each
 * style produces. editors collects the rich edit texts in view order, laying out RecyclerViews so
 * their rows exist, and waitFor polls with the main looper idled.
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLooper

/**
 * The font styles of the long-article editor, opened on the user's article by the article
 * page's edit action on a touch screen: what is typed after a tap on the title and the body, and
 * words selected and styled with B, I, U and S, reach the server in the article's HTML as the
 * editor serializes them.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RichTextBoldTest {

    @Test
    fun selectedWordsStyledInTheToolbarArePublishedStyled() {
        // Touch mode is set before the editor is built, so that taps behave as they do on a touch
        // screen.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            val circle = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }
            runBlocking { DefaultCircleRepository().joinCircle(circle.id) }
            // The rows are a circle, a title and a body; the body's four words are the ones styled
            // later.
            val rows = listOf(CircleItem(CircleInfoDTO(id = circle.id)), TitleItem.create("Field notes"), TextItem.create("Bold Tilt Under Strike"))
            // The publish result's data is the new thread's id, converted to Long for the store
            // lookups below.
            val id = (runBlocking { DefaultPublisherRepository().publishArticle(PostParamsBuilder.build(ThreadLoadParams.TYPE_ARTICLE, rows, null, null)) } as Result.Success).data.toLong()
            val article = (runBlocking { DefaultPublisherRepository().getArticleInfo(id) } as Result.Success).data

            // ThreadLoadParams.create may return null, and the !! fails the test there; editThread
            // starts the editor, whose intent is then read back to build it.
            AccountGuard.editThread(app, ThreadLoadParams.create(article, "", false)!!)
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val root = editor.window.decorView
            // The editor loads the article later, so the wait ends only when exactly two editors
            // show the title and then the body.
            waitFor { editors(root).map { it.text.toString().trim() } == listOf("Field notes", "Bold Tilt Under Strike") }
            tapAndType(editor, editors(root)[0], "Dawn ")
            val body = editors(root)[1]
            tapAndType(editor, body, "Tripod. ")
            // The text is captured once after typing, and the selection offsets come from it; the
            // loop relies on styling leaving the characters in place.
            val text = body.text.toString()
            for ((word, button) in listOf("Bold" to R.id.rich_font_bold, "Tilt" to R.id.rich_font_italic,
                    "Under" to R.id.rich_font_underline, "Strike" to R.id.rich_font_strikethrough)) {
                body.setSelection(text.indexOf(word), text.indexOf(word) + word.length)
                // The style buttons sit in a font panel that iv_edit_font shows; it is clicked
                // only while the button is hidden.
                if (!root.findViewById<View>(button).isShown) root.findViewById<View>(R.id.iv_edit_font).performClick()
                root.findViewById<View>(button).performClick()
            }
            root.findViewById<View>(R.id.post).performClick()

            // Waiting for the bold markup as well ensures the stored content is the edited
            // version, since the originally published body had no markup.
            waitFor { editor.isFinishing && "Bold</strong>" in ThreadArea.tables(server.store).threads.getValue(id).content.orEmpty() }
            val html = ThreadArea.tables(server.store).threads.getValue(id).content.orEmpty()
            val title = ThreadArea.tables(server.store).threads.getValue(id).subject.orEmpty()
            // Each assertion passes the stored text as its message, so a failure prints what the
            // server holds.
            assertTrue(title, "Dawn " in title)
            assertTrue(html, "Tripod. " in html)
            assertTrue(html, "<strong>Bold</strong>" in html)
            assertTrue(html, "<i>Tilt</i>" in html)
            // Underline and strikethrough are matched as spans whose attributes mention the style,
            // leaving any other attributes free.
            assertTrue(html, Regex("<span [^>]*underline[^>]*>Under</span>").containsMatchIn(html))
            assertTrue(html, Regex("<span [^>]*line-through[^>]*>Strike</span>").containsMatchIn(html))
        } finally {
            server.stop()
        }
    }

    private fun editors(view: View): List<ArticleRichEditText> = when (view) {
        is ArticleRichEditText -> listOf(view)
        is ViewGroup -> {
            // RecyclerView children exist only after measure and layout, done here at a fixed 1080
            // by 1920 size before the children are walked.
            if (view is androidx.recyclerview.widget.RecyclerView) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, 1080, 1920)
            }
            (0 until view.childCount).flatMap { editors(view.getChildAt(it)) }
        }
        else -> emptyList()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
