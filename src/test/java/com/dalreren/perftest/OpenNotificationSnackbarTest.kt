/*
 * Hosts OpenNotificationSnackbar in a plain AppCompat activity with the app theme, inside a
 * CoordinatorLayout parent, so its styled layout can inflate. The notice is shown without a
 * timeout, and the main looper is drained so the show completes. The test then clicks the action
 * button and the close icon, recording the results in local variables.
 */
package com.dalreren.perftest

import android.app.Application
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.oplus.community.resources.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The social tab's notice asking to turn notifications on: its button runs the action, and
 * closing it reports the action event the tab keeps the notice away for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenNotificationSnackbarTest {

    @Test
    fun noticeShowsItsTextRunsItsButtonAndClosesAsAnAction() {
        // The theme is set on the built activity before setup runs onCreate, so views inflate with
        // the app's attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.Theme_Community_DayNight)
        }.setup().get()
        val parent = CoordinatorLayout(activity)
        activity.setContentView(parent)
        var turnedOn = false
        // -1 is not a dismiss event, so an unchanged value shows the callback never ran.
        var dismissEvent = -1
        // LENGTH_INDEFINITE keeps the notice from timing out while the test clicks.
        val notice = OpenNotificationSnackbar.make(parent, "Turn notifications on", BaseTransientBottomBar.LENGTH_INDEFINITE)
            .setAction("Turn on") { turnedOn = true }
            .setCallback(object : OpenNotificationSnackbar.Callback() {
                override fun onDismissed(transientBottomBar: OpenNotificationSnackbar?, event: Int) {
                    dismissEvent = event
                }
            })
        notice.show()
        ShadowLooper.idleMainLooper()

        val content = notice.view
        assertEquals("Turn notifications on", content.findViewById<TextView>(com.oplus.community.social.R.id.message).text.toString())
        val button = content.findViewById<Button>(com.oplus.community.social.R.id.button_turn_on)
        assertEquals("Turn on", button.text.toString())
        button.performClick()
        assertTrue(turnedOn)
        // The action button leaves the notice showing; only the close icon dismisses it.
        assertTrue(notice.isShown)

        content.findViewById<ImageView>(com.oplus.community.social.R.id.button_close).performClick()
        // The dismissal is reported through the main looper, so it is drained before the check.
        ShadowLooper.idleMainLooper()

        // Closing with the close icon is reported as DISMISS_EVENT_ACTION rather than as a manual
        // or swipe dismissal.
        assertEquals(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION, dismissEvent)
    }
}
