/*
 * Starts the test server, opens the app signed in, likes one known thread through the
 * repositories, then switches the profile to its likes tab and checks that the list shows exactly
 * that thread. Tapping that row's like button must then empty the thread's likes in the server's
 * store. The server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.dalreren.perftest

import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.tablayout.COUITabLayout
import com.oplus.community.StartHarness
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import com.oplus.community.server.ThreadArea
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The profile tab's likes tab, reached from the main screen: it lists a thread the user liked
 * on the server (its stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileLikesDetailsFragmentTest {

    @Test
    fun theLikesTabListsAThreadTheUserLiked() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            // The thread is found by circle name and title, not by a fixed id, so the test follows
            // whatever ids the server's data assigns. The block's value is the thread id, and
            // also() likes it before returning it.
            val thread = runBlocking {
                val circle = (DefaultCircleJoinedListRepository().getCircleRecommendList(CircleParams()) as Result.Success)
                    .data.first { it.name == "Photography" }
                (DefaultCircleRepository().getCircleList(ArticleQueryParams(circle.id)) as Result.Success)
                    .data.list.first { it.title == "Golden hour" }.id.also { DefaultCommonRepository().likeArticle(it) }
            }
            // Index 3 is the fourth tab, which this test relies on being the likes tab; the !!
            // fails at once if there are fewer tabs.
            ProfileStart.profileTab(main).requireView().findViewById<COUITabLayout>(R.id.tabs).getTabAt(3)!!.select()

            // Selecting a tab creates its fragment later, so the test waits until the fragment
            // exists and has a view before looking inside it.
            ProfileStart.waitFor { ProfileStart.fragments(main).any { it is ProfileLikesDetailsFragment && it.view != null } }
            val list = ProfileStart.fragments(main).first { it is ProfileLikesDetailsFragment }.requireView().findViewById<RecyclerView>(R.id.list)
            // single() fails if the ConcatAdapter holds no CircleArticleListAdapter or more than
            // one, so the thread rows come from one known adapter.
            val threads = (list.adapter as ConcatAdapter).adapters.filterIsInstance<CircleArticleListAdapter>().single()
            ProfileStart.waitFor { threads.itemCount > 0 }
            // Comparing whole id lists checks that the tab holds the liked thread and nothing
            // else.
            assertEquals(listOf(thread), threads.data.map { (it.data as CircleArticle).id })

            // The row's like button takes the like back, on the server too.
            list.findViewById<TextView>(com.oplus.community.common.ui.R.id.article_like).performClick()
            // The store is read under its own lock, as the server writes to it from another
            // thread; the wait ends once the thread's likes are empty.
            ProfileStart.waitFor { synchronized(server.store) { ThreadArea.tables(server.store).threads[thread]!!.likes.isEmpty() } }
        } finally {
            server.stop()
        }
    }
}
