/*
 * Checks that the profile page's view model for another user loads that user, and that following
 * them puts the signed-in account among their followers. The setup wires the app, stores a
 * signed-in token and builds a repository on the app's database. The test reads its own id from
 * that repository and finds Ben's id in the server's store. It then drives the view model through
 * a load and a follow, and checks Ben's followers through the same repository.
 */
package com.dalreren.perftest

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Another user's profile: the page's view model loads that user from the server (its
 * stand-in), and following them from the page reaches their followers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserProfileViewModelTest {

    private lateinit var repository: DefaultProfileRepository

    @Before
    fun setUp() {
        AppWiring.wire()
        // The saved token makes the repository's calls act as the account that signIn returns, so
        // mine() below returns that account's id.
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        // The repository gets the DAO of the Robolectric application's database, so the test and
        // the view model share one store.
        repository = DefaultProfileRepository(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(RuntimeEnvironment.getApplication())))
    }

    @Test
    fun theProfileShowsTheUserAndFollowingThemReachesTheirFollowers() {
        val me = (runBlocking { repository.mine() } as Result.Success).data.id
        // Ben is looked up by nickname in the server's store; first throws if no user has that
        // nickname.
        val ben = AppWiring.server.store.users.values.first { it.nickname == "Ben" }.id
        // Ben's id goes in under key_user_id, the same id that is passed to getProfileInfo below.
        val viewModel = UserProfileViewModel(SavedStateHandle(mapOf("key_user_id" to ben)), repository)

        val state = viewModel.uiState.awaitValue({ it.userInfo != null }) { viewModel.getProfileInfo(ben, refresh = true) }
        assertEquals("Ben", state.userInfo?.nickname)

        // The predicate skips Loading, so the assertion sees the follow's final Success or Error.
        val followed = viewModel.followSb.awaitValue({ it !is Result.Loading }) { viewModel.triggerFollow() }
        assertTrue(followed is Result.Success)
        // Only page 1, of up to 20 followers, is read, so the check relies on Ben having no more
        // than 20 followers.
        assertTrue(me in runBlocking { repository.getFollowers(1, 20, ben) }.items.map { it.id })
    }
}
