/*
 * Signs a user in and starts MainActivity, then taps the explore feed's Topics tile to open the
 * topic centre. It taps the Camera row to open its page, then checks the Follow button and the
 * share intent sent from the floating button. Each hop takes the started intent Robolectric
 * recorded and builds the next activity from it. clickable climbs from a text to the nearest
 * ancestor with a click listener, and tall lays out the feed so that lower rows exist.
 */
package com.oplus.community.topic.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.ExploreFragment
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.server.TopicArea
import com.oplus.community.topic.R
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * A topic's page opened from a row of the topic centre (from the explore feed's Topics
 * tile): signed in, a topic not followed yet shows Follow, and the page's floating button shares
 * the topic's link through the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TopicShareTest {

    @Test
    fun aTopicOpenedFromTheCentreShowsFollowAndItsButtonSharesIt() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The token and the already_logged flag are set before MainActivity starts, so the app
            // treats the user as signed in from launch.
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            StartHarness.storeChatKey(server)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments.first { it is HomeFragment }
            idleUntil { home.childFragmentManager.fragments.any { it is ExploreFragment && it.view != null } }
            val feed = home.childFragmentManager.fragments.first { it is ExploreFragment }.requireView()
                .findViewById<RecyclerView>(com.oplus.community.circle.R.id.list)
            // Each check lays the feed out tall again, so the tile is bound wherever it sits.
            idleUntil { findText(tall(feed), "Topics") != null }
            clickable(findText(feed, "Topics")!!).performClick()
            val centre = Robolectric.buildActivity(TopicListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            idleUntil { findText(centre.window.decorView, "#Camera") != null }
            clickable(findText(centre.window.decorView, "#Camera")!!).performClick()
            // The page may be started from the activity or from the application, so both are
            // checked, the activity's first.
            val opened = shadowOf(centre).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            val topic = Robolectric.buildActivity(TopicDetailActivity::class.java, opened).setup().get()

            val follow = topic.findViewById<View>(com.oplus.community.social.R.id.button_follow)
            // The freshly signed-in user follows nothing, so Follow appears once the follow state
            // has loaded.
            idleUntil { follow.isShown }
            assertTrue(follow.isShown)

            topic.findViewById<View>(R.id.fab).performClick()
            var shared: Intent? = null
            // The wait condition stores the intent in shared as a side effect. A non-null intent
            // ends the wait.
            idleUntil { (shadowOf(topic).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.also { shared = it } != null }
            // The send intent is wrapped in a chooser, and the inner ACTION_SEND intent carries
            // the text.
            assertEquals(Intent.ACTION_CHOOSER, shared!!.action)
            val send = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            val camera = TopicArea.tables(server.store).topics.values.first { it.name == "Camera" }
            // The expected text is built from the store's topic id, followed by the name in
            // brackets.
            assertEquals("https://forum.vendor.example/topic/${camera.id} [Camera]", send.getStringExtra(Intent.EXTRA_TEXT))
        } finally {
            server.stop()
        }
    }

    /** The feed laid out on a screen tall enough for all of it. */
    private fun tall(list: RecyclerView): RecyclerView = list.apply {
        // 1080 pixels wide and exactly 4000 tall, so every feed row becomes a child.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * first throws NoSuchElementException if neither the view nor any ancestor has a click
     * listener.
     */
    private fun clickable(view: View): View = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }

    /**
     * The search is depth-first in child order, and the first exact match wins.
     */
    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text?.toString() == text }
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Runs the main looper until [done] holds (the app's requests run off the main thread), at most 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        // Once 20 s pass the loop returns without error, and the next assertion reports the
        // failure.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }
}
