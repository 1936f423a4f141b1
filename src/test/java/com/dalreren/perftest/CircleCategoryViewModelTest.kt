/*
 * Drives CircleCategoryViewModel against the server that AppWiring wires in, and checks the thread
 * list it exposes. Each case fetches the categories, picks the one named "Phones" and builds the
 * view model from a SavedStateHandle that holds it under "key_circle_category". initialize() runs
 * before any page is requested. Each load is awaited on threadsLiveData until the pair's second
 * value is no longer Result.Loading, and the items are then read with getThreadItems(false). The
 * second case stops the server and restarts it around a next page that fails.
 */
package com.dalreren.perftest

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.google.gson.JsonObject
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.server.ThreadArea
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A circle category page of the discover tab, against the server (its stand-in): the
 * threads of the circles of its category, and no others.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CircleCategoryViewModelTest {

    @Before
    fun setUp() {
        // Runs before every case, so the repositories built in each case reach the wired server.
        AppWiring.wire()
    }

    @Test
    fun aCategoryPageShowsTheThreadsOfItsCirclesOnly() {
        // The cast throws if fetching the categories did not return Result.Success, so a failed
        // fetch fails the case here.
        val categories = runBlocking { (CircleDiscoverRepository().fetchCategories() as Result.Success).data }
        val phones = categories.first { it.name == "Phones" }
        val viewModel = CircleCategoryViewModel(
            SavedStateHandle(mapOf("key_circle_category" to phones)), CircleDiscoverRepository(), DefaultCommonRepository()
        )
        viewModel.initialize()

        // The predicate skips Loading values and stops at the first finished result, which the
        // block triggers by requesting the first page.
        val (_, result) = viewModel.threadsLiveData.awaitValue({ it.second !is Result.Loading }) {
            viewModel.loadFirstPage(viewModel.getCategoryKey())
        }

        assertEquals(Result.Success::class, result::class)
        // Each item's data is cast to CircleArticle, and the titles are compared as a set, so the
        // order in the list does not matter.
        val titles = viewModel.getThreadItems(false).map { (it.data as CircleArticle).title }
        assertEquals(setOf("Battery saver", "Welcome"), titles.toSet())
    }

    @Test
    fun aNextPageThatFailedIsAskedForAgain() {
        val phones = runBlocking { (CircleDiscoverRepository().fetchCategories() as Result.Success).data }.first { it.name == "Phones" }
        val viewModel = CircleCategoryViewModel(
            SavedStateHandle(mapOf("key_circle_category" to phones)), CircleDiscoverRepository(), DefaultCommonRepository()
        )
        viewModel.initialize()
        val done = { it: Pair<Boolean, Result<*>> -> it.second !is Result.Loading }
        // The 21 notes make more threads than a first page of 20 holds, so a next page exists to
        // request.
        postNotes()
        viewModel.threadsLiveData.awaitValue(done) { viewModel.loadFirstPage(viewModel.getCategoryKey()) }
        viewModel.onLoadCancelled()
        // With the server stopped, loadMore cannot reach it, and the awaited value must be a
        // Result.Failure.
        AppWiring.server.stop()
        try {
            assertTrue(viewModel.threadsLiveData.awaitValue(done) { viewModel.loadMore(viewModel.getCategoryKey()) }.second is Result.Failure)
        } finally {
            // The restart sits in finally, so the later steps have a server even when the
            // assertion above fails.
            AppWiring.restartServer()
        }
        // The notes are posted again into the restarted server's store; the expected count of 23
        // below is these 21 plus the 2 seeded threads.
        postNotes()
        try {
            viewModel.threadsLiveData.awaitValue(done) { viewModel.loadMore(viewModel.getCategoryKey()) }
            // The 20 threads of page 1, then the 3 of page 2 (21 notes and the 2 seeded threads).
            assertEquals(23, viewModel.getThreadItems(false).size)
        } finally {
            // The other case reads the seeded threads only.
            AppWiring.server.stop()
            AppWiring.restartServer()
        }
    }

    /** 21 notes in the circle of the seeded "Battery saver", by its author, each newer than the last. */
    private fun postNotes() {
        val store = AppWiring.server.store
        val seeded = ThreadArea.tables(store).threads.values.first { it.subject == "Battery saver" }
        // The 2 ms pause keeps any two notes from getting the same millisecond.
        repeat(21) { n ->
            Thread.sleep(2)
            // Each note is a TYPE_SHORT thread published as the author of "Battery saver" with
            // that thread's circleId, so all 21 land in the same circle.
            ThreadArea.publish(store, store.users.getValue(seeded.authorId), ThreadArea.TYPE_SHORT, JsonObject().apply {
                addProperty("circleId", seeded.circleId)
                addProperty("content", "Note ${n + 1}")
            })
        }
    }
}
