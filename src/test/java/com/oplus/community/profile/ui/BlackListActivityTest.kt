/*
 * Blocks a seeded user through DefaultProfileRepository directly, not through the UI. It then
 * walks settings to privacy to the block list. There it waits for one row, presses that row's
 * remove button and waits for the list to empty. Last, it reads the block list back through the
 * repository to confirm no entry is left. waitFor pumps the main looper between checks, because
 * the list's loading and removal do not finish inside the click calls.
 */
package com.oplus.community.profile.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.DaoProvider
import com.dalreren.perftest.DatabaseProvider
import com.dalreren.perftest.DefaultProfileRepository
import com.dalreren.perftest.Result
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The block list, from settings' privacy page: a user blocked on the server (its stand-in) is listed, and the list's
 * remove button unblocks them there.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BlackListActivityTest {

    @Test
    fun aBlockedUserIsListedAndUnblockedFromTheList() {
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            val app = RuntimeEnvironment.getApplication()
            val repository = DefaultProfileRepository(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(app)))
            // first throws NoSuchElementException if the store has no user with that nickname.
            val ada = server.store.users.values.first { it.nickname == "Ada" }.id
            // runBlocking waits for the suspend call. The block must succeed here, before the list
            // is opened, or the list would start empty.
            assertTrue(runBlocking { repository.addToBlackList(ada) } is Result.Success)

            ProfileStart.settingsFragment(settings).findPreference<androidx.preference.Preference>("privacy")!!.performClick()
            val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            (privacy.supportFragmentManager.findFragmentById(R.id.container) as PrivacyActivity.PrivacySettingsFragment)
                .findPreference<androidx.preference.Preference>("block")!!.performClick()
            val activity = Robolectric.buildActivity(BlackListActivity::class.java, ProfileStart.nextStarted(privacy)).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.blackList)
            // The blocked users' rows (the load-more footer after them aside).
            val blocked = { (list.adapter as androidx.recyclerview.widget.ConcatAdapter?)?.adapters?.first()?.itemCount }
            // Exactly one row: the user blocked above.
            waitFor { blocked() == 1 }

            // The row as the list shows it: a holder of the list's adapter bound to the first item.
            val adapter = list.adapter!!
            // The holder is created and bound by hand, so reaching the remove button does not
            // depend on the list having been measured and laid out.
            val row = adapter.createViewHolder(list, adapter.getItemViewType(0))
            adapter.bindViewHolder(row, 0)
            row.itemView.findViewById<View>(R.id.removeButton).performClick()
            // Zero rows means the removal reached the list; the repository read below checks the
            // server side.
            waitFor { blocked() == 0 }

            // One page of 20 is enough to catch any leftover entry, since only one user was
            // blocked.
            val left = runBlocking { repository.getBlackList(1, 20) }
            // The cast throws ClassCastException if the call returned anything other than
            // Result.Success.
            assertEquals(0, (left as Result.Success).data.items.size)
        } finally {
            server.stop()
        }
    }

    /**
     * Polls done every 10 ms and idles the main looper each round so that posted UI work runs.
     * Once 20 seconds (20_000 ms) have passed it fails with IllegalStateException("timed out").
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
