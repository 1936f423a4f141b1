package com.dalreren.perftest

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A circle category page of the discover tab (M6), against the server (its stand-in): the
 * threads of the circles of its category, and no others.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CircleCategoryViewModelTest {

    @Before
    fun setUp() {
        AppWiring.wire()
    }

    @Test
    fun aCategoryPageShowsTheThreadsOfItsCirclesOnly() {
        val categories = runBlocking { (CircleDiscoverRepository().fetchCategories() as Result.Success).data }
        val phones = categories.first { it.name == "Phones" }
        val viewModel = CircleCategoryViewModel(
            SavedStateHandle(mapOf("key_circle_category" to phones)), CircleDiscoverRepository(), DefaultCommonRepository()
        )
        viewModel.initialize()

        val (_, result) = viewModel.threadsLiveData.awaitValue({ it.second !is Result.Loading }) {
            viewModel.loadFirstPage(viewModel.getCategoryKey())
        }

        assertEquals(Result.Success::class, result::class)
        val titles = viewModel.getThreadItems(false).map { (it.data as CircleArticle).title }
        assertEquals(setOf("Battery saver", "Welcome"), titles.toSet())
    }
}
