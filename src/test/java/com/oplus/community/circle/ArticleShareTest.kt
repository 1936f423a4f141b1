package com.oplus.community.circle

import android.content.Intent
import android.view.View
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.LinkNavigator
import com.dalreren.perftest.globalPresenter
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.ThreadArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The comment bar's share sends the thread's link (the server's share address) and title out,
 * also when the thread has a cover (the image travels as the image, never as the link); the link
 * opens the thread's article page in the app.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleShareTest {

    private val server: CommunityServer = ArticlePage.signIn()

    @After
    fun stop() = server.stop()

    @Test
    fun shareSendsTheThreadsLink() {
        val threadId = ArticlePage.thread(server, "Golden hour").second
        ThreadArea.thread(server.store, threadId).attachments =
            CommunityServer.gson.toJsonTree(listOf(mapOf("type" to 2, "url" to "${server.baseUrl}cover.png", "width" to 4, "height" to 3)))
        val activity = open(threadId)
        waitFor { "Golden hour" in texts(activity.findViewById<View>(R.id.container)) }
        AppComponent.instance.globalPresenter.fetchGlobalSettings()
        waitFor { AppComponent.instance.globalPresenter.getGlobalSetting()?.shareUrl != null }

        activity.findViewById<View>(R.id.button_share).performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val link = "https://forum.vendor.example/circle/article?threadId=$threadId"
        assertEquals("$link [Golden hour]", sent.getStringExtra(Intent.EXTRA_TEXT))

        // The link, opened in the app, opens the thread's article page.
        LinkNavigator.open(activity, link)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, opened.component?.className)
        assertEquals(threadId, opened.getLongExtra("articleId", 0))
    }
}
