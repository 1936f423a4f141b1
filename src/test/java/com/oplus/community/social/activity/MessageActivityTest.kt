package com.oplus.community.social.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultCommonRepository
import com.dalreren.perftest.GlobalRepositoryImpl
import com.dalreren.perftest.NotificationType
import com.dalreren.perftest.PublicKeyConfig
import com.dalreren.perftest.Result
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.server.CommunityServer
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The notifications inbox (SO1): a new follower is listed with a follow-back button, and tapping it
 * follows them back on the server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageActivityTest {

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
        SettingsStore.putEncryptedStringSync(RuntimeEnvironment.getApplication(), PublicKeyConfig.storageKey(), server.publicKey)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aNewFollowerIsListedAndFollowedBack() {
        val me = AcLocalAccounts.signIn()
        AppConfig.saveToken(me.accessToken)
        runBlocking { GlobalRepositoryImpl().getNewMessageCount() }
        // Another member, signed in on their own device, follows me.
        val dana = server.store.addUser("Dana", token = "token-of-dana")
        AppConfig.saveToken("token-of-dana")
        assertEquals(Result.Success(true), runBlocking { DefaultCommonRepository().followSb(me.ssoid.toLong()) })
        AppConfig.saveToken(me.accessToken)

        val intent = Intent(RuntimeEnvironment.getApplication(), MessageActivity::class.java)
            .putExtra("key_message_content_type", NotificationType.Followed.type)
        val activity = Robolectric.buildActivity(MessageActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.oplus.community.social.R.id.recyclerView)
        idleUntil { "Dana" in texts(list) }
        assertTrue("Dana" in texts(list))

        list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(com.oplus.community.social.R.id.button_follow).performClick()
        idleUntil { server.store.follows[me.ssoid.toLong()].orEmpty().contains(dana.id) }
        assertTrue(server.store.follows[me.ssoid.toLong()].orEmpty().contains(dana.id))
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
