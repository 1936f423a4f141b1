/*
 * Drives FollowUser over two loading buttons. bind hooks up a listener whose onFollow calls the
 * repository's followSb against the test server and passes the Result to the callback. The tests
 * then read the outcome from getStateManager().currentState2 and from the latest toast. setUp
 * wires the app and signs in before each test, so followSb carries a token. The last test holds
 * the callbacks back and replays them after both clicks.
 */
package com.oplus.community.common.entity

import android.app.Application
import com.coui.appcompat.button.COUILoadingButton
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.AppWiring
import com.dalreren.perftest.DefaultCommonRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.ServiceHolder
import com.oplus.community.common.entity.FollowState.State
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The follow button of a user (FollowUser) over the app's own repository and the server
 * stand-in: a follow the server refuses takes the error path.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FollowUserTest {

    /**
     * JUnit makes a fresh instance for each test, so every test gets a new repository and new
     * buttons built on the Robolectric application.
     */
    private val repository = DefaultCommonRepository()
    private val follow = COUILoadingButton(RuntimeEnvironment.getApplication())
    private val unfollow = COUILoadingButton(RuntimeEnvironment.getApplication())

    private val listener = object : FollowListener {
        override fun onFollow(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {
            // runBlocking makes the request synchronous, so the callback has already run when
            // performClick returns and the asserts can read the state at once.
            callback(runBlocking { repository.followSb(userId) })
        }
    }

    @Before
    fun setUp() {
        AppWiring.wire()
        ServiceHolder(RuntimeEnvironment.getApplication())
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
    }

    @Test
    fun aRefusedFollowGoesBackToUnfollowedAndShowsTheServersMessage() {
        // Id -1 matches no user on the server, so followSb returns the refusal whose message the
        // toast shows.
        val user = FollowUser(-1L, 0)
        user.bind(-1L, follow, unfollow, 0, listener)

        follow.performClick()

        assertEquals(State.Unfollowed, user.getStateManager().currentState2)
        assertEquals("User not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFollowOfAUserAlreadyFollowedElsewhereShowsFollowed() {
        val ada = AppWiring.server.store.users.values.first { it.nickname == "Ada" }.id
        // Ada is followed through the repository first, so the button's follow repeats a follow
        // the server already holds, and the state still ends as Followed.
        runBlocking { repository.followSb(ada) }
        val user = FollowUser(ada, 0)
        user.bind(ada, follow, unfollow, 0, listener)

        follow.performClick()

        assertEquals(State.Followed, user.getStateManager().currentState2)
    }

    @Test
    fun twoFollowsInFlightTogetherBothEndFollowed() {
        val users = AppWiring.server.store.users.values
        val ben = users.first { it.nickname == "Ben" }.id
        val cleo = users.first { it.nickname == "Cleo" }.id
        // Deferred replies: each entry delivers one stored Result later, in click order.
        val replies = mutableListOf<() -> Unit>()
        val slow = object : FollowListener {
            override fun onFollow(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {
                val result = runBlocking { repository.followSb(userId) }
                replies += { callback(result) }
            }
        }
        val first = FollowUser(ben, 0)
        val second = FollowUser(cleo, 0)
        val secondFollow = COUILoadingButton(RuntimeEnvironment.getApplication())
        first.bind(ben, follow, unfollow, 0, slow)
        // Separate buttons and positions (0 and 1) keep the two bindings apart.
        second.bind(cleo, secondFollow, COUILoadingButton(RuntimeEnvironment.getApplication()), 1, slow)

        follow.performClick()
        secondFollow.performClick()
        // The results are delivered only now, after both clicks, so each FollowUser gets its reply
        // while the other's follow is also still pending.
        replies.forEach { it() }

        assertEquals(State.Followed, first.getStateManager().currentState2)
        assertEquals(State.Followed, second.getStateManager().currentState2)
    }
}
