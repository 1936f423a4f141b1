/*
 * Opens a topic's page while the local server runs and picks "go to topic centre" from it. The
 * server is then stopped before TopicListActivity is built from the recorded intent, so the
 * centre's first load reaches no server. The test polls the visible texts for up to 20 s for the
 * load_failed string. shownTexts skips hidden views, so a failure text that is laid out but hidden
 * doesn't count.
 */
package com.oplus.community.topic.ui

import android.view.View
import android.widget.TextView
import com.dalreren.perftest.CircleNavigator
import com.oplus.community.StartHarness
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.server.TopicArea
import com.oplus.community.topic.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper

/**
 * The topic centre when the server can't be reached: opened from a topic's page ("go to topic
 * centre"), it says its load failed instead of loading for ever.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TopicListOfflineTest {

    @Test
    fun theCentreSaysItsLoadFailed() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            val camera = TopicArea.tables(server.store).topics.values.first { it.name == "Camera" }
            CircleNavigator.openTopic(app, TopicItem(id = camera.id, name = camera.name), "test")
            val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // This only records the centre's intent; the activity isn't created until
            // buildActivity runs.
            detail.onOptionsItemSelected(RoboMenuItem(R.id.action_go_topic_center))
            // Stopping between recording the intent and building the activity makes the centre's
            // requests fail. finally calls stop a second time.
            server.stop()
            val centre = Robolectric.buildActivity(TopicListActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()

            val failed = app.getString(com.oplus.community.resources.R.string.load_failed)
            val end = System.currentTimeMillis() + 20_000
            // The text is checked before each idle, so the loop ends as soon as it shows or the
            // deadline passes. The assertion that follows reports a timeout.
            while (failed !in shownTexts(centre.window.decorView) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertTrue(failed in shownTexts(centre.window.decorView))
        } finally {
            server.stop()
        }
    }

    /**
     * A hidden view ends the walk with an empty list, so its whole subtree is skipped.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
