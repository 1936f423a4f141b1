/*
 * Signs in against a started server, posts a comment through the repository and opens the article
 * page by its route, waiting until the comment is laid out. It then climbs from the matching
 * TextView to the list's direct child and long-presses that row. Next it reads the popup's item
 * titles, clicks the one titled Translate and waits for the translated text. The server is stopped
 * in a finally block, so a failed wait still releases it.
 */
package com.oplus.community.circle

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.poplist.PopupListItem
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * A comment's menu on the article page offers Translate, and the row then shows the server's
 * (its stand-in's) translation.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleCommentTranslateTest {

    @Test
    fun aCommentIsTranslatedFromItsMenu() {
        val server = ArticlePage.signIn()
        try {
            val (_, threadId) = thread(server, "Golden hour")
            // The cast to Result.Success ends the test with a ClassCastException at once if
            // posting failed, instead of leaving it to time out in the wait below.
            runBlocking { DefaultArticleRepository().commentOnArticle(CreateArticleParams(threadId, "Lovely light")) } as Result.Success
            val list = open(threadId).findViewById<RecyclerView>(R.id.article_recycler_view)
            waitFor({ texts(list).toString() }) { "Lovely light" in texts(list) }

            var row = findText(list, "Lovely light")!!
            // Walks up the parents until it reaches the view whose parent is the list itself, the
            // row the adapter bound, so the long press goes to that row and not to the inner
            // TextView.
            while (row.parent !== list) row = row.parent as View
            row.performLongClick()
            ShadowLooper.idleMainLooper()
            // The popup shown last is read from the application's shadow, and its content view is
            // taken as the ListView holding the menu's items.
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
            val titles = (0 until menu.adapter.count).map { (menu.adapter.getItem(it) as PopupListItem).title }
            menu.performItemClick(null, titles.indexOf("Translate"), 0)
            waitFor({ texts(list).toString() }) { "[translated] Lovely light" in texts(list) }
        } finally {
            server.stop()
        }
    }

    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
