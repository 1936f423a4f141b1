/*
 * Comments on a new thread, then loads the global settings so their share links are known. It
 * opens the article page, long-presses the comment's row and picks Copy link from the popup. The
 * clipboard must then hold the site's host, the article path, and the thread and comment ids as
 * query parameters. commentId is the data of the repository's Result.Success.
 */
package com.oplus.community.circle

import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.poplist.PopupListItem
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.CreateArticleParams
import com.dalreren.perftest.DefaultArticleRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.globalPresenter
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.thread
import com.oplus.community.circle.ArticlePage.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * A comment's menu on the article page: Copy link puts the comment's link (the global
 * settings' comment link after the site's host) on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleCommentLinkTest {

    @Test
    fun copyLinkPutsTheCommentsLinkOnTheClipboard() {
        val server = ArticlePage.signIn()
        try {
            val (_, threadId) = thread(server, "Golden hour")
            val commentId = (runBlocking { DefaultArticleRepository().commentOnArticle(CreateArticleParams(threadId, "Lovely light")) } as Result.Success).data
            // The settings fetch is started and then polled until shareLinks is present, because
            // the copied link is built from it.
            AppComponent.instance.globalPresenter.fetchGlobalSettings()
            waitFor { AppComponent.instance.globalPresenter.getGlobalSetting()?.shareLinks != null }
            val list = open(threadId).findViewById<RecyclerView>(R.id.article_recycler_view)
            waitFor({ texts(list).toString() }) { "Lovely light" in texts(list) }

            var row = findText(list, "Lovely light")!!
            // Climbs to the RecyclerView's direct child, the item view that takes the long press.
            while (row.parent !== list) row = row.parent as View
            row.performLongClick()
            ShadowLooper.idleMainLooper()
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
            val titles = (0 until menu.adapter.count).map { (menu.adapter.getItem(it) as PopupListItem).title }
            // No looper idle follows the click, so the assertion expects the clipboard to be
            // written while the click is handled.
            menu.performItemClick(null, titles.indexOf("Copy link"), 0)

            val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
            // With threadId 12 and commentId 34, the expected text is the host followed by
            // /circle/article?threadId=12&parentCid=34.
            assertEquals("forum.vendor.example/circle/article?threadId=$threadId&parentCid=$commentId",
                clipboard.primaryClip?.getItemAt(0)?.text?.toString())
        } finally {
            server.stop()
        }
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the target, or
     * null if no view matches.
     */
    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
