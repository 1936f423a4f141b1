/*
 * Goes from a fresh harness server to a published moment the way a phone user would. It saves a
 * token and the logged-in flag, joins Photography through the repository, routes to its circle
 * page, taps post and builds the editor from the recorded intent. An empty post is tried first and
 * must raise the hint toast. tapAndType then sends a real down/up touch pair and commits text
 * through the focused view's input connection, as a soft keyboard would.
 */
package com.dalreren.perftest

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import com.oplus.community.StartHarness
import com.oplus.community.circle.CirclePlazaActivity
import com.oplus.community.profile.ProfileStart
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Writing a moment on a touch screen: in touch mode, a member opens the editor from a circle
 * page's post button; an empty post is refused with the app's message, and a tap on the moment's
 * text lets the user type it and publish it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MomentTapTypingTest {

    @Test
    fun aMomentTypedAfterATapIsPublished() {
        // Touch mode is switched on before any activity is built, so focus in the editor comes
        // from the tap that tapAndType sends.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            val circleId = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }.id
            runBlocking { DefaultCircleJoinedListRepository().joinCircle(circleId, null) }
            // navigate only records a started activity on the application, and the circle page is
            // built from that intent.
            RouteBuilder.build("circle/plaza").withLong("key_circle_id", circleId).navigate(app)
            val circlePage = Robolectric.buildActivity(CirclePlazaActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            ProfileStart.waitFor { findText(circlePage.window.decorView, "Photography") != null }
            circlePage.findViewById<View>(com.oplus.community.circle.R.id.publishButton).performClick()
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, ProfileStart.nextStarted(circlePage)).setup().get()
            ProfileStart.waitFor { editText(editor.window.decorView) != null }

            editor.findViewById<View>(R.id.post).performClick()
            // The toast is read right after the click with no wait, so the refusal of an empty
            // post must happen synchronously.
            assertEquals(editor.getString(com.oplus.community.resources.R.string.nova_community_publisher_publish_no_post_hints), ShadowToast.getTextOfLatestToast())
            tapAndType(editor, editText(editor.window.decorView)!!, "Gulls over the breakwater")
            editor.findViewById<View>(R.id.post).performClick()
            // Reads under the store's lock because the server thread writes it. A match needs both
            // the circle id and the typed text.
            ProfileStart.waitFor { synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { it.circleId == circleId && "Gulls over the breakwater" in it.content.orEmpty() } } }
        } finally {
            server.stop()
        }
    }
}

/** Taps [view] near its start as a finger does, then types [text] into the view the tap focused, as the keyboard does. */
internal fun tapAndType(activity: FragmentActivity, view: View, text: String) {
    // Both events share one down time and event time, as events of one gesture must.
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        // The x is just past the left padding and y is at mid-height, so the touch lands inside
        // the text area near its start. The meta state is 0.
        val event = MotionEvent.obtain(time, time, action, view.paddingLeft + 1f, view.height / 2f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }
    // Runs the focus and click handling posted by the touch before looking for the focused view.
    ShadowLooper.idleMainLooper()
    // Throws if no view took focus. commitText with 1 puts the cursor right after the inserted
    // text.
    checkNotNull(activity.window.decorView.findFocus()) { "the tap focused nothing" }.onCreateInputConnection(EditorInfo())!!.commitText(text, 1)
}
