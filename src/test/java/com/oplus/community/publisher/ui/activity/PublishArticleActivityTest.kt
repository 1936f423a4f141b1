package com.oplus.community.publisher.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultCircleJoinedListRepository
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.circle.CirclePlazaActivity
import com.oplus.community.publisher.R
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import com.oplus.community.resources.R as ResourcesR

/**
 * Writing a moment (E1, E2): a member opens the editor from a circle page's post button; the
 * editor opens on the moment with the circle chosen, refuses an empty post with the app's message,
 * and publishes the text to the server, which then holds the new thread in the circle.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PublishArticleActivityTest {

    @Test
    fun aMomentWrittenFromTheCirclePageIsPublished() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            val circleId = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }.id
            runBlocking { DefaultCircleJoinedListRepository().joinCircle(circleId, null) }

            RouteBuilder.build("circle/plaza").withLong("key_circle_id", circleId).navigate(app)
            val circlePage = start<CirclePlazaActivity>(shadowOf(app).nextStartedActivity)
            waitFor { "Photography" in texts(circlePage.window.decorView) }
            circlePage.findViewById<View>(com.oplus.community.circle.R.id.publishButton).performClick()
            waitFor { shadowOf(circlePage).peekNextStartedActivity() != null }

            val editor = start<PublishArticleActivity>(shadowOf(circlePage).nextStartedActivity)
            val root = editor.window.decorView
            waitFor { "Photography" in texts(root) }
            assertTrue(app.getString(ResourcesR.string.nova_community_label_publisher_moment) in texts(root))

            root.findViewById<View>(R.id.post).performClick()
            assertEquals(app.getString(ResourcesR.string.nova_community_publisher_publish_no_post_hints), ShadowToast.getTextOfLatestToast())

            editText(root).setText("Fog on the harbour at dawn")
            root.findViewById<View>(R.id.post).performClick()
            waitFor { editor.isFinishing }

            assertEquals(app.getString(ResourcesR.string.nova_community_publisher_publish_success), ShadowToast.getTextOfLatestToast())
            val thread = ThreadArea.tables(server.store).threads.values.single { it.circleId == circleId && "Fog on the harbour" in it.content.orEmpty() }
            assertEquals(AcLocalAccounts.signIn().ssoid.toLong(), thread.authorId)
        } finally {
            server.stop()
        }
    }

    private inline fun <reified A : Activity> start(intent: Intent): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    private fun editText(view: View): EditText = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { editText(view.getChildAt(it)) }.getOrNull() }
        else -> throw NoSuchElementException()
    }

    private fun texts(view: View): List<String> {
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        return when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
