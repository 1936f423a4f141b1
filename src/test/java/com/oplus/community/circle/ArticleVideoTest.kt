package com.oplus.community.circle

import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.google.gson.JsonObject
import com.oplus.community.circle.ArticlePage.find
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.common.ui.view.VideoPlayerView
import com.oplus.community.server.CircleArea
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.ThreadArea
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * An article's own video (A12) on the article page opened by its route: its row's player holds the
 * video, and a tap on its play button starts preparing it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleVideoTest {

    @Test
    fun theArticlesVideoStartsOnATap() {
        val server = ArticlePage.signIn()
        try {
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!
            val circle = CircleArea.create(server.store, me, "Night shots", "", null, 0, 1L)
            val thread = ThreadArea.publish(server.store, me, ThreadArea.TYPE_LONG, JsonObject().apply {
                addProperty("circleId", circle.id)
                addProperty("subject", "Evening walk")
                addProperty("content", "<p>The walk.</p><video data-type=\"file\" data-value=\"78\" />")
                add("attachmentList", CommunityServer.gson.toJsonTree(listOf(
                    mapOf("id" to 78, "type" to 3, "url" to "https://example.org/walk.mp4", "width" to 640, "height" to 360))))
            })
            val list = open(thread.id).findViewById<RecyclerView>(R.id.article_recycler_view)
            waitFor { "The walk." in texts(list) && find(list, VideoPlayerView::class.java) != null }
            val player = find(list, VideoPlayerView::class.java)!!
            assertEquals("https://example.org/walk.mp4", player.dataSource.currentUrl)
            assertEquals(0, player.state)

            player.findViewById<android.view.View>(R.id.play_and_pause).performClick()
            // Preparing to play: the media opens once the player's surface exists, which the host never draws.
            assertEquals(3, player.state)
        } finally {
            server.stop()
        }
    }
}
