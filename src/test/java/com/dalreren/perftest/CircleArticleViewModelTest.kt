/*
 * Publishes threads straight into the wired server's store and loads them through the article
 * repository. The view model's buildActionItems turns each thread into rows. One test checks the
 * spans on text rows and then binds the rows into a RecyclerView through show to inspect their
 * views. Another covers a poll's option rows and a vote, and a third calls the formatter directly
 * to check ordered list numbering. The spanned extension reads the text under the single span of a
 * type.
 */
package com.dalreren.perftest

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.net.error.SpecialErrorInfo
import com.oplus.community.common.ui.view.VideoPlayerView
import org.robolectric.Robolectric
import android.text.Layout
import android.text.Spanned
import androidx.lifecycle.SavedStateHandle
import com.google.gson.JsonObject
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.PollOption
import com.platform.usercenter.account.ams.AcLocalAccounts
import com.oplus.community.server.CircleArea
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.ThreadArea
import com.oplus.richtext.core.spans.AlignSpan
import com.oplus.richtext.core.spans.BoldStyleSpan
import com.oplus.richtext.core.spans.NormalURLSpan
import com.oplus.richtext.core.spans.TextSizeSpan
import org.junit.Assert.assertEquals
import org.junit.Before
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The article page's view model loads an article from the server stand-in and makes the rows
 * of its HTML body through the rich-text engine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CircleArticleViewModelTest {

    @Before
    fun setUp() = AppWiring.wire()

    @Test
    fun anArticlesHtmlBecomesStyledTextImageAndVideoRows() {
        // The author row asks whether the author is the user (the app's services).
        ServiceHolder(RuntimeEnvironment.getApplication())
        val store = AppWiring.server.store
        val circle = CircleArea.tables(store).circles.values.first { it.name == "Photography" }
        // Published as the circle's owner, found by name.
        val thread = ThreadArea.publish(store, store.user(circle.ownerId), ThreadArea.TYPE_LONG, JsonObject().apply {
            addProperty("circleId", circle.id)
            addProperty("subject", "Red sky")
            // Two paragraphs, one centered with bold and 20px text and one holding a link, plus an
            // image, a hosted video and a file video. The data-value ids 77 and 78 match the ids
            // in attachmentList.
            addProperty("content", "<p class=\"align-center\">Shots from <strong>last evening's</strong> walk, " +
                "<span style=\"font-size:20px\">red sky</span>.</p><img data-type=\"file\" data-value=\"77\" />" +
                "<p>More on <a data-type=\"link\" data-value=\"https://example.org/\">my page</a></p>" +
                "<video data-type=\"youtube\" data-value=\"https://www.youtube.com/watch?v=dQw4w9WgXcQ\" />" +
                "<video data-type=\"file\" data-value=\"78\" />")
            // Attachment 78's URL is on the wired server's base URL, so the video row's source can
            // be compared at the end.
            add("attachmentList", CommunityServer.gson.toJsonTree(listOf(mapOf("id" to 77, "type" to 2, "url" to "https://example.org/1.jpg", "width" to 400, "height" to 300),
                mapOf("id" to 78, "type" to 3, "url" to AppWiring.server.baseUrl + "walk.mp4", "width" to 640, "height" to 360))))
        })
        val viewModel = CircleArticleViewModel(SavedStateHandle(mapOf("key_article_id" to thread.id)), DefaultArticleRepository(), DefaultCommonRepository())

        // The thread as the page loads it (its reading task needs the whole app, which this test does not start).
        val loaded = runBlocking { DefaultArticleRepository().getArticleInfo(thread.id) }
        // Rows are built from the loaded article, not from the view model's own load.
        val rows = viewModel.buildActionItems(RuntimeEnvironment.getApplication(), (loaded as Result.Success<CircleArticle>).data, null)

        val texts = rows.filterIsInstance<ArticleTextItem>().map { it.spannedText!! }
        // Each <p> becomes one text row; the image and video tags become rows of their own.
        assertEquals(listOf("Shots from last evening's walk, red sky.", "More on my page"), texts.map { it.toString() })
        assertEquals("last evening's", texts[0].spanned<BoldStyleSpan>())
        assertEquals("red sky", texts[0].spanned<TextSizeSpan>())
        // font-size:20px becomes a TextSizeSpan with value 20f.
        assertEquals(20f, texts[0].getSpans(0, texts[0].length, TextSizeSpan::class.java).single().getValue())
        // The alignment span is read at offsets 0 to 1, the first character of the centered
        // paragraph.
        assertEquals(Layout.Alignment.ALIGN_CENTER, texts[0].getSpans(0, 1, AlignSpan::class.java).single().alignment)
        assertEquals("my page", texts[1].spanned<NormalURLSpan>())
        // The image row is picked by its layout view type, and its attachment id 77 comes from the
        // img tag's data-value.
        val image = rows.single { it.getViewType() == com.oplus.community.circle.R.layout.article_item_image }
        assertEquals(77L, image.attachmentInfo?.attachId)
        // The summary is taken to be the subject, "Red sky".
        assertEquals("Red sky", viewModel.articleSummary)

        // The article page's body list shows the rows: the styled text and the image.
        val list = show(rows, object : CommentHandler {
            override fun hasSpecialError(specialErrorInfo: SpecialErrorInfo?) = false
            override fun onSpecialErrorAction(specialErrorInfo: SpecialErrorInfo?) {}
        })
        // Collects the text of each bound row's article_text view, skipping rows without one.
        val shown = list.children.map { it.findViewById<TextView>(com.oplus.community.circle.R.id.article_text)?.text }.filterNotNull().toList()
        assertEquals("last evening's", (shown.first() as Spanned).spanned<BoldStyleSpan>())
        // Exactly one bound row holds an image view.
        assertEquals(1, list.children.count { it.findViewById<ImageView>(com.oplus.community.circle.R.id.image) != null })
        // single also fails unless exactly one row has the hosted-video player.
        assertEquals(View.VISIBLE, list.children.mapNotNull { it.findViewById<View>(com.oplus.community.circle.R.id.youtube_player_view) }.single().visibility)
        // The article's own video plays in its row's player.
        val player = list.children.mapNotNull { it.findViewById<VideoPlayerView>(com.oplus.community.circle.R.id.video_player) }.single()
        assertEquals(AppWiring.server.baseUrl + "walk.mp4", player.dataSource.currentUrl)
    }

    /** A poll's options show as rows; a tap on one reports it to the page, and the vote counts on the server. */
    @Test
    fun aPollsOptionsShowAndATappedOneIsVotedFor() {
        // Signs in before the vote; the token is cleared at the end of the test.
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        ServiceHolder(RuntimeEnvironment.getApplication())
        val store = AppWiring.server.store
        val circle = CircleArea.tables(store).circles.values.first { it.name == "Photography" }
        val thread = ThreadArea.publish(store, store.user(circle.ownerId), ThreadArea.TYPE_POLL, JsonObject().apply {
            addProperty("circleId", circle.id)
            addProperty("subject", "Best light?")
            add("options", CommunityServer.gson.toJsonTree(listOf("Dawn", "Dusk")))
        })
        val viewModel = CircleArticleViewModel(SavedStateHandle(mapOf("key_article_id" to thread.id)), DefaultArticleRepository(), DefaultCommonRepository())
        // The thread as the page loads it (its reading task needs the whole app, which this test does not start).
        val loaded = runBlocking { DefaultArticleRepository().getArticleInfo(thread.id) }
        val rows = viewModel.buildActionItems(RuntimeEnvironment.getApplication(), (loaded as Result.Success<CircleArticle>).data, null)

        var tapped: PollOption? = null
        val list = show(rows, object : CommentHandler {
            override fun hasSpecialError(specialErrorInfo: SpecialErrorInfo?) = false
            override fun onSpecialErrorAction(specialErrorInfo: SpecialErrorInfo?) {}
            override fun onPollOptionClick(state: PollState, option: PollOption) { tapped = option }
        })
        val options = list.children.mapNotNull { it.findViewById<TextView>(com.oplus.community.circle.R.id.option_text) }.toList()
        // Options appear in the order given in the "options" array.
        assertEquals(listOf("Dawn", "Dusk"), options.map { it.text.toString() })
        (options[1].parent as View).performClick()
        assertEquals("Dusk", tapped?.text)

        // Runs pollVote and waits for a Success value on pollVoteResult.
        val voted = viewModel.pollVoteResult.awaitValue({ it is Result.Success<*> }) { viewModel.pollVote(thread.id, tapped!!) }
        // One vote for "Dusk" gives counts 0 for "Dawn" and 1 for "Dusk".
        assertEquals(listOf(0, 1), (voted as Result.Success<List<ResultOption>>).data.map { it.count })
        AppConfig.reset()
    }

    /**
     * Hosts the rows in a RecyclerView inside a plain activity, using RichContentAdapter with the
     * given handler.
     */
    private fun show(rows: List<BaseCommentItem>, page: CommentHandler): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = RichContentAdapter(page, null).also { it.submitList(rows) }
        // The 20000 px height lets every row bind in one layout pass without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return list
    }

    /** A numbered list keeps its items' numbers, counting from the list's start. */
    @Test
    fun orderedListItemsAreNumberedFromTheListsStart() {
        // A list starting at 3 is passed straight to the formatter, without the view model.
        val rows = ArticleRichTextFormatter.buildThreadItems(1, true, "<ol start=\"3\"><li>one</li><li>two</li></ol>", null, false, null)
        val text = (rows.single() as TextItem).text!!
        val numbers = text.getSpans(0, text.length, OrderedListSpan::class.java).sortedBy { text.getSpanStart(it) }
        // start="3" numbers the two items 3 and 4.
        assertEquals(listOf(3, 4), numbers.map { it.number })
        // Zero-width spaces and newlines at the span's edges are trimmed before comparing.
        assertEquals("two", text.subSequence(text.getSpanStart(numbers[1]), text.getSpanEnd(numbers[1])).toString().trim('\u200B', '\n'))
    }

    /**
     * single throws unless the text holds exactly one span of type T.
     */
    private inline fun <reified T> Spanned.spanned(): String =
        getSpans(0, length, T::class.java).single().let { subSequence(getSpanStart(it), getSpanEnd(it)).toString() }
}
