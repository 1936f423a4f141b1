/*
 * Runs one long scenario through the real main screen. It signs in and writes a comment by the
 * followed user straight into the server's tables, follows that user through the repository, and
 * opens the home tab's Following page. It then checks the threads tab, returns after a new post,
 * publishes more threads and scrolls to fetch a second page, and finally switches to the comments
 * tab and clicks the comment's row. The private helpers work as a set: they wait by pumping the
 * main looper, lay a RecyclerView out at a fixed size so its rows are bound, and collect the
 * visible texts.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.oplus.community.StartHarness
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.R
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The followed users' updates, the home tab's Following page, signed in against the server
 * stand-in: after following Ada, its Threads tab lists Ada's threads only (and, back on the page,
 * the one Ada posted meanwhile), its Comments tab Ada's comment, which opens the comment's page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FollowedUpdatesTest {

    @Test
    fun theFollowingPageListsTheFollowedUsersThreadsAndComments() {
        val server = StartHarness.startServer()
        try {
            // Forces the lazily loaded application into existence before the sign-in steps use it.
            RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            val store = server.store
            val ada = store.users.values.first { it.nickname == "Ada" }
            val welcome = ThreadArea.tables(store).threads.values.first { it.subject == "Welcome" }
            // The comment goes straight into the comments table, so the app can see it only
            // through the server's answers.
            val comment = ThreadArea.Comment(store.newId(), welcome.id, ada.id, null, null, "Thanks for the rules", store.now())
                .also { ThreadArea.tables(store).comments[it.id] = it }
            // The follow goes through the app's repository, so the server's follow record is what
            // the Following page later reads.
            assertTrue(runBlocking { DefaultCommonRepository().followSb(ada.id) } is Result.Success)

            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val following = openFollowing(controller.get())

            waitUntil { listed(following, FollowedEventListFragment.FollowedArticleFragment::class.java).containsAll(listOf("Golden hour", "Photo contest")) }
            val threads = listed(following, FollowedEventListFragment.FollowedArticleFragment::class.java)
            assertTrue(threads.containsAll(listOf("Golden hour", "Photo contest")))
            // "Welcome" exists on the server but was not posted by the followed user, so its
            // absence shows the list is filtered.
            assertFalse("Welcome" in threads)

            // Back on the page after Ada posted again, the new thread (the unread range) joins the list.
            val circleId = ThreadArea.tables(store).threads.values.first { it.subject == "Golden hour" }.circleId
            ThreadArea.publish(store, ada, ThreadArea.TYPE_LONG, JsonObject().apply {
                addProperty("circleId", circleId)
                addProperty("subject", "Blue hour")
                addProperty("content", "After sunset.")
            })
            // Pausing and resuming the activity is the return to the page; the new thread must
            // appear after it.
            controller.pause().resume()
            waitUntil { "Blue hour" in listed(following, FollowedEventListFragment.FollowedArticleFragment::class.java) }
            assertTrue("Blue hour" in listed(following, FollowedEventListFragment.FollowedArticleFragment::class.java))

            // Scrolled down, a load-more page arrives while older pages remain: the list stays where the user is.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
            // Publishes 25 threads, named Walk 0 to Walk 24, so the followed user has more threads
            // than one 10-row page holds.
            repeat(25) { i ->
                Thread.sleep(2)
                ThreadArea.publish(store, ada, ThreadArea.TYPE_LONG, JsonObject().apply {
                    addProperty("circleId", circleId)
                    addProperty("subject", "Walk $i")
                })
            }
            // After this bus event, the test waits for the list to hold exactly 10 rows, which is
            // one page.
            LiveDataBus.getLiveData("event_update_all_thread_list").postValue(Unit)
            val threadList = following.childFragmentManager.fragments.first { it is FollowedEventListFragment.FollowedArticleFragment }
                .requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // Only the first adapter of the ConcatAdapter is counted; it holds the thread rows.
            val rows = (threadList.adapter as ConcatAdapter).adapters.first()
            waitUntil { rows.itemCount == 10 }
            // Scrolling to index 9, the last row of the first page, asks for the next page; the
            // list is laid out again first so the scroll takes effect.
            layOut(threadList).scrollToPosition(9)
            // Each poll lays the list out again before counting, so newly arrived rows are bound;
            // two pages of 10 give 20.
            waitUntil { layOut(threadList).let { rows.itemCount == 20 } }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            assertEquals(20, rows.itemCount)
            // A first visible position above 0 shows the list was not reset to the top when the
            // second page arrived.
            assertTrue((layOut(threadList).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)

            // Index 1 of the inner pager is the comments tab; false switches without smooth
            // scrolling.
            following.requireView().findViewById<ViewPager2>(R.id.followedPager).setCurrentItem(1, false)
            waitUntil { "Thanks for the rules" in listed(following, FollowedEventListFragment.FollowedCommentFragment::class.java) }
            assertTrue("Thanks for the rules" in listed(following, FollowedEventListFragment.FollowedCommentFragment::class.java))

            // The comment's row opens the comment's page (circle/comment) on that comment of Welcome.
            val comments = following.childFragmentManager.fragments.first { it is FollowedEventListFragment.FollowedCommentFragment }
                .requireView().findViewById<RecyclerView>(R.id.recyclerView)
            (0 until comments.childCount).map { comments.getChildAt(it) }.first { "Thanks for the rules" in texts(it) }.performClick()
            // Robolectric only records the row's startActivity call, so the intent is read back
            // from the shadow activity.
            val opened = shadowOf(controller.get()).nextStartedActivity
            assertEquals("com.oplus.community.circle.CommentDetailActivity", opened.component?.className)
            // Both extras default to -1, so a missing extra fails the comparison instead of
            // matching an id.
            assertEquals(comment.id to welcome.id, opened.getLongExtra("key_comment_id", -1L) to opened.getLongExtra("key_article_id", -1L))
        } finally {
            server.stop()
        }
    }

    /** The home tab's Following page, as its tab opens it. */
    private fun openFollowing(main: MainActivity): Fragment {
        // single() requires the main activity to host exactly one fragment; the home fragment is
        // searched among that fragment's children.
        val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments.first { it is HomeFragment }
        // The pager counts as ready once its adapter reports 4 pages; index 3 is then selected.
        waitUntil { home.view?.findViewById<ViewPager2>(R.id.circle_view_pager)?.adapter?.itemCount == 4 }
        home.requireView().findViewById<ViewPager2>(R.id.circle_view_pager).setCurrentItem(3, false)
        waitUntil { home.childFragmentManager.fragments.any { it is FollowedEventFragment && it.view != null } }
        return home.childFragmentManager.fragments.first { it is FollowedEventFragment }
    }

    /** The texts of the list of [page] in the Following page, laid out tall. */
    private fun listed(following: Fragment, page: Class<out Fragment>): List<String> {
        // Returns an empty list while the page fragment or its view does not exist yet, so
        // waitUntil keeps polling.
        val list = following.childFragmentManager.fragments.firstOrNull { page.isInstance(it) && it.view != null }
            ?.requireView()?.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyList()
        // Uses a 4000-pixel height, taller than layOut's 800, so more rows are bound and their
        // texts collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return texts(list)
    }

    /** [list] laid out a screen tall. */
    private fun layOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 800)
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Gives up without failing after 20 seconds of real time; the assertion after each call
        // reports the failure.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Each round advances the main looper by 10 ms of virtual time and sleeps 10 ms of
            // real time, so results from other threads can be posted.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when {
        // Checks only the view's own visibility, unlike isShown: GONE or INVISIBLE subtrees are
        // skipped, and blank texts are dropped.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
