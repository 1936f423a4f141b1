/*
 * Opens an article editor through the app's navigator, types into its last text field, and backs
 * out, accepting the save-draft prompt. It checks the server's drafts count, then opens a second
 * editor and accepts its prompt until the typed text reappears. The helpers collect EditTexts and
 * visible strings from a view tree, and waitFor polls the main looper for up to 15 seconds.
 */
package com.oplus.community.publisher.ui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.CircleNavigator
import com.dalreren.perftest.DefaultPublisherRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.publisher.R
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Drafts from the editor: leaving an article with text in it keeps it as a draft when asked,
 * on the server (the drafts count) and locally, and the next article editor offers it back.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditorDraftTest {

    @Test
    fun anArticleLeftWithTextIsKeptAndOfferedBackByTheNextEditor() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            // The editor is started from the application context, so its intent is read from the
            // application's shadow.
            CircleNavigator.openThread(app, ThreadLoadParams.createDefault(ThreadLoadParams.TYPE_ARTICLE))
            val first = start(shadowOf(app).nextStartedActivity)
            // texts is called only to lay out any RecyclerView, which is what makes its EditTexts
            // appear as children. The wait needs at least two of them, and the last one is typed
            // into.
            waitFor { editTexts(first.window.decorView.also { texts(it) }).size >= 2 }
            editTexts(first.window.decorView).last().setText("Half a thought")
            // Going back with text in the editor should raise the save-draft dialog checked next.
            first.onBackPressedDispatcher.onBackPressed()
            val keep = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(app.getString(R.string.publisher_save_draft_tips), keep.findViewById<TextView>(android.R.id.message)!!.text.toString())
            keep.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFor { first.isFinishing }
            // The drafts count comes from the server through the publisher repository, and must be
            // exactly 1.
            assertEquals(Result.Success(1), runBlocking { DefaultPublisherRepository().getCurrentDraftsCount() })

            CircleNavigator.openThread(app, ThreadLoadParams.createDefault(ThreadLoadParams.TYPE_ARTICLE))
            val second = start(shadowOf(app).nextStartedActivity)
            // getLatestDialog still returns the first dialog until a new one shows, so the check
            // compares identity with !==.
            waitFor { ShadowDialog.getLatestDialog() !== keep }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // texts includes EditText contents, because EditText is a TextView; this is how the
            // restored draft text is found.
            waitFor { "Half a thought" in texts(second.window.decorView) }
        } finally {
            server.stop()
        }
    }

    /**
     * Builds and fully sets up the editor activity from a started intent.
     */
    private fun start(intent: Intent): PublishArticleActivity = Robolectric.buildActivity(PublishArticleActivity::class.java, intent).setup().get()

    /**
     * An EditText is not a ViewGroup, so the walk stops at it; other leaf views give no entries.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> {
        // A RecyclerView has no child views until it is measured and laid out, so it gets a fixed
        // 1080 by 1920 size before the walk goes into it.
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
        // The deadline here is 15 seconds, shorter than the 20 seconds the other tests allow.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
