package com.dalreren.perftest

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The discover tab's circle categories, from the server (its stand-in) through the app's
 * repository, and the copy the app keeps of them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverViewModelTest {

    @Before
    fun setUp() {
        AppWiring.wire()
    }

    @Test
    fun loadedCategoriesReachTheTabsAndAreKeptForTheNextStart() {
        val viewModel = DiscoverViewModel(CircleDiscoverRepository())
        val result = viewModel.categoriesLiveData().awaitValue({ it !is Result.Loading }) { viewModel.loadCategories() }

        val names = (result as Result.Success).data.map { it.name }
        assertEquals(listOf("Phones", "Life", "Nearby"), names)
        // The store is written after the answer is sent, so the kept copy is awaited by itself.
        val kept = runBlocking { withTimeout(30_000) { CircleDiscoverRepository().categoriesFlow.first { !it.isNullOrEmpty() } } }
        assertEquals(names, kept!!.map { it.name })
    }

    @Test
    fun aStoppedServerLeavesTheKeptCategories() {
        val viewModel = DiscoverViewModel(CircleDiscoverRepository())
        viewModel.categoriesLiveData().awaitValue({ it is Result.Success<*> }) { viewModel.loadCategories() }
        AppWiring.server.stop()
        try {
            val result = viewModel.categoriesLiveData().awaitValue({ it !is Result.Success<*> }) { viewModel.loadCategories() }
            assertTrue(result is Result.Failure)
            val kept = runBlocking { viewModel.categoriesFlow().first() }
            assertEquals(listOf("Phones", "Life", "Nearby"), kept!!.map { it.name })
        } finally {
            AppWiring.restartServer()
        }
    }
}
