/*
 * Signs in and posts a comment on a seeded thread through the app's repositories, then starts the
 * main activity and opens the profile tab. It checks the header name, the four tab labels, and
 * that the comments list holds exactly that comment. The waitUntil helper runs the main looper
 * until a condition holds, failing after 20 seconds.
 */
package com.oplus.community.profile.ui.fragment

import androidx.recyclerview.widget.ConcatAdapter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.tablayout.COUITabLayout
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
import com.oplus.community.StartHarness
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.profile.R
import com.oplus.community.profile.ProfileStart
import com.oplus.community.resources.R as ResR
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The main screen's profile tab (M8, PR2's comments tab) from the app's first start, signed in against the server (its
 * stand-in): the header shows the user and the four tabs; the comments tab lists a comment the
 * user posted.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileFragmentTest {

    @Test
    fun theProfileTabShowsTheUserItsTabsAndTheUsersComment() {
        val server = StartHarness.startServer()
        try {
            // Called only to get the application, and the app with it, created before the
            // repositories below are used.
            RuntimeEnvironment.getApplication()
            val account = AcLocalAccounts.signIn()
            // The token is saved before the repository calls, so the comment is posted while this
            // account is signed in; the header is later expected to show the same account name.
            AppConfig.saveToken(account.accessToken)
            // Finds the Photography circle, then its Golden hour thread, then comments on it. Each
            // Result.Success cast throws ClassCastException on any other result, and first throws
            // if no item matches. The block returns the comment data, which is compared later with
            // the listed comment's id.
            val comment = runBlocking {
                val circle = (DefaultCircleJoinedListRepository().getCircleRecommendList(CircleParams()) as Result.Success)
                    .data.first { it.name == "Photography" }
                val thread = (DefaultCircleRepository().getCircleList(ArticleQueryParams(circle.id)) as Result.Success)
                    .data.list.first { it.title == "Golden hour" }.id
                (DefaultArticleRepository().commentOnArticle(CreateArticleParams(thread, "Lovely light")) as Result.Success).data
            }

            // The activity starts only after the comment exists, so the first load of the comments
            // list includes it.
            val activity = ProfileStart.start(server, signedIn = true)
            val fragment = ProfileStart.profileTab(activity)
            val root = fragment.requireView()
            val name = root.findViewById<TextView>(R.id.userName)
            waitUntil { name.text.toString() == account.accountName }
            assertEquals(account.accountName, name.text.toString())
            val tabs = root.findViewById<COUITabLayout>(R.id.tabs)
            assertEquals(
                listOf(ResR.string.nova_community_profile_tab_threads, ResR.string.nova_community_profile_tab_posts,
                    ResR.string.nova_community_profile_tab_saved, ResR.string.nova_community_profile_tab_likes).map(activity::getString),
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
            )

            // Index 1 is the tab labelled with the posts string. Selecting it creates the
            // UserCommentFragment awaited next.
            tabs.getTabAt(1)!!.select()
            // The fragment is added when its tab is selected, so the test waits until it also has
            // a view before reading its list.
            waitUntil { fragment.childFragmentManager.fragments.any { it is UserCommentFragment && it.view != null } }
            val list = fragment.childFragmentManager.fragments.first { it is UserCommentFragment }
                .requireView().findViewById<RecyclerView>(R.id.list)
            // single throws unless the ConcatAdapter holds exactly one UserCommentAdapter.
            val rows = (list.adapter as ConcatAdapter).adapters.filterIsInstance<UserCommentAdapter>().single()
            waitUntil { rows.itemCount > 0 }
            // Comparing against a one-element list of id and content pairs also proves that no
            // other comment is listed.
            assertEquals(listOf(comment to "Lovely light"), rows.data.map { (it.data as CommentDTO).let { c -> c.id to c.content } })
        } finally {
            server.stop()
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // Once the 20-second deadline passes, check throws and the test fails.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
