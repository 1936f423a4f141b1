package com.oplus.community.profile.ui

import android.widget.TextView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DaoProvider
import com.dalreren.perftest.DatabaseProvider
import com.dalreren.perftest.DefaultProfileRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.service
import com.oplus.community.StartHarness
import com.oplus.community.profile.R
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Show the user ID (PR14): the page shows the signed-in user's id as the server (its stand-in)
 * knows it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserIdActivityTest {

    @Test
    fun thePageShowsTheSignedInUsersId() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            val repository = DefaultProfileRepository(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(app)))
            val me = (runBlocking { repository.mine() } as Result.Success).data
            AppComponent.instance.service.updateUserInfo(me)
            val deadline = System.currentTimeMillis() + 10_000
            while (AppComponent.instance.service.currentUser?.id != me.id) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }

            val activity = Robolectric.buildActivity(UserIdActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()

            assertEquals(me.id.toString(), activity.findViewById<TextView>(R.id.userId).text.toString())
        } finally {
            server.stop()
        }
    }
}
