/*
 * Opens a topic's page through CircleNavigator's route and builds TopicDetailActivity from the
 * recorded intent, against a local server. The single test checks the header, the two-thread list,
 * following, sorting by popularity and the deleted text for an unknown id. rows forces a tall
 * layout so that every row binds before it counts them. texts gathers all text in a subtree, while
 * shownTexts keeps only visible text.
 */
package com.oplus.community.topic.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.ArticleListAdapter
import com.dalreren.perftest.CircleNavigator
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.TopicArea
import com.oplus.community.topic.R
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * A topic's page, opened through its route with a thread's topic tag: the topic's head shows
 * what the server holds, and its two threads are listed; a signed-in user follows it, and sorts
 * the threads by popularity from the sort label's menu. A topic the server no longer has shows the
 * app's deleted text.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TopicDetailActivityTest {

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theTopicShowsItsThreadsAndASignedInUserFollowsIt() {
        val app = RuntimeEnvironment.getApplication()
        // The account token plus the already_logged flag make the app treat the user as signed in,
        // and the follow button depends on that.
        val me = AcLocalAccounts.signIn()
        AppConfig.saveToken(me.accessToken)
        SettingsStore.putValue("already_logged", true)
        val camera = TopicArea.tables(server.store).topics.values.first { it.name == "Camera" }
        // openTopic only starts an activity. Robolectric records the intent, and the next line
        // builds the page from it.
        CircleNavigator.openTopic(app, TopicItem(id = camera.id, name = camera.name), "test")
        val activity = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val header = activity.findViewById<View>(R.id.headerLayout)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val follow = activity.findViewById<View>(com.oplus.community.social.R.id.button_follow)
        // Both conditions are awaited together because the list and the follow state are loaded
        // separately.
        idleUntil { rows(list) == 2 && follow.isShown }
        // texts ignores visibility and returns the header's strings in child order.
        assertEquals(listOf("#Camera", "Pictures and video", "2 threads", "1 views"), texts(header))
        assertEquals(2, rows(list))

        follow.performClick()
        idleUntil { !follow.isShown }
        // Follow state is read from the server's topic record, keyed by the account's ssoid as a
        // Long.
        assertEquals(setOf(me.ssoid.toLong()), camera.followers.toSet())
        assertFalse(follow.isShown)

        val label = activity.findViewById<TextView>(R.id.sort_label_text)
        val popular = activity.getString(com.oplus.community.resources.R.string.nova_community_sort_by_heat)
        (label.parent as View).performClick()
        val menu = shadowOf(app).latestPopupWindow.contentView as RecyclerView
        // The popup list is not laid out on its own. Measuring and laying it out creates its item
        // views, so the popular option can be found among the children.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        menu.layout(0, 0, 1080, menu.measuredHeight)
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { popular in texts(it) }.findViewById<View>(R.id.container).performClick()
        // The wait covers both the label change and the reload of both threads.
        idleUntil { label.text.toString() == popular && rows(list) == 2 }
        assertEquals(popular, label.text.toString())

        // An id the server doesn't hold drives the page into its deleted state.
        CircleNavigator.openTopic(app, TopicItem(id = "no-such-topic", name = "Gone"), "test")
        val gone = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val deleted = gone.getString(com.oplus.community.resources.R.string.nova_community_topic_deleted)
        idleUntil { deleted in shownTexts(gone.window.decorView) }
        assertEquals(true, deleted in shownTexts(gone.window.decorView))
    }

    /** The list's thread rows (the load-more footer aside), laid out on a screen tall enough for all of them. */
    private fun rows(list: RecyclerView): Int {
        // A 4000-pixel exact height lets RecyclerView lay out every item as a child, not just the
        // first screen's worth.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Only children whose binding adapter is ArticleListAdapter are counted, so rows from any
        // other adapter are left out.
        return (0 until list.childCount).count { list.getChildViewHolder(list.getChildAt(it)).bindingAdapter is ArticleListAdapter }
    }

    /**
     * A hidden view hides all of its subtree. Shown leaves are read with texts.
     */
    private fun shownTexts(view: View): List<String> = if (!view.isShown) emptyList() else when (view) {
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> texts(view)
    }

    /** Runs the main looper until [done] holds (the app's requests run off the main thread), at most 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        // Once 20 s pass the loop returns without error, and the caller's assertion reports the
        // failure.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Unlike shownTexts, this ignores visibility and reads every TextView in the subtree.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
