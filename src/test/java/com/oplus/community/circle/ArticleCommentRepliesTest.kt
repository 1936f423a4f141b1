/*
 * Makes a comment with four replies, opens the article page and checks that only three replies
 * show next to a Show all replies row. A click on that row's item view must then bring the visible
 * count to four.
 */
package com.oplus.community.circle

import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.CreateArticleParams
import com.dalreren.perftest.DefaultArticleRepository
import com.dalreren.perftest.Result
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.thread
import com.oplus.community.circle.ArticlePage.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The article page's comment list: a comment with more replies than the list shows gets a
 * "Show all replies" row, and a tap on it shows the rest from the server (its stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleCommentRepliesTest {

    @Test
    fun showAllRepliesShowsTheRest() {
        val server = ArticlePage.signIn()
        try {
            val (_, threadId) = thread(server, "Golden hour")
            val articles = DefaultArticleRepository()
            val id = (runBlocking { articles.commentOnArticle(CreateArticleParams(threadId, "Lovely light")) } as Result.Success).data
            (1..4).forEach { runBlocking { articles.commentOnArticle(CreateArticleParams(threadId, "Reply $it", parentId = id)) } as Result.Success }

            val list = open(threadId).findViewById<RecyclerView>(R.id.article_recycler_view)
            // Counts visible texts that start with "Reply ", so only the replies created here are
            // counted.
            fun replies() = texts(list).count { it.startsWith("Reply ") }
            waitFor({ texts(list).toString() }) { "Show all replies" in texts(list) && replies() == 3 }
            (0 until list.childCount).map { list.getChildAt(it) }.first { "Show all replies" in texts(it) }.performClick()
            waitFor({ texts(list).toString() }) { replies() == 4 }
        } finally {
            server.stop()
        }
    }
}
