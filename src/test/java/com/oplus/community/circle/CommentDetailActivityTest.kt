/*
 * Prepares a comment with one reply on the "Golden hour" thread of the Photography circle through
 * the repositories. It hosts ProfileFragment in an activity, selects its second tab and opens the
 * comment's row, which must start CommentDetailActivity. On the detail page it sends a reply,
 * votes and removes the comment, checking each step against the server's thread tables. The last
 * wait reuses the profile tab's adapter captured earlier, so the removal must reach that
 * still-live list.
 */
package com.oplus.community.circle

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.poplist.PopupListItem
import com.coui.appcompat.tablayout.COUITabLayout
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.ArticleQueryParams
import com.dalreren.perftest.CircleParams
import com.dalreren.perftest.CreateArticleParams
import com.dalreren.perftest.DefaultArticleRepository
import com.dalreren.perftest.DefaultCircleJoinedListRepository
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.UserCommentAdapter
import com.dalreren.perftest.UserCommentFragment
import com.dalreren.perftest.userRepository
import com.oplus.community.StartHarness
import com.oplus.community.profile.ui.BlackListActivity
import com.oplus.community.profile.ui.fragment.ProfileFragment
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The comment detail as the profile's comments tab opens it (circle/comment), against the
 * server (its stand-in): the comment with its time and its reply, a new reply sent from the comment bar, an up
 * vote, and removing the comment through its row's menu, which also takes it off the
 * profile's tab.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommentDetailActivityTest {

    @Test
    fun theProfilesCommentOpensWithItsRepliesTakesAReplyAVoteAndIsRemoved() {
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            val articles = DefaultArticleRepository()
            // Success data from commentOnArticle is the new comment's id; the reply passes it as
            // parentId, and the pair (thread, top comment) is kept for the checks below.
            val (thread, comment) = runBlocking {
                val thread = goldenHour()
                val id = (articles.commentOnArticle(CreateArticleParams(thread, "Lovely light")) as Result.Success).data
                articles.commentOnArticle(CreateArticleParams(thread, "Which lens?", parentId = id))
                thread to id
            }

            // BlackListActivity serves only as a host with a support fragment manager; the profile
            // is added onto its content view.
            val host = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
            val profile = ProfileFragment()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
            val tabs = profile.requireView().findViewById<COUITabLayout>(com.oplus.community.profile.R.id.tabs)
            val name = profile.requireView().findViewById<TextView>(com.oplus.community.profile.R.id.userName)
            // The user name filling in shows the profile has loaded before tabs are switched.
            waitUntil { name.text.isNotEmpty() }
            // Tab index 1 holds the comments; the next wait lets its fragment create its view.
            tabs.getTabAt(1)!!.select()
            waitUntil { profile.childFragmentManager.fragments.any { it is UserCommentFragment && it.view != null } }
            val list = profile.childFragmentManager.fragments.first { it is UserCommentFragment }
                .requireView().findViewById<RecyclerView>(com.oplus.community.profile.R.id.list)
            // single() requires exactly one UserCommentAdapter in the ConcatAdapter; its data is
            // checked again at the end.
            val rows = (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.filterIsInstance<UserCommentAdapter>().single()
            // Both adapter items and laid-out children are needed, since the click below goes to a
            // child view.
            waitUntil { rows.itemCount > 0 && list.childCount > 0 }
            (0 until list.childCount).map { list.getChildAt(it) }.first { "Lovely light" in texts(it) }.performClick()

            // The row click records the start intent on the host, and the class name check
            // confirms it targets the detail activity.
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(CommentDetailActivity::class.java.name, intent.component?.className)
            val detail = Robolectric.buildActivity(CommentDetailActivity::class.java, intent).setup().get()
            val page = detail.findViewById<RecyclerView>(R.id.comment_recycler_view)
            // Both the comment and its reply must show before the page is used.
            waitUntil { texts(page).containsAll(listOf("Lovely light", "Which lens?")) }
            assertTrue(page.findViewById<TextView>(R.id.time_view).text.isNotEmpty())

            detail.findViewById<EditText>(R.id.input_text).apply { setText("A 50 mm"); performClick() }
            detail.findViewById<View>(R.id.button_send).performClick()
            val store = ThreadArea.tables(server.store)
            // The comment map is read while holding the store's lock, because the server may be
            // adding to it meanwhile.
            waitUntil { "A 50 mm" in texts(page) && synchronized(server.store) { store.comments.values.any { it.content == "A 50 mm" } } }
            // The new reply must belong to the same thread and have the top comment as its parent.
            assertEquals(thread to comment, store.comments.values.first { it.content == "A 50 mm" }.let { it.threadId to it.parentId })

            detail.findViewById<View>(R.id.user_like_bg).performClick()
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!
            // The vote lands in the comment's helpful map keyed by user id, and this user's entry
            // must become 1.
            waitUntil { store.comments[comment]!!.helpful[me.id] == 1 }

            // findText returns the first exact match, the top comment's text, whose long press
            // opens the row menu.
            val content = findText(page, "Lovely light")!!
            content.performLongClick()
            ShadowLooper.idleMainLooper()
            // The menu is a popup whose content is a ListView of PopupListItem; "Remove" is picked
            // by title, so the item order does not matter.
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
            val titles = (0 until menu.adapter.count).map { (menu.adapter.getItem(it) as PopupListItem).title }
            menu.performItemClick(null, titles.indexOf("Remove"), 0)
            // Idling lets the confirm dialog appear; its positive button confirms the removal.
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The server flags the comment as removed and keeps its entry, so the lookup still
            // finds it.
            waitUntil { store.comments[comment]!!.removed }
            // The profile's tab must drop the row; the cast assumes every row's data is a
            // CommentDTO.
            waitUntil { rows.data.none { (it.data as com.oplus.community.model.entity.CommentDTO).id == comment } }
        } finally {
            server.stop()
        }
    }

    /**
     * Finds Photography among the recommended circles, then "Golden hour" in that circle's thread
     * list; each cast throws unless the call succeeded.
     */
    private suspend fun goldenHour(): Long {
        val circle = (DefaultCircleJoinedListRepository().getCircleRecommendList(CircleParams()) as Result.Success)
            .data.first { it.name == "Photography" }
        return (DefaultCircleRepository().getCircleList(ArticleQueryParams(circle.id)) as Result.Success)
            .data.list.first { it.title == "Golden hour" }.id
    }

    /**
     * Does no layout pass and applies no visibility filter, unlike the helpers in the other tests.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; null when none
     * matches.
     */
    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Drains the main looper between 10 ms sleeps and throws IllegalStateException after 20
     * seconds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
