/*
 * Bookmarks a thread through DefaultArticleRepository and marks it removed in the server store. It
 * then opens the profile signed in and selects the saved tab. It finds the thread list as the
 * single CircleArticleListAdapter inside the tab's ConcatAdapter, and checks that its one item is
 * a DELETE row with the deleted text. Long-pressing the row opens a popup; clicking its first
 * entry must empty the adapter and the thread's bookmarks on the server.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.tablayout.COUITabLayout
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The profile's saved tab: a saved thread that its author deleted shows as the deleted row,
 * whose menu removes it from the tab and from the user's saved list on the server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserBookmarkDeletedThreadTest {

    @Test
    fun aDeletedSavedThreadIsRemovedFromItsMenu() {
        val server = StartHarness.startServer()
        try {
            // Creates the lazily loaded application before the token is saved.
            RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            val saved = ThreadArea.tables(server.store).threads.values.first { it.subject == "Golden hour" }
            // The bookmark is made while the thread is live, then the thread is marked removed, so
            // the saved entry points at a deleted thread.
            runBlocking { DefaultArticleRepository().setInBookmark(saved.id, true) }
            saved.removed = true // its author deleted it
            val main = ProfileStart.start(server, signedIn = true)

            // Selects tab index 2, which the waits below expect to host UserBookmarkFragment.
            ProfileStart.profileTab(main).requireView().findViewById<COUITabLayout>(R.id.tabs).getTabAt(2)!!.select()
            ProfileStart.waitFor { ProfileStart.fragments(main).any { it is UserBookmarkFragment && it.view != null } }
            val list = ProfileStart.fragments(main).first { it is UserBookmarkFragment }.requireView().findViewById<RecyclerView>(R.id.list)
            // single() fails unless the concat adapter holds exactly one thread list adapter.
            val threads = (list.adapter as ConcatAdapter).adapters.filterIsInstance<CircleArticleListAdapter>().single()
            ProfileStart.waitFor { threads.itemCount > 0 }
            assertEquals(ItemType.DELETE, threads.data.single().itemType)
            // Rows are read afresh on each call, because the list's children change while items
            // bind.
            val rows = { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
            ProfileStart.waitFor { rows().any { it is DeleteArticleViewHolder } }
            val row = rows().single { it is DeleteArticleViewHolder }
            // The deleted row's first child is the TextView carrying this text.
            assertEquals("The post was deleted", ((row.itemView as ViewGroup).getChildAt(0) as TextView).text.toString())

            row.itemView.performLongClick()
            ShadowLooper.idleMainLooper()
            (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView).performItemClick(null, 0, 0)
            ProfileStart.waitFor { threads.itemCount == 0 }
            // The thread's server-side bookmarks are empty, so the removal reached the server and
            // not only the list.
            assertTrue(saved.bookmarks.isEmpty())
        } finally {
            server.stop()
        }
    }
}
