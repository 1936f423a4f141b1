/*
 * Creates two comments a few milliseconds apart, opens the article page and reads their order from
 * the CommentAdapter inside the list's ConcatAdapter. The local pick helper waits for the heading
 * row, clicks it and chooses a title from the latest popup window's list. One pick of Newest must
 * reverse the two comments. Two quick picks must leave no BlockProgressDialog among the activity's
 * fragments, searched through every child manager.
 */
package com.oplus.community.circle

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.poplist.PopupListItem
import com.dalreren.perftest.BlockProgressDialog
import com.dalreren.perftest.CommentAdapter
import com.dalreren.perftest.CreateArticleParams
import com.dalreren.perftest.DefaultArticleRepository
import com.dalreren.perftest.Result
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.thread
import com.oplus.community.circle.ArticlePage.waitFor
import java.util.concurrent.TimeUnit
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
 * The article page's comment list: it opens in the popular order (the older of two unliked
 * comments first), and "Newest" from the heading's sort menu reloads it newest first; picked twice
 * before the list is back, it leaves no loading dialog over the page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleCommentSortTest {

    @Test
    fun theSortMenuReordersTheComments() {
        val server = ArticlePage.signIn()
        try {
            val (_, threadId) = thread(server, "Golden hour")
            val articles = DefaultArticleRepository()
            runBlocking { articles.commentOnArticle(CreateArticleParams(threadId, "Lovely light")) } as Result.Success
            // The 5 ms gap gives the second comment a later time, so newest first has one definite
            // order.
            Thread.sleep(5)
            runBlocking { articles.commentOnArticle(CreateArticleParams(threadId, "Which lens?")) } as Result.Success

            val activity = open(threadId)
            val list = activity.findViewById<RecyclerView>(R.id.article_recycler_view)
            val comments = (list.adapter as ConcatAdapter).adapters.filterIsInstance<CommentAdapter>().first()
            // Only the two comments made here are kept, so other entries in the adapter's data do
            // not change the compared order.
            fun order() = comments.data.map { it.commentData.content }.filter { it == "Lovely light" || it == "Which lens?" }
            // The opening order puts the older comment first.
            waitFor({ order().toString() }) { order() == listOf("Lovely light", "Which lens?") }

            val headline = activity.getString(R.string.comment_headline)
            fun pick(title: String) {
                waitFor { texts(list).any { it.startsWith(headline) } }
                heading(list, headline).performClick()
                ShadowLooper.idleMainLooper()
                val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
                val titles = (0 until menu.adapter.count).map { (menu.adapter.getItem(it) as PopupListItem).title }
                menu.performItemClick(null, titles.indexOf(title), 0)
            }
            pick("Newest")
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the page reloads 50 ms after the pick
            waitFor({ order().toString() }) { order() == listOf("Which lens?", "Lovely light") }

            // Picked twice before the list comes back: once it is back, no loading dialog is left over it.
            pick("Newest")
            // The second pick follows the first without waiting for the reload, so two loads
            // overlap.
            pick("Newest")
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            // The wait ends only when no BlockProgressDialog is left at any fragment depth.
            waitFor { all(activity.supportFragmentManager).none { it is BlockProgressDialog } }
        } finally {
            server.stop()
        }
    }

    /**
     * Returns the first direct child that is a TextView whose text starts with the headline. first
     * throws if none is laid out, which pick avoids by waiting for the headline text beforehand.
     */
    private fun heading(list: RecyclerView, headline: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { it is TextView && it.text.startsWith(headline) }
}
