package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.circle.CirclePlazaActivity
import com.oplus.community.profile.ProfileStart
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowInstrumentation

/**
 * A moment published from the app (its text posted as HTML) reads as its plain text in the circle
 * page's list, and a seeded plain-text moment still reads as before.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MomentListTextTest {

    @Test
    fun aPublishedMomentReadsAsPlainTextInTheCircleList() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            val circleId = CircleArea.tables(server.store).circles.values.first { it.name == "Tips and tricks" }.id
            runBlocking { DefaultCircleJoinedListRepository().joinCircle(circleId, null) }
            val circlePage = open(circleId)
            circlePage.findViewById<View>(com.oplus.community.circle.R.id.publishButton).performClick()
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, ProfileStart.nextStarted(circlePage)).setup().get()
            ProfileStart.waitFor { editText(editor.window.decorView) != null }
            tapAndType(editor, editText(editor.window.decorView)!!, "Red kite and blue door")
            editor.findViewById<View>(R.id.post).performClick()

            ProfileStart.waitFor { synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { "Red kite" in it.content.orEmpty() } } }
            val page = open(circleId)
            var texts = emptyList<String>()
            ProfileStart.waitFor { texts = page.findViewById<RecyclerView>(com.oplus.community.circle.R.id.list)?.let { rowTexts(it) }.orEmpty(); texts.any { "Red kite" in it } }
            assertTrue(texts.toString(), "Red kite and blue door" in texts && "Turning off always-on display gave me two more hours." in texts)
        } finally {
            server.stop()
        }
    }

    private fun open(circleId: Long): CirclePlazaActivity {
        val app = RuntimeEnvironment.getApplication()
        RouteBuilder.build("circle/plaza").withLong("key_circle_id", circleId).navigate(app)
        val page = Robolectric.buildActivity(CirclePlazaActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ProfileStart.waitFor { findText(page.window.decorView, "Tips and tricks") != null }
        return page
    }

    /** The texts the laid-out rows of [list] show. */
    private fun rowTexts(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(list)
    }
}
