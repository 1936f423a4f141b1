package com.dalreren.perftest

import android.app.Application
import com.oplus.community.data.ocs.api.ImageService
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The app-wide task list the presenter fetches for the signed-in user: the server's reward tasks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppGlobalPresenterTest {

    @Test
    fun theUsersTasksAreFetched() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        val presenter = AppGlobalPresenter(MainScope(), GlobalRepositoryImpl(), DefaultImageRepository(RuntimeEnvironment.getApplication(), ServiceRegistry.getService(ImageService::class.java)))

        presenter.fetchUserTaskList()
        var waits = 0
        while (presenter.getUserTaskListValue() == null && waits++ < 400) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        // The seeded tasks: check in (action 1000) and read a thread (action 2000).
        assertEquals(listOf(1000L, 2000L), presenter.getUserTaskListValue()?.map { it.action })
    }
}
