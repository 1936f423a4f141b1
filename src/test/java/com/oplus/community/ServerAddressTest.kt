package com.oplus.community

import com.dalreren.perftest.ApiException
import com.dalreren.perftest.DefaultCommonRepository
import com.dalreren.perftest.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The app started by its own Application takes its server address from the `key_server_link`
 * setting: its requests reach the server stand-in, not the production server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ServerAddressTest {

    @Test
    fun theAppsRequestsReachTheServerItsSettingNames() {
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            val result = runBlocking { DefaultCommonRepository().likeArticle(-1L) } as Result.Error
            val exception = result.exception as ApiException
            assertEquals(401, exception.code)
            assertEquals("Please sign in first", exception.message)
        } finally {
            server.stop()
        }
    }
}
