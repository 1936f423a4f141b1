/*
 * Finds a thread through the app's own repositories, first the recommended circles and then that
 * circle's threads, and bookmarks it. It then opens the profile signed in and selects the saved
 * tab. The test passes when the tab's thread adapter lists exactly that thread's id. The finally
 * block stops the server whether or not the steps succeed.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.tablayout.COUITabLayout
import com.oplus.community.StartHarness
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The profile's saved tab under the real App: a thread the user bookmarked on the server
 * (its stand-in) is listed in the tab, reached from the main screen's profile tab.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserBookmarkFragmentTest {

    @Test
    fun theSavedTabListsABookmarkedThread() {
        val server = StartHarness.startServer()
        try {
            // Creates the lazily loaded application before the token is saved.
            RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            val thread = runBlocking {
                // Each cast to Result.Success throws ClassCastException if a request fails; the
                // circle and thread are picked by their seeded name and title.
                val circle = (DefaultCircleJoinedListRepository().getCircleRecommendList(CircleParams()) as Result.Success)
                    .data.first { it.name == "Photography" }
                (DefaultCircleRepository().getCircleList(ArticleQueryParams(circle.id)) as Result.Success)
                    .data.list.first { it.title == "Golden hour" }.id
            }
            // The bookmark is set before the profile starts, so the saved tab's first load
            // includes it.
            runBlocking { DefaultArticleRepository().setInBookmark(thread, true) }
            // Starts the main screen signed in against the same server that holds the bookmark.
            val main = ProfileStart.start(server, signedIn = true)

            // Tab index 2 is selected; the waits below expect UserBookmarkFragment to appear for
            // it.
            ProfileStart.profileTab(main).requireView().findViewById<COUITabLayout>(R.id.tabs).getTabAt(2)!!.select()
            ProfileStart.waitFor { ProfileStart.fragments(main).any { it is UserBookmarkFragment && it.view != null } }
            val list = ProfileStart.fragments(main).first { it is UserBookmarkFragment }.requireView().findViewById<RecyclerView>(R.id.list)
            val threads = (list.adapter as ConcatAdapter).adapters.filterIsInstance<CircleArticleListAdapter>().single()
            // Waits for the first load to fill the adapter before comparing.
            ProfileStart.waitFor { threads.itemCount > 0 }

            // Each item's data is cast to CircleArticle; the ids must be exactly the bookmarked
            // thread's, with no other item.
            assertEquals(listOf(thread), threads.data.map { (it.data as CircleArticle).id })
        } finally {
            server.stop()
        }
    }
}
