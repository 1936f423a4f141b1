/*
 * Posts a comment, opens its detail through the router and waits until the comment shows. It then
 * marks the comment removed directly in the server's tables while the page still shows it. Finally
 * it taps the like control and passes once the latest toast reads "Comment not found".
 */
package com.oplus.community.circle

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.CreateArticleParams
import com.dalreren.perftest.DefaultArticleRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.RouteBuilder
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.thread
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.server.ThreadArea
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/**
 * A vote in the comment detail that the server (its stand-in) refuses, the comment having
 * been removed meanwhile, shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommentDetailRefusedVoteTest {

    @Test
    fun aVoteOnARemovedCommentShowsTheServersMessage() {
        val server = ArticlePage.signIn()
        try {
            val (_, threadId) = thread(server, "Golden hour")
            val id = (runBlocking { DefaultArticleRepository().commentOnArticle(CreateArticleParams(threadId, "Lovely light")) } as Result.Success).data
            val app = RuntimeEnvironment.getApplication()
            RouteBuilder.build("circle/comment").withLong("key_comment_id", id).withLong("key_article_id", threadId)
                .withBoolean("key_from_outside", true).navigate(app)
            val detail = Robolectric.buildActivity(CommentDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // Waiting for the comment text makes sure the vote is made on a loaded page.
            waitFor { "Lovely light" in texts(detail.findViewById<RecyclerView>(R.id.comment_recycler_view)) }

            // Changing the stored comment after the page loaded means only the vote request sees
            // the removal.
            ThreadArea.tables(server.store).comments[id]!!.removed = true
            detail.findViewById<View>(R.id.user_like_bg).performClick()
            // The first lambda reports the last toast on timeout; the condition uses ?. because no
            // toast may have been shown yet.
            waitFor({ ShadowToast.getTextOfLatestToast().toString() }) { ShadowToast.getTextOfLatestToast()?.toString() == "Comment not found" }
        } finally {
            server.stop()
        }
    }
}
