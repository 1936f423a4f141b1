/*
 * Covers the check-in state seen through HomeViewModel in three cases: a signed-in user, a refusal
 * carrying the server's error, and an unreachable server. Each test wires the app anew and makes a
 * fresh view model. checkIn subscribes to the view model's LiveData, fires one request and polls
 * the main looper until an answer arrives. checkInOnTheServer changes the server's state without
 * going through the app.
 */
package com.dalreren.perftest

import android.app.Application
import androidx.lifecycle.Observer
import com.oplus.community.resources.R
import com.platform.usercenter.account.ams.AcLocalAccounts
import java.net.ConnectException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The home screen's view model reaching the community server (its stand-in) through the app's
 * repository, Retrofit service and network layer, and the failures taking the app's error path.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {

    private lateinit var viewModel: HomeViewModel

    @Before
    fun setUp() {
        AppWiring.wire()
        viewModel = HomeViewModel(DefaultHomeRepository())
    }

    @Test
    fun checkInStateOfTheSignedInUserReachesTheViewModel() {
        val token = AcLocalAccounts.signIn().accessToken
        AppConfig.saveToken(token)
        // Before any check-in the server answers 0 and isCheckedIn is false; after the direct
        // server check-in the answer becomes 1 and the flag turns true.
        assertEquals(Result.Success(0), checkIn())
        assertFalse(viewModel.isCheckedIn())

        checkInOnTheServer(token)
        assertEquals(Result.Success(1), checkIn())
        assertTrue(viewModel.isCheckedIn())
    }

    @Test
    fun aRefusedRequestBecomesAFailureWithTheServersCodeAndMessage() {
        // Without a saved token the server refuses with 401. The network layer turns this into an
        // ApiException carrying the server's code and message.
        AppConfig.reset()
        val result = checkIn() as Result.Failure
        val exception = result.exception as ApiException
        assertEquals(401, exception.code)
        assertEquals("Please sign in first", exception.message)
        assertFalse(viewModel.isCheckedIn())
    }

    @Test
    fun aStoppedServerShowsTheAppsOwnMessageARefusalTheServersMessage() {
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        // With the server stopped, the connection fails with ConnectException; finally restarts
        // the server so later tests find it running.
        AppWiring.server.stop()
        try {
            val result = checkIn() as Result.Failure
            assertTrue(result.exception is ConnectException)
            // For a connection failure, showErrorToast shows the app's generic server-error
            // string.
            ActivityUtils.showErrorToast(result)
        } finally {
            AppWiring.restartServer()
        }
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.nova_community_message_server_error), ShadowToast.getTextOfLatestToast())

        AppConfig.reset()
        // For an ApiException the toast carries the server's own message instead.
        ActivityUtils.showErrorToast(checkIn() as Result.Failure)
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The user checks in elsewhere (another device): a request straight to the server.
     */
    private fun checkInOnTheServer(token: String) {
        // The path is appended to baseUrl with no separator, so baseUrl must end with a slash.
        val connection = java.net.URL(AppWiring.server.baseUrl + "reward/api/checkIn/v1/checkIn").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("token", token)
        connection.doOutput = true
        // Setting doOutput and writing a "{}" body sends the POST with an empty JSON object.
        connection.outputStream.use { it.write("{}".toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.inputStream.close()
    }

    /**
     * Asks the view model for today's check-in state and waits for the answer, letting the main
     * looper run meanwhile.
     */
    private fun checkIn(): Result<Int> {
        val answers = mutableListOf<Result<Int>>()
        val observer = Observer<Result<Int>> { answers.add(it) }
        viewModel.checkInLiveData.observeForever(observer)
        // observeForever can deliver the current value right away, so before records that count
        // and only later answers are taken.
        val before = answers.size
        viewModel.requestCheckIn()
        val deadline = System.currentTimeMillis() + 20_000
        // Stops waiting after 20 seconds of real time, advancing the main looper and sleeping 10
        // ms each round.
        while (answers.size == before && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        viewModel.checkInLiveData.removeObserver(observer)
        // Throws "no answer" if nothing arrived within the deadline.
        return answers.drop(before).firstOrNull() ?: throw AssertionError("no answer")
    }
}
