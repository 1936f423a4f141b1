package com.dalreren.perftest

import android.app.Application
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The profile's saved tab: a bookmarked thread is listed until it is taken out of the bookmarks,
 * through the app's thread-list repository against the server (its stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultSimpleArticleRepositoryTest {

    private val repository = DefaultSimpleArticleRepository()

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
    }

    /** The next test class starts signed out. */
    @After
    fun tearDown() {
        AppConfig.reset()
    }

    @Test
    fun aBookmarkedThreadIsSavedUntilItIsRemoved() {
        val thread = thread("Golden hour")
        runBlocking { DefaultArticleRepository().setInBookmark(thread, true) }
        assertEquals(listOf(thread), saved())

        assertEquals(Result.Success(true), runBlocking { repository.removeBookmark(thread) })
        assertEquals(emptyList<Long>(), saved())
    }

    private fun saved(): List<Long> = runBlocking {
        (repository.fetchArticleList(SimpleArticleParams(uid = null)) as Result.Success).data.list.map { it.id }
    }

    /** The id of the seeded thread titled [title], found through its circle's thread list. */
    private fun thread(title: String): Long = runBlocking {
        val circle = (DefaultCircleJoinedListRepository().getCircleRecommendList(CircleParams()) as Result.Success).data.first { it.name == "Photography" }
        val threads = (DefaultCircleRepository().getCircleList(ArticleQueryParams(circle.id)) as Result.Success).data.list
        threads.first { it.title == title }.id
    }
}
