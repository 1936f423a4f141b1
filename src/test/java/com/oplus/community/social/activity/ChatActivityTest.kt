package com.oplus.community.social.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.oplus.community.StartHarness
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.MessageArea
import com.oplus.community.social.R
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * A private chat (SO2): a text typed in the chat screen reaches the server encrypted and shows in
 * the message list.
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
    fun aTypedTextIsSentEncryptedAndListed() {
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        val ada = server.store.users.values.first { it.nickname == "Ada" }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("key_message_chat_receiver_uid", ada.id)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val send = activity.findViewById<View>(R.id.button_send)
        idleUntil { activity.title == "Ada" }

        activity.findViewById<EditText>(R.id.input_text).setText("Hello Ada")
        send.performClick()
        val sent = { MessageArea.tables(server.store).conversations.values.flatMap { it.messages } }
        idleUntil { sent().any { it.text == "Hello Ada" } }
        assertTrue(sent().single { it.text == "Hello Ada" }.encrypted)

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { "Hello Ada" in texts(list) }
        assertTrue("Hello Ada" in texts(list))
    }

    /** Runs the main looper until [done] holds (the app's requests run off the main thread), at most 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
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
