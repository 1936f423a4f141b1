/*
 * Tests the points mall view model against a local server after a check-in done in `setUp`. The
 * first test polls `pointsState` until it reaches Success or Failure, then checks the points and
 * tasks. The second test stops the server and routes every uncaught exception into a list, then
 * expects Failure with no crash. Its `finally` restores the handler and restarts the server.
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The points mall of a user who checked in, read from the server stand-in through the app's
 * points repository; with the server out of reach it shows the error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PointsMallViewModelTest {

    @Before
    fun setUp() {
        AppWiring.wire()
        // The token is saved before the check-in, so the check-in request is sent as the signed-in
        // user.
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        // The check-in gives the points and completes the check-in task.
        runBlocking { CheckInRepositoryImpl().checkIn() }
    }

    @Test
    fun theMallShowsThePointsAndTheTasksByCategory() {
        val viewModel = PointsMallViewModel(SavedStateHandle(), DefaultPointsRepository())
        var waits = 0
        // At most 400 rounds of 50 ms each, about 20 s, idling the main looper every round; the
        // cast below throws if the state ended as Failure or was never set.
        while (viewModel.pointsState.value !is Result.Success && viewModel.pointsState.value !is Result.Failure && waits++ < 400) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        val (points, groups) = (viewModel.pointsState.value as Result.Success).data
        // 5 points are expected, all of them from the single check-in in `setUp`.
        assertEquals(5L, points.amount)
        assertEquals(listOf("Daily"), groups.map { it.categoryInfo.name })
        // Only the check-in task is complete; "Read a thread" stays open.
        assertEquals(listOf("Check-in" to true, "Read a thread" to false), groups.single().tasks.map { it.title to it.isCompleted })
    }

    @Test
    fun withTheServerOutOfReachTheMallShowsTheErrorWithoutCrashing() {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Crashes are collected under a lock, because the handler can run on any thread.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        AppWiring.server.stop()
        try {
            val viewModel = PointsMallViewModel(SavedStateHandle(), DefaultPointsRepository())
            var waits = 0
            while (viewModel.pointsState.value !is Result.Failure && waits++ < 400) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            assertTrue(viewModel.pointsState.value is Result.Failure)
            // Waits another half second after Failure, so that a failure thrown later by
            // background work still lands in `crashes`.
            Thread.sleep(500)
            assertEquals(emptyList<Throwable>(), synchronized(crashes) { crashes.toList() })
        } finally {
            // Puts back the handler saved before the test, even when the assertions fail.
            Thread.setDefaultUncaughtExceptionHandler(handler)
            // The server stopped in this test is started again through AppWiring.
            AppWiring.restartServer()
        }
    }
}
