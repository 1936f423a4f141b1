/*
 * Builds publish parameters from editor rows (circle, title, a text with a bold span and a blank
 * text) and publishes them. The test then reads the article back and checks its title, circle,
 * bold markup and plain text. The id returned by `publishArticle` is what `getArticleInfo` looks
 * the article up by.
 */
package com.dalreren.perftest

import android.app.Application
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.server.CircleArea
import com.oplus.richtext.core.spans.BoldStyleSpan
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An article written in the editor's rows (title, styled text, circle) is published to the server
 * stand-in and reads back with its title, bold text and circle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostParamsBuilderTest {

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
    }

    @Test
    fun anArticleWrittenInTheEditorIsPublishedWithItsStyles() {
        val circleId = CircleArea.tables(AppWiring.server.store).circles.values.first { it.name == "Photography" }.id
        val text = SpannableStringBuilder("Fog on the water")
        // Bold covers characters 0 to 3, the word "Fog".
        text.setSpan(BoldStyleSpan(), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val rows = listOf(
            CircleItem(CircleInfoDTO(id = circleId)),
            TitleItem.create("Dawn at the lake"),
            TextItem.create(text),
            TextItem.create("  "),
        )

        // The two nulls are passed for the last two parameters, with only the type and rows given.
        val params = PostParamsBuilder.build(ThreadLoadParams.TYPE_ARTICLE, rows, null, null)
        val published = runBlocking { DefaultPublisherRepository().publishArticle(params) } as Result.Success

        // The publish result's data is turned into a Long to serve as the article id.
        val article = runBlocking { DefaultPublisherRepository().getArticleInfo(published.data.toLong()) } as Result.Success
        assertEquals("Dawn at the lake", article.data.title)
        assertEquals(circleId, article.data.circle?.id)
        // The bold span must come back as a `<strong>` element wrapping exactly "Fog".
        assertTrue(article.data.content!!.contains("<strong>Fog</strong>"))
        // `trim` removes surrounding whitespace, so the check holds whether or not the blank row
        // adds trailing space.
        assertEquals("Fog on the water", HtmlUtils.fromHtml(article.data.content!!).toString().trim())
    }
}
