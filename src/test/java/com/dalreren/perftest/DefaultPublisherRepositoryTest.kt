/*
 * Exercises DefaultPublisherRepository's publish and draft calls on the wired server as a
 * signed-in user. setUp wires the server, saves the token and creates a fresh repository for each
 * case. Both cases look up the id of the "Photography" circle, write through the repository and
 * read back by the id that the write returned.
 */
package com.dalreren.perftest

import android.app.Application
import com.oplus.community.server.CircleArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The publisher's repository against the server stand-in: a published article lands in the
 * circle it names, and a draft saved to the server comes back and counts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultPublisherRepositoryTest {

    private lateinit var repository: DefaultPublisherRepository

    /**
     * A getter, so the lookup runs against the store only when it is called, which is after setUp
     * has wired the server.
     */
    private val photographyId: Long
        get() = CircleArea.tables(AppWiring.server.store).circles.values.first { it.name == "Photography" }.id

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        repository = DefaultPublisherRepository()
    }

    @Test
    fun aPublishedArticleShowsInItsCircle() {
        val params = PostParams(title = "Dawn at the lake", content = "Shot at six in the morning.")
        params.circleId = photographyId
        val published = runBlocking { repository.publishArticle(params) } as Result.Success

        // The published id comes back as data and is converted to a Long to fetch the article.
        val article = runBlocking { repository.getArticleInfo(published.data.toLong()) } as Result.Success
        assertEquals("Dawn at the lake", article.data.title)
        // The circle is read from the fetched article, so this checks where the server placed it,
        // not what was sent.
        assertEquals(photographyId, article.data.circle?.id)
    }

    @Test
    fun aDraftSavedOnTheServerComesBack() {
        val body = DraftDetailBody(circleId = photographyId, subject = "Half done", content = "More to come")
        val saved = runBlocking { repository.saveDraftDetail(body) } as Result.Success

        val draft = runBlocking { repository.getDraftDetail(saved.data.id) } as Result.Success
        assertEquals("Half done", draft.data.subject)
        assertEquals("More to come", draft.data.content)
        val count = runBlocking { repository.getCurrentDraftsCount() } as Result.Success
        // The check allows drafts beyond the one just saved.
        assertTrue(count.data >= 1)
    }
}
