package com.oplus.community.social.activity

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.openUserHomepageWithLog
import com.oplus.community.StartHarness
import com.oplus.community.profile.ui.UserProfileActivity
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.MessageArea
import com.oplus.community.social.R
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A private chat, opened from another user's profile: with nothing typed it sends nothing; a
 * typed text reaches the server encrypted and shows in the message list, labelled with its time
 * today; delete, on a row redrawn with another message, deletes the message it shows; once that
 * user blocks the sender, the server's refusal is shown.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatActivityTest {

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
        StartHarness.storeChatKey(server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aTypedTextIsSentEncryptedAndListedUntilTheReceiverBlocksTheSender() {
        val app = RuntimeEnvironment.getApplication()
        val me = AcLocalAccounts.signIn()
        AppConfig.saveToken(me.accessToken)
        SettingsStore.putValue("already_logged", true)
        val ada = server.store.users.values.first { it.nickname == "Ada" }
        app.openUserHomepageWithLog(ada.id)
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val chat = profile.findViewById<View>(com.oplus.community.profile.R.id.buttonChat)
        idleUntil { chat.isShown }
        chat.performClick()
        val activity = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        val send = activity.findViewById<View>(R.id.button_send)
        idleUntil { activity.title == "Ada" }
        assertFalse(send.isEnabled) // nothing typed, nothing to send

        activity.findViewById<EditText>(R.id.input_text).setText("Hello Ada")
        send.performClick()
        // Read under the server's lock: its handlers add messages from their own threads.
        val sent = { synchronized(server.store) { MessageArea.tables(server.store).conversations.values.flatMap { it.messages } } }
        idleUntil { sent().any { it.text == "Hello Ada" } }
        assertTrue(sent().single { it.text == "Hello Ada" }.encrypted)

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { "Hello Ada" in texts(list) }
        assertTrue("Hello Ada" in texts(list))
        // The chat's first message is labelled with its time today.
        idleUntil { texts(list).any { it.startsWith("Today") } }
        assertTrue(texts(list).any { it.startsWith("Today") })

        // A row redrawn in place with another message deletes, from its selected text, the message it shows.
        activity.findViewById<EditText>(R.id.input_text).setText("Bye Ada")
        send.performClick()
        idleUntil { "Bye Ada" in texts(list) }
        val row = textView(list, "Hello Ada")!!
        val byePosition = list.getChildAdapterPosition(list.findContainingItemView(textView(list, "Bye Ada")!!)!!)
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(list.findContainingViewHolder(row)!!, byePosition)
        row.customSelectionActionModeCallback.onActionItemClicked(null, RoboMenuItem(R.id.action_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { sent().none { it.text == "Bye Ada" } }
        assertTrue(sent().none { it.text == "Bye Ada" } && sent().any { it.text == "Hello Ada" })

        // Ada blocks the sender: the next text is refused with the server's reason.
        server.store.blacklist.getOrPut(ada.id) { mutableSetOf() }.add(me.ssoid.toLong())
        activity.findViewById<EditText>(R.id.input_text).setText("Still there?")
        send.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Ada does not accept your messages" }
        assertEquals("Ada does not accept your messages", ShadowToast.getTextOfLatestToast())
        assertTrue(sent().none { it.text == "Still there?" })
    }

    private fun textView(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /** Runs the main looper until [done] holds (the app's requests run off the main thread), at most 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
