/*
 * Follows the seeded user Ben through the app's profile repository, opens the following list from
 * the profile tab, and taps his row. It then checks his profile page's name and tabs, unfollows
 * him through the confirmation dialog, and checks both the follow button and the test server's
 * follow record. The helpers run the main looper: fragments collects fragments one level deep,
 * next reads the last started intent, and waitFor polls for up to 20 seconds.
 */
package com.oplus.community.profile.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.tablayout.COUITabLayout
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DaoProvider
import com.dalreren.perftest.DatabaseProvider
import com.dalreren.perftest.DefaultProfileRepository
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.activity.MainActivity
import com.oplus.community.profile.R
import com.oplus.community.profile.ui.fragment.ProfileFragment
import com.oplus.community.profile.ui.fragment.UserProfileFragment
import com.oplus.community.resources.R as ResR
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Another user's profile: from the profile tab's following count, a followed user's row
 * opens their profile (route profile/user), which shows them with their Threads and Posts tabs;
 * unfollowing them there, once confirmed, ends the follow on the server (its stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserProfileActivityTest {

    @Test
    fun aFollowedUserOpensFromTheFollowingListAndIsUnfollowedThere() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            val app = RuntimeEnvironment.getApplication()
            // The user's id comes from the record matching the saved token. first throws
            // NoSuchElementException if no stored user has the nickname Ben.
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!.id
            val ben = server.store.users.values.first { it.nickname == "Ben" }.id
            // The follow is made through a repository built on the app's database, before the
            // profile tab is read, so that the following list includes Ben.
            runBlocking { DefaultProfileRepository(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(app))).follow(ben) }
            val profile = ProfileStart.profileTab(main).requireView()
            // A non-empty name shows the header has loaded before the following count is tapped.
            waitFor { profile.findViewById<TextView>(R.id.userName).text.isNotEmpty() }
            profile.findViewById<View>(R.id.followingCount).performClick()
            // The activity is built from the intent that the count click started on the main
            // activity.
            val following = Robolectric.buildActivity(FollowingActivity::class.java, next(main)).setup().get()
            val list = following.findViewById<RecyclerView>(R.id.recyclerView)
            // The following rows (the load-state footer after them aside).
            waitFor { ((list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.first().itemCount) > 0 }
            // The list gets a fixed size so that the adapter binds its rows as child views. Idling
            // then finishes the binding before child 0, the first following row, is clicked.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            ShadowLooper.idleMainLooper()
            list.getChildAt(0).performClick()

            // The intent is checked to target UserProfileActivity before an activity is built from
            // it.
            val opened = next(following)
            assertEquals(UserProfileActivity::class.java.name, opened.component?.className)
            val page = Robolectric.buildActivity(UserProfileActivity::class.java, opened).setup().get()
            // The profile content is the UserProfileFragment found among the activity's fragments
            // or their direct children.
            val root = fragments(page).first { it is UserProfileFragment }.requireView()
            waitFor { root.findViewById<TextView>(R.id.userName).text.toString() == "Ben" }
            val tabs = root.findViewById<COUITabLayout>(R.id.tabs)
            // Whole lists are compared, so any extra tab, or a different order, fails the assert.
            assertEquals(listOf(ResR.string.nova_community_profile_tab_threads, ResR.string.nova_community_profile_tab_posts).map(page::getString),
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

            val unfollow = root.findViewById<View>(R.id.buttonUnfollow)
            // The unfollow button shows only once the page knows Ben is followed, so it is awaited
            // before the click.
            waitFor { unfollow.visibility == View.VISIBLE }
            unfollow.performClick()
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Both the follow button and the server record must change, since the UI and the
            // request can finish at different times.
            waitFor { root.findViewById<View>(R.id.buttonFollow).visibility == View.VISIBLE && !server.store.isFollowing(me, ben) }
            assertFalse(server.store.isFollowing(me, ben))
        } finally {
            server.stop()
        }
    }

    /**
     * Idling first lets pending fragment transactions commit. Only one level of child fragments is
     * included.
     */
    private fun fragments(activity: androidx.fragment.app.FragmentActivity): List<Fragment> {
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
    }

    /**
     * The declared Intent return type makes Kotlin throw if no activity was started, instead of
     * returning null.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            // Once the 20-second deadline passes, check throws and the test fails.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
