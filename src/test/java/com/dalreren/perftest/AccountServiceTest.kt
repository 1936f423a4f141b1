/*
 * After a first signed-in start, saveToken overwrites the stored token. A fresh App instance is
 * then attached and created by hand to repeat the start. The refreshed token must then match the
 * current account's access token.
 */
package com.dalreren.perftest

import android.content.Context
import com.oplus.community.App
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Token refresh: a signed-in user's app, started again while it holds an outdated token,
 * takes the account's current token from the account service (its stand-in) at its start.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountServiceTest {

    @Test
    fun theStartRefreshesAnOutdatedToken() {
        ProfileStart.onPhoneWithAccountApp()
        val server = StartHarness.startServer()
        try {
            ProfileStart.start(server, signedIn = true)
            AppConfig.saveToken("outdated")

            val again = App()
            // attach is called by reflection to give the new App the running application's base
            // context before onCreate, as the framework would.
            ReflectionHelpers.callInstanceMethod<Any>(again, "attach",
                ClassParameter.from(Context::class.java, (RuntimeEnvironment.getApplication() as App).baseContext))
            again.onCreate()

            // The refresh may finish after onCreate returns, so the test waits until the stored
            // token changes before comparing it.
            ProfileStart.waitFor { AppConfig.getLoginToken() != "outdated" }
            assertEquals(AcLocalAccounts.current()!!.accessToken, AppConfig.getLoginToken())
        } finally {
            server.stop()
        }
    }
}
