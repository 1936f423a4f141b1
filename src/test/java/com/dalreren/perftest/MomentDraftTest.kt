/*
 * Runs a full round trip against the harness server: sign in, open the editor from the main
 * screen, type, back out and accept the keep dialog. It then checks that the repository counts one
 * draft, reopens the editor and accepts the restore offer. Each dialog is read as the latest one
 * shown, so the steps must run in this order.
 */
package com.dalreren.perftest

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * A kept moment offered back: a moment left with text in it from the main screen's button and
 * kept as a draft is offered by the next editor that button opens, and going on puts its text back.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MomentDraftTest {

    @Test
    fun aKeptMomentIsOfferedBackByTheNextEditor() {
        // The server is stopped in finally, so a failed assertion does not leave it running.
        val server = StartHarness.startServer()
        try {
            val main = signInToMain(server)
            val first = openEditor(main)
            textRow(first).setText("A walk along the pier")
            first.onBackPressedDispatcher.onBackPressed()
            val keep = ShadowDialog.getLatestDialog() as AlertDialog
            keep.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ProfileStart.waitFor { first.isFinishing }
            // Waiting for isFinishing first means the save has gone through before the count is
            // read. Success(1) expects exactly one draft, so the store must start with none.
            assertEquals(Result.Success(1), runBlocking { DefaultPublisherRepository().getCurrentDraftsCount() })

            main.findViewById<View>(com.oplus.community.orbit.R.id.fab).performClick()
            // The fab click only records an intent, and the second editor is built from that
            // recorded intent.
            val second = Robolectric.buildActivity(PublishArticleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            // The restore offer appears asynchronously. Waiting until the latest dialog is no
            // longer the keep dialog avoids reading the old one.
            ProfileStart.waitFor { ShadowDialog.getLatestDialog() !== keep }
            val restore = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(second.getString(R.string.publisher_restore_draft_tips), restore.findViewById<TextView>(android.R.id.message)!!.text.toString())
            restore.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The text comes back only after the positive click is handled, so it is polled rather
            // than read at once.
            ProfileStart.waitFor { editText(second.window.decorView)?.text?.toString() == "A walk along the pier" }
        } finally {
            server.stop()
        }
    }
}
