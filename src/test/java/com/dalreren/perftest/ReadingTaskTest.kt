/*
 * Signs in and asks the article repository about a known thread's reading task. The task starts
 * enabled; a start followed by a finish are both accepted, after which the task is off. A second
 * finish without a new start fails with the server's message. The token is cleared after each test
 * so that later test classes start signed out.
 */
package com.dalreren.perftest

import android.app.Application
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The reading task of a thread through the app's article repository, against the server (its
 * stand-in): it runs until the thread has been read once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadingTaskTest {

    private lateinit var articles: DefaultArticleRepository

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        articles = DefaultArticleRepository()
    }

    /** The next test class starts signed out. */
    @After
    fun tearDown() {
        AppConfig.reset()
    }

    @Test
    fun readingAThreadOnceEndsItsTaskAndAFinishWithoutAStartIsRefused() = runBlocking {
        val circle = (DefaultCircleJoinedListRepository().getCircleRecommendList(CircleParams()) as Result.Success).data.first { it.name == "Tips and tricks" }
        val thread = (DefaultCircleRepository().getCircleList(ArticleQueryParams(circle.id)) as Result.Success).data.list.first { it.title == "Welcome" }.id
        assertTrue((articles.checkHasBrowsingTask(thread) as Result.Success).data.isTaskEnabled)

        // The start must come before the finish; the refused case below shows that a finish with
        // no open start is rejected.
        assertEquals(Result.Success(true), articles.reportStartReading(thread))
        assertEquals(Result.Success(true), articles.reportFinishReading(thread))
        // After one completed read, the task reports itself disabled.
        assertFalse((articles.checkHasBrowsingTask(thread) as Result.Success).data.isTaskEnabled)

        // The cast to Result.Failure fails the test if the second finish succeeds.
        val refused = articles.reportFinishReading(thread) as Result.Failure
        assertEquals("Reading was not started", refused.exception.message)
    }
}
