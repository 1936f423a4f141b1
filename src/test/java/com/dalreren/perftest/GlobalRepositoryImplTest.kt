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
 * The unread counts the app shows on its message tab, as another member's actions make them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalRepositoryImplTest {

    @Before
    fun setUp() {
        AppWiring.wire()
    }

    @Test
    fun aNewFollowerCountsAsOneUnreadFollowNotice() {
        val me = AcLocalAccounts.signIn()
        AppConfig.saveToken(me.accessToken)
        assertEquals(0, runBlocking { GlobalRepositoryImpl().getNewMessageCount() }.followerCount)

        // Another member, signed in on their own device, follows me.
        AppWiring.server.store.addUser("Dana", token = "token-of-dana")
        AppConfig.saveToken("token-of-dana")
        assertEquals(Result.Success(true), runBlocking { DefaultCommonRepository().followSb(me.ssoid.toLong()) })

        AppConfig.saveToken(me.accessToken)
        val counts = runBlocking { GlobalRepositoryImpl().getNewMessageCount() }
        assertEquals(1, counts.followerCount)
        assertEquals(0, counts.likeCount)
    }
}
