/*
 * Runs the '@' mention round trip in the moment editor with real activities. The @Before method
 * starts the server and signs in to the main screen, and the @After method clears AppConfig and
 * stops the server. The case follows the user found by searching "Ada" and opens the editor, then
 * types '@'. It builds MentionMembersActivity from the intent the editor started, clicks Ada's row
 * and hands the mention screen's result back to the editor.
 */
package com.dalreren.perftest

import android.view.View
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.MentionMembersActivity
import com.oplus.community.profile.ProfileStart
import com.oplus.community.server.CommunityServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Mentioning from the moment editor, opened from the main screen's button: typing '@' in the
 * text opens the mention screen, and the user picked there takes the '@''s place.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditorMentionTest {
    private lateinit var server: CommunityServer
    private lateinit var main: MainActivity

    @Before
    fun signIn() {
        server = StartHarness.startServer()
        main = signInToMain(server)
    }

    @After
    fun stop() {
        AppConfig.reset()
        server.stop()
    }

    @Test
    fun typingAtInTheEditorOpensTheMentionScreenAndThePickedUserTakesItsPlace() {
        val ada = runBlocking { DefaultCircleRepository().searchUsers("Ada") }.items.single().id
        // Follows the found user through DefaultProfileRepository before the editor opens.
        runBlocking { DefaultProfileRepository(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(main))).follow(ada) }
        val editor = openEditor(main)
        val text = textRow(editor)
        text.append("@")
        // nextStarted gives the intent that the editor launched on '@'; building the activity from
        // it hands the mention screen the same extras.
        val mention = Robolectric.buildActivity(MentionMembersActivity::class.java, ProfileStart.nextStarted(editor)).setup().get()
        var row: View? = null
        ProfileStart.waitFor { row = findText(mention.window.decorView, "Ada"); row != null }
        // Walks up from the matching text view to the nearest ancestor that has a click listener,
        // because the label itself may not take clicks.
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
        ProfileStart.waitFor { mention.isFinishing }
        // Robolectric does not pass results between activities by itself, so the mention screen's
        // result is handed to the editor with receiveResult.
        shadowOf(editor).receiveResult(mention.intent, shadowOf(mention).resultCode, shadowOf(mention).resultIntent)
        // The text is used as the failure message; finding "@@" would mean the typed '@' stayed
        // beside the inserted mention.
        assertTrue(text.text.toString(), text.text.toString().startsWith("Hello @Ada") && "@@" !in text.text.toString())
    }
}
