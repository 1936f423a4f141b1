/*
 * Signs a local account in and stores its token and the in-process server's public key. It then
 * runs a chat round trip through SocialRepositoryImpl: launch a chat, post a text, fetch the
 * messages. The value() extension unwraps each Result, so a failed step surfaces its own
 * exception.
 */
package com.dalreren.perftest

import android.app.Application
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A private chat: a text sent to another user travels encrypted (a fresh AES key wrapped
 * with the server's RSA key) and reads back as sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialRepositoryImplTest {

    @Before
    fun setUp() {
        // The later steps read AppWiring.server and AppComponent.instance, so wiring runs first.
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        // Stores the server's public key encrypted under PublicKeyConfig.storageKey(); this is the
        // key that wraps each message's AES key.
        SettingsStore.putEncryptedStringSync(AppComponent.instance.context, PublicKeyConfig.storageKey(), AppWiring.server.publicKey)
    }

    @Test
    fun aTextSentInAChatReadsBackAsSent() {
        val ada = AppWiring.server.store.users.values.first { it.nickname == "Ada" }
        val repository = SocialRepositoryImpl(EncryptUtil.create())
        runBlocking {
            val chat = repository.launchChat(ada.id).value()
            repository.postChatMsg(chat.gid, "Hello Ada", null, ada.id).value()
            // Fetches page 1 with a limit of 20; the text just posted is expected as the last
            // entry of the list.
            val page = repository.fetchChatMsg(1, chat.gid, 20, Long.MAX_VALUE).value()
            assertEquals("Hello Ada", page.messages?.chatMsgList?.last()?.getMsg())
        }
    }

    /**
     * A Result that is neither Success nor Failure fails the test, with that result as the
     * message.
     */
    private fun <T> Result<T>.value(): T = when (this) {
        is Result.Success -> data
        is Result.Failure -> throw exception
        else -> throw AssertionError(this)
    }
}
