/*
 * Follows and then unfollows a seeded user through the following list's view model, and checks
 * each step with the profile repository's follower and following queries. Setup wires the app,
 * saves a sign-in token, builds the repository on the app database's user DAO, and reads the
 * signed-in user's id. The view model receives that id through its SavedStateHandle under
 * key_user_id.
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
 * Following and unfollowing from the following list: the view model's calls reach the
 * server (its stand-in), and the lists of both users show the change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FollowingViewModelTest {

    private lateinit var repository: DefaultProfileRepository
    private var me = 0L

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        repository = DefaultProfileRepository(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(RuntimeEnvironment.getApplication())))
        // The cast throws if fetching the user's own profile fails, so the test cannot run without
        // a known id.
        me = (runBlocking { repository.mine() } as Result.Success).data.id
    }

    @Test
    fun aFollowedUserIsListedUntilUnfollowed() {
        val ada = AppWiring.server.store.users.values.first { it.nickname == "Ada" }.id
        val viewModel = FollowingViewModel(SavedStateHandle(mapOf("key_user_id" to me)), repository)

        assertTrue(runBlocking { viewModel.followUser(ada) } is Result.Success)
        // Reads page 1 with 20 per page; after the follow, the signed-in user follows exactly that
        // one user.
        assertEquals(listOf(ada), runBlocking { repository.getFollowings(1, 20, me) }.items.map { it.id })
        // The follow also shows on the other side, in the followed user's follower list.
        assertTrue(me in runBlocking { repository.getFollowers(1, 20, ada) }.items.map { it.id })

        assertTrue(runBlocking { viewModel.unfollowUser(ada) } is Result.Success)
        assertEquals(emptyList<Long>(), runBlocking { repository.getFollowings(1, 20, me) }.items.map { it.id })
    }
}
