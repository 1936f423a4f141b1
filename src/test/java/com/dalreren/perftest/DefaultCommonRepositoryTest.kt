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
 * An action on an id the server does not know takes the repository's error path with the
 * server's code and message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultCommonRepositoryTest {

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
    }

    @Test
    fun likingAnUnknownThreadFailsWithTheServersNotFound() {
        val result = runBlocking { DefaultCommonRepository().likeArticle(-1L) } as Result.Error
        val exception = result.exception as ApiException
        assertEquals(404, exception.code)
        assertEquals("Thread not found", exception.message)
    }
}
