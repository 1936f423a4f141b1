/*
 * Joins and leaves circles through the view model's callback API against the wired server, with a
 * signed-in token set before each test. answer turns each callback into a returned Result by
 * polling the main looper. Membership is checked through a separate joined-list repository rather
 * than through the view model.
 */
package com.dalreren.perftest

import android.app.Application
import com.oplus.community.common.entity.CircleInfoDTO
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Joining and leaving circles from the circle page, against the server (its stand-in): a public
 * circle takes the user at once, a private one only holds the application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CircleActionViewModelTest {

    /**
     * Used only to read the recommended and joined lists, independently of the view model under
     * test.
     */
    private val circles = DefaultCircleJoinedListRepository()
    private lateinit var viewModel: CircleActionViewModel

    @Before
    fun setUp() {
        // Wiring comes first; the token is then saved and the view model is built on a fresh
        // repository.
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        viewModel = CircleActionViewModel(DefaultCircleRepository())
    }

    /** The next test class starts signed out. */
    @After
    fun tearDown() {
        AppConfig.reset()
    }

    @Test
    fun joiningAPublicCircleMakesTheUserAMemberUntilTheyLeave() {
        val circle = recommended("Photography")
        // A public circle answers Success(true) and its name then appears in the joined list.
        assertEquals(Result.Success(true), answer { viewModel.joinCircle(circle.id, it) })
        assertTrue(joinedNames().contains("Photography"))

        assertEquals(Result.Success(true), answer { viewModel.quitCircle(circle.id, it) })
        assertFalse(joinedNames().contains("Photography"))
    }

    @Test
    fun joiningAPrivateCircleOnlyApplies() {
        val circle = recommended("Beta testers")
        assertEquals(Result.Success(true), answer { viewModel.joinCircle(circle.id, it) })
        // Success(true) is returned here too, yet the circle stays out of the joined list.
        assertFalse(joinedNames().contains("Beta testers"))

        // A second join while the application is pending returns an Error; the cast fails the test
        // if it is a Success.
        val again = answer { viewModel.joinCircle(circle.id, it) } as Result.Error
        assertEquals("The request is waiting for approval", again.exception.message)
    }

    /**
     * Both casts and first throw if the request failed or no recommended circle has this name.
     */
    private fun recommended(name: String): CircleInfoDTO =
        (runBlocking { circles.getCircleRecommendList(CircleParams()) } as Result.Success).data.first { it.name == name }

    private fun joinedNames() = (runBlocking { circles.getCircleJoinedList(CircleParams()) } as Result.Success).data.map { it.name }

    /**
     * Starts [call] with a callback and waits, letting the main looper run, for the result it gets.
     */
    private fun answer(call: ((Result<Boolean>) -> Unit) -> Unit): Result<Boolean> {
        // Set by the callback; the loop ends once it is non-null or after 20 seconds.
        var result: Result<Boolean>? = null
        call { result = it }
        val deadline = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // A missing answer raises AssertionError "no answer".
        return result ?: throw AssertionError("no answer")
    }
}
