package com.dalreren.perftest

import android.app.Application
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Commenting on a thread and reading its comments in the latest and earliest orders, through the
 * app's article repository against the server (its stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleCommentsTest {

    private lateinit var articles: DefaultArticleRepository

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        articles = DefaultArticleRepository()
    }

    @Test
    fun newCommentsComeFirstInLatestAndLastInEarliestWithTheirReplies() {
        val thread = thread("Golden hour")
        val first = comment(CreateArticleParams(thread, "Lovely light"))
        Thread.sleep(5)
        val second = comment(CreateArticleParams(thread, "Which lens?"))
        val reply = comment(CreateArticleParams(thread, "A 50 mm", parentId = second))

        val latest = page { articles.getCommentListForLatest(CommentRequest(thread)) }
        assertEquals(listOf(second, first), latest.map { it.id }.filter { it == first || it == second })
        assertEquals(listOf(reply), latest.first { it.id == second }.replyList?.list?.map { it.id })

        val earliest = page { articles.getCommentListForEarliest(CommentRequest(thread)) }
        assertEquals(listOf(first, second), earliest.map { it.id }.filter { it == first || it == second })
    }

    /** The id of the seeded thread titled [title], found through its circle's thread list. */
    private fun thread(title: String): Long = runBlocking {
        val circle = (DefaultCircleJoinedListRepository().getCircleRecommendList(CircleParams()) as Result.Success).data.first { it.name == "Photography" }
        val threads = (DefaultCircleRepository().getCircleList(ArticleQueryParams(circle.id)) as Result.Success).data.list
        threads.first { it.title == title }.id
    }

    private fun comment(params: CreateArticleParams): Long = (runBlocking { articles.commentOnArticle(params) } as Result.Success).data

    private fun <T> page(load: suspend () -> Result<CommentPage<T>>): List<T> = (runBlocking { load() } as Result.Success).data.list
}
