package com.dalreren.perftest

import android.app.Application
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The list of the user's circles and its reordering, against the server (its stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CircleJoinedListViewModelTest {

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
    }

    @Test
    fun theJoinedCirclesKeepTheOrderTheUserSaves() {
        val repository = DefaultCircleJoinedListRepository()
        val circles = DefaultCircleRepository()
        runBlocking {
            (repository.getCircleRecommendList(CircleParams()) as Result.Success).data
                .filter { it.name == "Photography" || it.name == "Tips and tricks" }
                .forEach { circles.joinCircle(it.id) }
        }
        val viewModel = CircleJoinedListViewModel(repository)
        val loaded = viewModel.joinedListLiveData.awaitValue({ it is Result.Success<*> }) { viewModel.requestJoinedList() }
        val names = (loaded as Result.Success).data.map { it.name }
        assertEquals(setOf("Photography", "Tips and tricks"), names.toSet())

        val reordered = viewModel.circleList!!.reversed()
        val saved = viewModel.sortResultLiveData.awaitValue({ it !is Result.Loading }) { viewModel.onCircleListLoaded(reordered) }
        assertEquals(Result.Success(true), saved)

        val again = viewModel.joinedListLiveData.awaitValue({ it is Result.Success<*> }) { viewModel.requestJoinedList() }
        assertEquals(names.reversed(), (again as Result.Success).data.map { it.name })
    }
}
