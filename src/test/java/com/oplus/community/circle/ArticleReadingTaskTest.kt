/*
 * Fetches the member's task list through the global presenter before opening the seeded thread,
 * and expects the reading progress bar to show "Read 1 of 1 posts". It then moves the main
 * looper's clock forward one second per poll until the server's rewarded reads hold an entry for
 * that thread.
 */
package com.oplus.community.circle

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.globalPresenter
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.RewardArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** R8: the reading task's bar shows over a thread, and reading it for the task's time counts it on the server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleReadingTaskTest {

    private val server: CommunityServer = ArticlePage.signIn()

    @After
    fun stop() = server.stop()

    @Test
    fun readingTheThreadForTheTasksTimeCountsIt() {
        // The member's tasks, as the home tab fetches them.
        AppComponent.instance.globalPresenter.fetchUserTaskList()
        waitFor { AppComponent.instance.globalPresenter.getUserTaskListValue() != null }
        val threadId = ArticlePage.thread(server, "Golden hour").second
        val activity = open(threadId)
        val bar = activity.findViewById<View>(R.id.reading_progress)
        waitFor { bar.visibility == View.VISIBLE }
        assertEquals("Read 1 of 1 posts", bar.findViewById<TextView>(R.id.progress_text).text.toString())

        waitFor({ RewardArea.tables(server.store).reading.toString() }) {
            // idleFor advances the looper's clock and runs what falls due, so the page's reading
            // time passes without the test waiting that long in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Reads the rewarded reads while holding the store's monitor; each entry is a pair
            // whose second element is compared with the thread id.
            synchronized(server.store) { RewardArea.tables(server.store).rewardedReads.any { it.second == threadId } }
        }
    }
}
