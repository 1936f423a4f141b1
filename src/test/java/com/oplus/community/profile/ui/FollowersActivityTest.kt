/*
 * Seeds a follow from Ben to the signed-in user in the server store and waits for the profile tab
 * to show a user name. It then opens followers from the followers count and follows Ben back from
 * the first row. Next it adds 70 new users to the user's followings and opens the following list.
 * There it keeps scrolling to the last loaded row and laying out again, so the paging adapter
 * loads further pages, until it holds as many items as the store lists. The loaded ids must equal
 * the store's followings in order, which rules out repeats and gaps.
 */
package com.oplus.community.profile.ui

import android.view.View
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.oplus.community.StartHarness
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Followers: the profile tab's followers count opens the list of the user's followers;
 * following one back from their row reaches the server (its stand-in); the following count opens
 * the list of the users followed, each listed once to its end.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FollowersActivityTest {

    @Test
    fun aFollowerIsListedAndFollowedBack() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            // !! throws if no token is saved or the store has no user for it.
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!.id
            val ben = server.store.users.values.first { it.nickname == "Ben" }.id
            // follows maps a user's id to the ids that user follows, as isFollowing(ben, me) below
            // reads it; here Ben now follows me.
            server.store.follows.getOrPut(ben) { mutableSetOf() }.add(me)
            val profile = ProfileStart.profileTab(main).requireView()
            // A non-empty user name shows that the profile has loaded before its counts are
            // clicked.
            ProfileStart.waitFor { profile.findViewById<TextView>(R.id.userName).text.isNotEmpty() }

            profile.findViewById<View>(R.id.followersCount).performClick()
            val followers = Robolectric.buildActivity(FollowersActivity::class.java, ProfileStart.nextStarted(main)).setup().get()
            val list = followers.findViewById<RecyclerView>(R.id.recyclerView)
            // The follower rows (the load-state footer after them aside).
            ProfileStart.waitFor { ((list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.first().itemCount) > 0 }
            // Measuring and laying out at 1080 by 1920 attaches rows as children, so getChildAt
            // can return one.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            ProfileStart.waitFor { list.childCount > 0 }
            val row = list.getChildAt(0)
            // Ben is the only follower seeded, so his row comes first.
            assertEquals("Ben", row.findViewById<TextView>(R.id.nickname).text.toString())

            row.findViewById<View>(R.id.buttonFollow).performClick()

            ProfileStart.waitFor { server.store.isFollowing(me, ben) }
            // Following back must leave Ben's own follow of me in place.
            assertTrue(server.store.isFollowing(ben, me))

            // The following list, scrolled to its end page by page, shows each followed user once.
            server.store.follows.getValue(me).addAll((1..70).map { server.store.addUser("Member $it").id })
            // Read after the additions, so followed holds 71 ids in the order the store returns
            // them.
            val followed = server.store.followings(me).map { it.id }
            profile.findViewById<View>(R.id.followingCount).performClick()
            val following = Robolectric.buildActivity(FollowingActivity::class.java, ProfileStart.nextStarted(main)).setup().get()
            val followingList = following.findViewById<RecyclerView>(R.id.recyclerView)
            val rows = (followingList.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.first() as PagingDataAdapter<*, *>
            // Each round scrolls to the last loaded row (position 0 while the adapter is empty)
            // and lays out again, which lets the paging adapter reach the end and load the next
            // page. The loop stops at 71 or more items.
            ProfileStart.waitFor {
                followingList.scrollToPosition(maxOf(rows.itemCount - 1, 0))
                followingList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                followingList.layout(0, 0, 1080, 1920)
                rows.itemCount >= followed.size
            }
            // Comparing whole ordered lists catches a duplicated or missing user even though the
            // wait accepted itemCount >= 71.
            assertEquals(followed, rows.snapshot().items.map { (it as UserInfo).id })
        } finally {
            server.stop()
        }
    }
}
