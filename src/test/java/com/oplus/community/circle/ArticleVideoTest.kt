package com.oplus.community.circle

import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.SettingsStore
import com.google.gson.JsonObject
import com.oplus.community.App
import com.oplus.community.circle.ArticlePage.find
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.common.ui.custommedia.CustomMediaManager
import com.oplus.community.common.ui.view.VideoPlayerView
import com.oplus.community.server.CircleArea
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.OcsArea
import com.oplus.community.server.ThreadArea
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * An article's own video on the article page opened by its route: its row's player holds the
 * video, and a tap on its play button starts preparing it; the video goes through the app's video
 * cache, so the page opened again plays the cached copy.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleVideoTest {

    @Test
    fun theArticlesVideoStartsOnATap() {
        val server = ArticlePage.signIn()
        try {
            // A user who agreed to the terms: the app's start-up hands its video cache to the media manager.
            SettingsStore.putValue("key_agreed_user_agreement_v2", true)
            val app = RuntimeEnvironment.getApplication() as App
            waitFor { CustomMediaManager.get().application === app }
            val url = OcsArea.publishFile(server, "thread", "walk.mp4", "video/mp4", ByteArray(256) { it.toByte() })
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!
            val circle = CircleArea.create(server.store, me, "Night shots", "", null, 0, 1L)
            val thread = ThreadArea.publish(server.store, me, ThreadArea.TYPE_LONG, JsonObject().apply {
                addProperty("circleId", circle.id)
                addProperty("subject", "Evening walk")
                addProperty("content", "<p>The walk.</p><video data-type=\"file\" data-value=\"78\" />")
                add("attachmentList", CommunityServer.gson.toJsonTree(listOf(
                    mapOf("id" to 78, "type" to 3, "url" to url, "width" to 640, "height" to 360))))
            })
            val list = open(thread.id).findViewById<RecyclerView>(R.id.article_recycler_view)
            waitFor { "The walk." in texts(list) && find(list, VideoPlayerView::class.java) != null }
            val player = find(list, VideoPlayerView::class.java)!!
            assertEquals(url, player.dataSource.currentUrl)
            assertEquals(0, player.state)

            player.findViewById<android.view.View>(R.id.play_and_pause).performClick()
            // Preparing to play: the media opens once the player's surface exists, which the host never draws.
            assertEquals(3, player.state)

            val cache = app.httpProxyCacheServer
            waitFor { cache.isCached(url) }
            val again = open(thread.id).findViewById<RecyclerView>(R.id.article_recycler_view)
            waitFor { "The walk." in texts(again) && find(again, VideoPlayerView::class.java) != null }
            val cached = find(again, VideoPlayerView::class.java)!!.dataSource.currentUrl.toString()
            assertEquals(cache.getProxyUrl(url), cached)
            assertTrue(cached.startsWith("file:"))
        } finally {
            server.stop()
        }
    }
}
