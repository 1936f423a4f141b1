/*
 * Tests the social tab's conversation list against a local server. A conversation holding one
 * incoming message is put straight into the server store. The test then checks the row's unread
 * count, the chat launch, and the pin and delete actions of the long-press menu. The social and
 * row lambdas query the view tree again on each call because the list is rebuilt after each server
 * answer. choose drives the popup by title, findRow finds a row from its nickname, and idleUntil
 * pumps the main looper while requests complete.
 */
package com.oplus.community.social.fragment

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.coui.appcompat.poplist.PopupListItem
import com.dalreren.perftest.AppConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.MessageArea
import com.oplus.community.social.R
import com.oplus.community.social.activity.ChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The social tab, chosen on the main screen the app's start opens: a conversation Ada began
 * is listed with its unread count, and tapping it opens the chat with her (route social/chat); its
 * long-press menu pins it on the server, then deletes it from the list and the server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SocialFragmentTest {

    /**
     * Each test gets a fresh server, created in setUp and stopped in tearDown.
     */
    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aConversationIsListedWithItsUnreadCountAndOpensItsChat() {
        val main = ProfileStart.start(server, signedIn = true)
        val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!.id
        val ada = server.store.users.values.first { it.nickname == "Ada" }
        val store = server.store
        // The conversation's members are the signed-in user and the other user. The single message
        // from the other user gives the unread count of 1 checked below.
        val conversation = MessageArea.Conversation(store.newId(), setOf(me, ada.id))
        conversation.messages.add(MessageArea.ChatMessage(store.newId(), conversation.id, ada.id, "Hi there", emptyList(), store.now()))
        // Adding the conversation to the conversations table is what makes the server list it.
        MessageArea.tables(store).conversations[conversation.id] = conversation

        main.findViewById<BottomNavigationView>(com.oplus.community.orbit.R.id.bottom_nav).selectedItemId = com.oplus.community.orbit.R.id.social
        val social = { ProfileStart.fragments(main).firstOrNull { it is SocialFragment }?.view }
        val row = { social()?.let { findRow(it, "Ada") } }
        // The wait checks that the count is shown, not just present, because the row can exist
        // before its count is bound.
        idleUntil { row()?.findViewById<TextView>(R.id.unread_count)?.isShown == true }
        assertEquals("1", row()!!.findViewById<TextView>(R.id.unread_count).text.toString())

        row()!!.performClick()
        // Runs the click's posted work so the started intent is recorded.
        ShadowLooper.idleMainLooper()
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        // The default of -1L makes a missing receiver extra fail instead of matching an id.
        assertEquals(ada.id, chat.getLongExtra("key_message_chat_receiver_uid", -1L))

        choose(row()!!, main.getString(R.string.social_conversation_pin))
        idleUntil { conversation.pinnedBy.containsKey(me) }
        assertTrue(conversation.pinnedBy.containsKey(me))
        // The list reloads after the pin, so the row is looked up again before the next long
        // press.
        idleUntil { row() != null }
        choose(row()!!, main.getString(com.oplus.community.resources.R.string.nova_community_delete))
        // removedBy is read under the store's lock because the server thread may be writing it.
        // The wait ends only when the row is gone and exactly the signed-in user is recorded.
        idleUntil { row() == null && synchronized(server.store) { conversation.removedBy == setOf(me) } }
        // Both facts are compared as one pair, so a failure shows both at once.
        assertEquals(null to setOf(me), row() to conversation.removedBy)
    }

    /** Long-presses [row] and picks [title] in its menu. */
    private fun choose(row: View, title: String) {
        row.performLongClick()
        // The menu is taken to be the application's most recent popup window.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val titles = (0 until menu.adapter.count).map { (menu.adapter.getItem(it) as PopupListItem).title }
        // The click is by position, so titles keeps the adapter's order, which map preserves.
        menu.performItemClick(null, titles.indexOf(title), 0)
    }

    /** The conversation row whose nickname is [name]. */
    private fun findRow(view: View, name: String): View? {
        // The nickname TextView sits two levels below the row, so its grandparent is returned as
        // the row.
        if (view is TextView && view.id == R.id.nickname && view.text.toString() == name) return view.parent.parent as View
        if (view !is android.view.ViewGroup) return null
        // The search is depth-first, so duplicate nicknames resolve to the first row in view
        // order.
        return (0 until view.childCount).firstNotNullOfOrNull { findRow(view.getChildAt(it), name) }
    }

    /** Runs the main looper until [done] holds (the rows come after the server answers), at most 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        // Once 20 s pass the loop returns without error, and the next assertion reports the
        // failure.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            // The sleep gives background threads and the server time to answer before the next
            // idle.
            Thread.sleep(20)
        }
    }
}
