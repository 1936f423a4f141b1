package com.dalreren.perftest

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.profile.R
import com.oplus.community.profile.ui.BlackListActivity
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The profile's saved tab (PR2) under the real App: a thread the user bookmarked on the server
 * (its stand-in) is listed in the tab.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserBookmarkFragmentTest {

    @Test
    fun theSavedTabListsABookmarkedThread() {
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            val thread = runBlocking {
                val circle = (DefaultCircleJoinedListRepository().getCircleRecommendList(CircleParams()) as Result.Success)
                    .data.first { it.name == "Photography" }
                (DefaultCircleRepository().getCircleList(ArticleQueryParams(circle.id)) as Result.Success)
                    .data.list.first { it.title == "Golden hour" }.id
            }
            runBlocking { DefaultArticleRepository().setInBookmark(thread, true) }

            val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
            val fragment = UserBookmarkFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.list)
            val threads = (list.adapter as ConcatAdapter).adapters.filterIsInstance<CircleArticleListAdapter>().single()
            val deadline = System.currentTimeMillis() + 10_000
            while (threads.itemCount == 0) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }

            assertEquals(listOf(thread), threads.data.map { (it.data as CircleArticle).id })
        } finally {
            server.stop()
        }
    }
}
