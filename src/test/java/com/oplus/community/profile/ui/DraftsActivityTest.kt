/*
 * Signs in through the account library and saves two drafts with DefaultPublisherRepository before
 * the activity exists. It then opens the drafts activity directly with an explicit intent. texts
 * lays the list out and collects every TextView's text, and rowWithTitle finds the attached row to
 * delete. The deletion is confirmed through the latest AlertDialog's positive button. The closing
 * wait requires both the list and the repository's draft count to agree, so the assertions after
 * it re-check a state already reached.
 */
package com.oplus.community.profile.ui

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultPublisherRepository
import com.dalreren.perftest.DraftDetailBody
import com.dalreren.perftest.Result
import com.oplus.community.StartHarness
import com.oplus.community.profile.R
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Drafts list: the drafts the user saved through the publisher are listed under the
 * header (an untitled one under the default title), and deleting one after confirming removes it
 * on the server (its stand-in) and from the list.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DraftsActivityTest {

    @Test
    fun savedDraftsAreListedAndOneIsDeleted() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The sign-in token is saved into AppConfig before the repository calls below, so
            // those calls are made with it.
            val token = AcLocalAccounts.signIn().accessToken
            AppConfig.saveToken(token)
            runBlocking {
                // This draft has content but no subject; it is the one expected to show as
                // "Untitled draft".
                DefaultPublisherRepository().saveDraftDetail(DraftDetailBody(type = 2, content = "Just a thought"))
                DefaultPublisherRepository().saveDraftDetail(DraftDetailBody(type = 1, subject = "Trip notes", content = "Day one"))
            }
            val activity = Robolectric.buildActivity(DraftsActivity::class.java, Intent(app, DraftsActivity::class.java)).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.list)

            // The wait needs both titles in the list and the header counting both drafts, "Drafts
            // (2)".
            waitFor { texts(list).containsAll(listOf("Trip notes", "Untitled draft")) && activity.findViewById<TextView>(R.id.title).text.toString() == "Drafts (2)" }
            assertEquals("Drafts (2)", activity.findViewById<TextView>(R.id.title).text.toString())

            // rowWithTitle searches only attached children; the wait above has already laid the
            // list out through texts.
            rowWithTitle(list, "Trip notes").findViewById<View>(R.id.deleteButton).performClick()
            // Idling lets the confirmation dialog be shown before getLatestDialog fetches it; the
            // cast fails if the latest dialog is not an AlertDialog.
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            // Both conditions are needed: the missing row shows the list updated, and a count of 1
            // shows the server deleted the draft.
            waitFor { !texts(list).contains("Trip notes") && runBlocking { DefaultPublisherRepository().getCurrentDraftsCount() } == Result.Success(1) }
            assertTrue(texts(list).contains("Untitled draft"))
            // Result.Success(1) compares equal here only if Result.Success compares by value, as
            // with a data class.
            assertEquals(Result.Success(1), runBlocking { DefaultPublisherRepository().getCurrentDraftsCount() })
        } finally {
            server.stop()
        }
    }

    /**
     * first throws NoSuchElementException if no attached row has that title; rows without a title
     * view are skipped by the null-safe lookup.
     */
    private fun rowWithTitle(list: RecyclerView, title: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }

    /**
     * Any RecyclerView met, at the top or nested, is measured and laid out at exactly 1080 by 1920
     * so its rows are attached as children. The texts are then collected depth-first in child
     * order. EditText is a TextView, so its contents count too; other leaf views add nothing.
     */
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

    /**
     * Same polling loop as the other tests: 10 ms steps, the main looper idled each round,
     * IllegalStateException after 20 seconds.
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
