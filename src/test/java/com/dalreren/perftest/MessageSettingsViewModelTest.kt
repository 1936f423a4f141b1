package com.dalreren.perftest

import android.app.Application
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Who may message me (PR6): the choice made on the message settings page is kept by the server
 * (its stand-in) and read back when the page loads again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageSettingsViewModelTest {

    private lateinit var viewModel: MessageSettingsViewModel

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        val dao = DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(RuntimeEnvironment.getApplication()))
        viewModel = MessageSettingsViewModel(DefaultProfileRepository(dao))
    }

    @Test
    fun theChosenLevelIsKept() {
        assertEquals(VisibilityLevel.Everyone, loadSettings().level)

        val chosen = viewModel.blockOption.awaitValue({ it.first !is Result.Loading }) {
            viewModel.updateBlockOption(VisibilityLevel.Nobody)
        }
        assertEquals(Result.Success(VisibilityLevel.Nobody), chosen.first)

        assertEquals(VisibilityLevel.Nobody, loadSettings().level)
    }

    private fun loadSettings(): MessageSettings =
        (viewModel.messageSettings.awaitValue({ it is Result.Success }) { viewModel.loadMessageSettings() } as Result.Success).data
}
